/*
 * Requests one page of news from the server and returns the raw response text, leaving parsing to
 * the caller.
 */
package cn.mivatra.shangji.module.article.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;

import java.util.HashMap;

public class ArticleModelImpl implements IArticleModel {
    @Override
    public String getArticleInfo(int page) {
        String url = "https://api.portal.example/index.php?r=V3/News/News";
        // Stays null if the post throws, so callers receive null on a network failure.
        String result = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page+"");
        try {
            result = OkHttpUtil.post(url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
