/*
 * Posts the user's feedback message, type and contact, and reports the outcome as a status string.
 */
package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;

import java.util.HashMap;

/**
 * Class Description : 提交意见反馈实现类
 */
public class FeekBackModelImpl implements IFeekBackModel {

    @Override
    public String doUpload(String message, String mesType, String contact) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("message", message);
            params.put("type", mesType);
            params.put("contact", contact);
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/UserFeedBack", params);
            // "0" means the server returned code 0, and "1" means it returned any other code.
            return new ResponseUtil().getResponse(result).code == 0 ? "0" : "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception is thrown, so an empty string signals a failed request.
        return "";
    }
}
