/*
 * Fetches one store's detail and a list of other stores, and adds or removes a collection entry.
 * getDetailInfo assembles a signed form request itself and executes it, while the other three hand
 * a parameter map to OkHttpUtil.post. Replies are logged, and the data part of detail and list
 * replies is converted through ResponseUtil. On any exception the methods print it and return
 * null, an empty list or an empty string respectively.
 */
package cn.mivatra.shangji.module.store.model;

import android.util.Log;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.RequestBodyUtil;
import cn.mivatra.shangji.function.okhttp.RequestSignatureUtil;
import com.mivatra.wireless.message.utils.okhttp.RequestUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.shangji.module.store.entity.StoreDetail;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailModelImpl implements IStoreDetailModel {

    @Override
    public StoreDetail getDetailInfo(String store_user_id){
        try {
            HashMap<String,String> params=new HashMap<>();
            params.put("id",store_user_id);
            // Signing runs after the id is put and before the body is built, so anything sign adds
            // to the map is sent in the form.
            RequestSignatureUtil.sign(params);
            String STORE_DETAIL_URL="https://api.example/index.php?r=V3/Store/Detail";
            // The base builder comes from RequestUtil; only the URL and the POST body are set
            // here.
            Request.Builder requestBuilder=new RequestUtil().getRequestBuilder();
            RequestBody requestBody=new RequestBodyUtil().getFormRequestBody(params);
            Request request=requestBuilder.url(STORE_DETAIL_URL).post(requestBody).build();
            Response response=OkHttpUtil.execute(request);


            // OkHttp allows string() only once per body, since it reads the body fully and closes
            // it, so keep this single read.
            String responseJsonStr=response.body().string();

            Log.i("Store_detail",responseJsonStr);
            ResponseUtil responseUtil=new ResponseUtil();
            // Data is extracted through ResponseUtil.getResponse here, whereas getOtherList reads
            // it with JSONObject.getString.
            String data=responseUtil.getResponse(responseJsonStr).data;

            StoreDetail storeDetail=
                    responseUtil.transformDataToEntity(data,new TypeToken<StoreDetail>(){}.getType());

            // Returned only on success; any exception reaches the final return null, so callers
            // must null-check the result.
            return storeDetail;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Store> getOtherList() {
        List<Store>storeList=new ArrayList<>();
        try {
            String STORE_OTHER_URL="https://api.example/index.php?r=V3/Store/OtherAttention";
            HashMap<String,String>params=new HashMap<>();
            // No parameters are sent, so this list has no paging or filtering.
            String result=OkHttpUtil.post(STORE_OTHER_URL,params);
            Log.i("respond",result);
            JSONObject jsonObjectResult=new JSONObject(result);

            // getString returns the data value as JSON text for conversion; a missing key throws
            // and leaves the empty list.
            String dataString=jsonObjectResult.getString("data");
            ResponseUtil responseUtil=new ResponseUtil();
            storeList=responseUtil.transformDataToEntity(dataString,new TypeToken<List<Store>>(){}.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return storeList;

    }

    @Override
    public String doCollect(String type, String store_id) {
        String COLLECT_STORE_URL="https://api.example/index.php?r=V3/UserProject/AddCollection";
        // Starts empty, so a failed post returns an empty string rather than null.
        String result="";
        HashMap<String,String> params=new HashMap<>();
        params.put("type",type);
        // The store id is sent under the key type_id, next to type.
        params.put("type_id", store_id);
        params.put("channel","");
        params.put("nonce_str","");
        params.put("deviceid","");
        params.put("sign","");

        try {
             result= OkHttpUtil.post(COLLECT_STORE_URL,params);
            Log.i("collect",result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String doUnCollect(String type, String store_id) {
        String UNCOLLECT_URL="https://api.example/index.php?r=V3/UserProject/DelCollection";
        String result="";
        HashMap<String,String> params=new HashMap<>();
        params.put("type",type);
        params.put("type_id", store_id);
        params.put("channel","");
        params.put("nonce_str","");
        params.put("deviceid","");
        params.put("sign","");

        try {
            result= OkHttpUtil.post(UNCOLLECT_URL,params);
            Log.i("collect",result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }



}
