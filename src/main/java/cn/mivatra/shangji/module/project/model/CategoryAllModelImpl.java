/*
 * Loads the full category tree from an app asset and the hot category from the server. The asset
 * path reads the "category_all" file into a string and parses it with Gson as a list of
 * FirstCategoryBean. The network path posts fixed parameters and converts the response data
 * through ResponseUtil.
 */
package cn.mivatra.shangji.module.project.model;

import android.content.res.AssetManager;

import cn.mivatra.shangji.app.App28Application;
import cn.mivatra.shangji.common.util.StreamUtil;
import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.project.entity.FirstCategoryBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class CategoryAllModelImpl implements ICategoryAllModel {

    @Override
    public List<FirstCategoryBean> getCateAllList() {
        List<FirstCategoryBean> result = null;
        AssetManager assets = App28Application.getInstance().getAssets();
        String temp;
        try {
            temp = StreamUtil.inputStream2String(assets.open("category_all"));
            Gson gson = new Gson();
            result = gson.fromJson(temp, new TypeToken<List<FirstCategoryBean>>() {
            }.getType());
        } catch (IOException e) {
            // Only a failed read lands here and yields null; a Gson parse error is unchecked and
            // still reaches the caller.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public FirstCategoryBean getHotCate() throws Exception {
        FirstCategoryBean result = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("nonce_str", "xxxx");
        params.put("deviceid", "1234");
        params.put("sign", "zzzz");
        // The post sits outside the try, so a failed request propagates to the caller instead of
        // returning null.
        String responseStr = OkHttpUtil.post("https://api.project.example/index.php?r=V3/Project/HotClass", params);
        ResponseUtil responseUtil = new ResponseUtil();
        try {
            ResponseBean responseBean = responseUtil.getResponse(responseStr);
            // Any code other than 0 leaves result null; a null response bean throws inside the try
            // and also ends as null.
            if (responseBean.code == 0) {
                result = (FirstCategoryBean) responseUtil.transformDataToEntity(responseBean.data,
                        new TypeToken<FirstCategoryBean>() {
                        }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
