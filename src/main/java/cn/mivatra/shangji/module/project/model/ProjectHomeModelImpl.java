/*
 * Fetches each home-page section with the same sequence: build a parameter map, post to a section
 * endpoint, parse the envelope with ResponseUtil, and convert its data only when code is 0. The
 * list methods start from an empty ArrayList, so a non-zero code or a caught parse error returns
 * that empty list, while getSpecialAd starts from null and returns null. The post call sits
 * outside every try, so network failures propagate to the caller through the declared Exception.
 * getCategory, getRecommend and getActivities send the fixed nonce_str, deviceid and sign values;
 * the other three send an empty map.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.project.entity.CategoryBean;
import cn.mivatra.shangji.module.project.entity.HomeRecommendProjectBean;
import cn.mivatra.shangji.module.project.entity.ImageTextActionBean;
import cn.mivatra.shangji.module.project.entity.StartupInfoBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectHomeModelImpl implements IProjectHomeModel {

    @Override
    public List<ImageTextActionBean> getProjectHomeTopBanner() throws Exception {
        // Starting from an empty list spares callers a null check when the server reports a
        // non-zero code.
        List<ImageTextActionBean> result = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        // No parameters are sent here; the empty map is still passed to post.
        String responseStr = OkHttpUtil.post("https://api.project.example/index.php?r=V3/Home/HomeBanner", params);
        ResponseUtil responseUtil = new ResponseUtil();
        try {
            ResponseBean responseBean = responseUtil.getResponse(responseStr);
            if (responseBean.code == 0) {
                // The unchecked cast relies on the TypeToken below matching the declared list
                // type.
                result = (List<ImageTextActionBean>) responseUtil.transformDataToEntity(responseBean.data, new TypeToken
                        <List<ImageTextActionBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ImageTextActionBean getSpecialAd() throws Exception {
        // Unlike the list methods, the result starts as null, so a non-zero code or a parse error
        // returns null.
        ImageTextActionBean result = null;
        HashMap<String, String> params = new HashMap<>();
        String responseStr = OkHttpUtil.post("https://api.project.example/index.php?r=V3/Home/HomeAd", params);
        ResponseUtil responseUtil = new ResponseUtil();
        try {
            ResponseBean responseBean = responseUtil.getResponse(responseStr);
            if (responseBean.code == 0) {
                // The data is converted to a single ImageTextActionBean, not a list.
                result = (ImageTextActionBean) responseUtil.transformDataToEntity(responseBean.data, new TypeToken
                        <ImageTextActionBean>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<CategoryBean> getCategory() throws Exception {
        List<CategoryBean> result = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        // This endpoint receives the fixed nonce_str, deviceid and sign parameters, the same three
        // that getRecommend and getActivities send.
        params.put("nonce_str", "xxxx");
        params.put("deviceid", "1234");
        params.put("sign", "zzzz");
        String responseStr = OkHttpUtil.post("https://api.project.example/index.php?r=V3/Home/HomeClass", params);
        ResponseUtil responseUtil = new ResponseUtil();
        try {
            ResponseBean responseBean = responseUtil.getResponse(responseStr);
            if (responseBean.code == 0) {
                // Converted into CategoryBean entries only when code is 0; otherwise the initial
                // empty list is returned.
                result = (List<CategoryBean>) responseUtil.transformDataToEntity(responseBean.data, new TypeToken
                        <List<CategoryBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<StartupInfoBean> getStartupInfo() throws Exception {
        List<StartupInfoBean> result = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        // News items come from the HomeNews path with an empty parameter map.
        String responseStr = OkHttpUtil.post("https://api.project.example/index.php?r=V3/Home/HomeNews", params);
        ResponseUtil responseUtil = new ResponseUtil();
        try {
            ResponseBean responseBean = responseUtil.getResponse(responseStr);
            if (responseBean.code == 0) {
                result = (List<StartupInfoBean>) responseUtil.transformDataToEntity(responseBean.data, new TypeToken
                        <List<StartupInfoBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // A parse failure is printed, and the empty list created above is returned.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<HomeRecommendProjectBean> getRecommend() throws Exception {
        List<HomeRecommendProjectBean> result = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("nonce_str", "xxxx");
        params.put("deviceid", "1234");
        params.put("sign", "zzzz");
        // Recommended projects are posted to the HomeProject path with the fixed three parameters.
        String responseStr = OkHttpUtil.post("https://api.project.example/index.php?r=V3/Home/HomeProject", params);
        ResponseUtil responseUtil = new ResponseUtil();
        try {
            ResponseBean responseBean = responseUtil.getResponse(responseStr);
            if (responseBean.code == 0) {
                // Converted into HomeRecommendProjectBean entries, replacing the initial empty
                // list.
                result = (List<HomeRecommendProjectBean>) responseUtil.transformDataToEntity(responseBean.data, new
                        TypeToken<List<HomeRecommendProjectBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<ImageTextActionBean> getActivities() throws Exception {
        List<ImageTextActionBean> result = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("nonce_str", "xxxx");
        params.put("deviceid", "1234");
        params.put("sign", "zzzz");
        // Activities use the same ImageTextActionBean type as the banner, from the HomeActivity
        // path.
        String responseStr = OkHttpUtil.post("https://api.project.example/index.php?r=V3/Home/HomeActivity", params);
        ResponseUtil responseUtil = new ResponseUtil();
        try {
            ResponseBean responseBean = responseUtil.getResponse(responseStr);
            if (responseBean.code == 0) {
                result = (List<ImageTextActionBean>) responseUtil.transformDataToEntity(responseBean.data, new TypeToken
                        <List<ImageTextActionBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Caught errors leave the empty list as the result.
            e.printStackTrace();
        }
        return result;
    }
}
