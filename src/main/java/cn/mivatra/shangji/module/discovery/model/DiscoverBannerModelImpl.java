/*
 * Fetches the discovery banner list through a POST with no parameters, takes the data field of the
 * parsed response and converts it into DiscoverBanner objects with a Gson type token.
 */
package cn.mivatra.shangji.module.discovery.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.discovery.entity.DiscoverBanner;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverBannerModelImpl implements IDiscoverBannerModel{

    @Override
    public List<DiscoverBanner> getBanner() {
        // If any step throws, the caller gets this empty list.
        List<DiscoverBanner> banners = new ArrayList<>();
        String urlPost = "https://app.biz.example/index.php?r=V3/News/NewsBanner";
        HashMap<String,String> map = new HashMap<>();
        try {
            String response = OkHttpUtil.post(urlPost, map);
            ResponseUtil util = new ResponseUtil();
            String data = util.getResponse(response).data;
            //转换为list
            banners = util.transformDataToEntity(data, new TypeToken<List<DiscoverBanner>>(){}.getType());
        }catch(Exception e){
            // The error is only printed, so callers cannot tell a failure from an empty banner
            // list.
            e.printStackTrace();
        }
        return banners;
    }
}
