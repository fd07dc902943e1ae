/*
 * Fetches the start-up advertisement by posting an empty parameter map to the advert endpoint,
 * parsing the reply with ResponseUtil and converting its data into an ImageTextActionBean.
 */
package cn.mivatra.shangji.module.main.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.project.entity.ImageTextActionBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class AdvertisementModelImpl implements IAdvertisementModel {

    @Override
    public ImageTextActionBean getAdvertisement() throws Exception {
        ImageTextActionBean bean = null;
        HashMap<String, String> params = new HashMap<>();
        // This call is outside the try, so a network failure is thrown to the caller instead of
        // being turned into a null result.
        String result = OkHttpUtil.post("https://app.example/index.php?r=V3/Advert/StartAdvert", params);
        ResponseUtil responseUtil = new ResponseUtil();
        try {
            ResponseBean responseBean = responseUtil.getResponse(result);
            // Only a reply with code 0 is converted. Any other code, or a parse failure caught
            // below, leaves bean null, so callers must treat null as no advertisement.
            if (responseBean.code == 0) {
                bean = (ImageTextActionBean) responseUtil.transformDataToEntity(responseBean.data, new TypeToken<ImageTextActionBean>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
