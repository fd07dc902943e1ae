/*
 * Fetches the hot news banner list by posting to the server, unwrapping the response's data field
 * and converting it into HotNews objects.
 */
package cn.mivatra.shangji.module.article.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.article.entity.HotNews;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleBannerModelImpl implements IArticleBannerModel {
    @Override
    public List<HotNews> getBanner() {
        // Starts as an empty list, so a failure before the assignment below returns an empty list
        // instead of null.
        List<HotNews> list = new ArrayList<>();
        String url = "https://api.portal.example/index.php?r=V3/News/HotNews";
        // The request carries no parameters.
        HashMap<String, String> params = new HashMap<>();
        try {
            String result = OkHttpUtil.post(url, params);
            ResponseUtil responseUtil = new ResponseUtil();
            String data = responseUtil.getResponse(result).data;
            // The TypeToken keeps the generic element type, which a plain List.class would lose.
            list = (List<HotNews>) responseUtil.transformDataToEntity(data, new TypeToken<List<HotNews>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
