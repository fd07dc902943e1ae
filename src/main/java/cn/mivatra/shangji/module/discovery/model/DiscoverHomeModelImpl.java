/*
 * Loads one page of discovery activities: getActivityInfo posts the page number, takes the data
 * field of the response and converts it into Activity objects, and prints any exception instead of
 * throwing it.
 */
package cn.mivatra.shangji.module.discovery.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.discovery.entity.Activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverHomeModelImpl implements IDiscoverHomeModel {
    @Override
    public List<Activity> getActivityInfo(int page) {
            String url = "https://app.biz.example/index.php?r=V3/News/NewsAct";
            // The list starts empty so that an exception still returns a non-null result.
            List<Activity> list = new ArrayList<>();
            HashMap<String,String> map = new HashMap<>();
            // The page goes as text, so page 2 becomes "2".
            map.put("page",page+"");
        try {
            String response = OkHttpUtil.post(url, map);
            ResponseUtil util = new ResponseUtil();
            String data = util.getResponse(response).data;
            //转换为list
            list = util.transformDataToEntity(data, new TypeToken<List< Activity>>(){}.getType());}catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    @Override
    public String getBannerInfo(int page) {
        return null;
    }
}
