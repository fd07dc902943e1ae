/*
 * Lists the user's stores by type and page, and runs three per-store actions by id: taking a store
 * off the shelf, deleting it and republishing it. All four send a parameter map through
 * OkHttpUtil.post and log the reply. Only the list reply is parsed, and only when its code is 0,
 * while the actions return the reply text as is. Exceptions are printed, leaving an empty list or
 * an empty string.
 */
package cn.mivatra.shangji.module.store.model;

import android.util.Log;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class StoreStatusModelImpl implements IStoreModel {

    //获取店铺列表 如获取出售店铺列表
    @Override
    public List<Store> getStoreListInfo(int type, int page) {
        List<Store>list=new ArrayList<>();

        HashMap<String,String>params=new HashMap<>();
        CommonSharePreference.getUserId();
        // type and page are sent as text, so page 1 becomes "1".
        params.put("type",type+"");
        params.put("page",page+"");
        String url="https://api.example/index.php?r=V3/User/MyStore";

        try {
            String result= OkHttpUtil.post(url,params);
            Log.i("respond",result);

            ResponseUtil responseUtil=new ResponseUtil();
            // Only code 0 leads to parsing: with code 1, or with any exception, the empty list
            // from the start is returned.
            int code =responseUtil.getResponse(result).code;
            if (code==0) {
                // getResponse parses the same reply a second time to read data.
                String data = responseUtil.getResponse(result).data;
                list = responseUtil.
                        transformDataToEntity(data, new TypeToken<List<Store>>() {
                        }.getType());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //下架
    @Override
    public String doSortout(String id,String userId) {
        // Starts empty, so a failed call returns an empty string; the same holds in doDelete and
        // doPublish.
        String result="";
        HashMap<String,String>params=new HashMap<>();
        params.put("id",id);
        params.put("nonce_str","");
        params.put("deviceid","");
        params.put("sign","");
        try {
            String url="https://api.example/index.php?r=V3/User/StoreShelves";
            result=OkHttpUtil.post(url,params);
            // Logged under the tag SoutOut, which doDelete and doPublish share, so the tag alone
            // doesn't show which action ran.
            Log.i("SoutOut",result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    //删除
    @Override
    public String doDelete(String id,String userId) {
        String result="";
        HashMap<String,String>params=new HashMap<>();
        params.put("id",id);
        params.put("nonce_str","");
        params.put("deviceid","");
        params.put("sign","");
        try {
            // Differs from doSortout only in this URL.
            String url="https://api.example/index.php?r=V3/User/StoreDel";
            result=OkHttpUtil.post(url,params);
            Log.i("SoutOut",result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //重新发布
    @Override
    public String doPublish(String id,String userId) {
        String result="";
        HashMap<String,String>params=new HashMap<>();
        params.put("id",id);
        params.put("nonce_str","");
        params.put("deviceid","");
        params.put("sign","");

        try {
            // Sends the same parameters as doSortout and doDelete; only this URL differs.
            String url="https://api.example/index.php?r=V3/User/ReAudit";
            result=OkHttpUtil.post(url,params);
            Log.i("SoutOut",result);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


}
