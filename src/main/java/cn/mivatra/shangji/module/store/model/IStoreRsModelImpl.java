/*
 * Supplies data for a store search screen: two option lists built locally, plus a money list and a
 * paged store search fetched by form POST. For fetched data, the reply's data value is read as
 * JSON text and converted into entities through ResponseUtil. Every exception is caught and
 * printed, so these methods return the empty list they started with instead of throwing.
 */
package cn.mivatra.shangji.module.store.model;

import android.util.Log;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.store.adapter.Money;
import cn.mivatra.shangji.module.store.entity.ConditionStore;
import cn.mivatra.shangji.module.store.entity.KeyValue;
import cn.mivatra.shangji.module.store.entity.Store;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IStoreRsModelImpl implements IStoreRsModel{

    @Override
    public List<String> getAreaInfo() {
        return null;
    }

    @Override
    public List<Money> getMoneyInfo() {
        List<Money>moneysList=new ArrayList<>();
        try {
            HashMap<String ,String>params=new HashMap<>();
            String result= OkHttpUtil.
                    post("https://api.example/index.php?r=V3/Common/GetMoney",params);
            Log.i("log",result);

            // getString yields the data value as JSON text even when it is an array, ready for
            // conversion; a reply with no data key throws JSONException, and the empty list is
            // returned.
            JSONObject resultJsonObj=new JSONObject(result);
            String data=resultJsonObj.getString("data");
            ResponseUtil responseUtil=new ResponseUtil();
            moneysList=responseUtil.transformDataToEntity(data,new TypeToken<List<Money>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moneysList;
    }

    @Override
    public List<KeyValue> getHotInfo() {
        List<KeyValue> hotList=new ArrayList<>();
        // There are six labels, but the loop skips index 3, so five pairs come out keyed 1, 2, 3,
        // 5 and 6: i=0 gives key 1, and key 4 is never produced. A loop bound above the array
        // length would throw ArrayIndexOutOfBoundsException.
        String[] array={"人气最高","价格最低","价格最高","离我最近","面积最大","面积最小"};
        for (int i=0;i<6;i++){
            if (i!=3){
                KeyValue keyValue=new KeyValue(i+1, array[i]);
                hotList.add(keyValue);
            }
        }
        return hotList;
    }

    @Override
    public List<KeyValue> getSelectInfo() {
        List<KeyValue> keyValues=new ArrayList<>();

        // Fixed claim filters keyed 0 for all, 1 for claimed and 2 for unclaimed, added in that
        // order.
        KeyValue keyValue=new KeyValue(0,"所有商铺");
        KeyValue keyValue1=new KeyValue(1,"已认领");
        KeyValue keyValue2=new KeyValue(2,"未认领");

        keyValues.add(keyValue);
        keyValues.add(keyValue1);
        keyValues.add(keyValue2);
        return keyValues;
    }


    @Override
    public List<Store> getStoreSearchInfo(int handle_type, int page, String city, int amount_range, int hot_value, int is_claim) {
        List<Store>storeList=new ArrayList<>();
        try {
            HashMap<String,String>params=new HashMap<>();
            // Each value becomes text by appending an empty string: page 2 is sent as "2", and a
            // null city is sent as the four letters null.
            params.put("handle_type",handle_type+"");
            params.put("page",page+"");
            params.put("city",city+"");
            params.put("amount_range",amount_range+"");
            params.put("is_claim",is_claim+"");
            params.put("hot_value",hot_value+"");
            String MARKET_RENT_LIST_URL="https://api.example/index.php?r=V3/Store/Store";
            String result=OkHttpUtil.post(MARKET_RENT_LIST_URL,params);

            Log.i("log",result);
            JSONObject resultObject=new JSONObject(result);
            String data=resultObject.getString("data");
            ResponseUtil responseUtil=new ResponseUtil();
            storeList=responseUtil.transformDataToEntity(data,new TypeToken<List<Store>>(){}.getType());

        } catch (IOException e) {
            // IO, JSON and any other failure are handled alike: the trace is printed and the empty
            // list is returned.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return storeList;
    }

    /**
     * Not declared in IStoreRsModel, so callers need this concrete type; it builds a one-item list
     * locally and uses neither argument.
     */
    public List<ConditionStore> getInitInfo(int hand_type, int page) {
        List<ConditionStore> list = new ArrayList<>();
        ConditionStore conditionStore = new ConditionStore("Morgan");
        list.add(conditionStore);
        return list;
    }
}
