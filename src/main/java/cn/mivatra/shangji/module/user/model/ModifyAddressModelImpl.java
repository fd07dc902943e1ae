/*
 * Sends address changes to the server. Each public method builds the same four fields through
 * getParams, adds its own key where needed and hands off to post. post turns the reply into one
 * string: "0" for code 0, otherwise the server message. A fixed save-failure text replaces an
 * empty message, and a fixed network-error text is returned when any exception occurs.
 */
package cn.mivatra.shangji.module.user.model;

import android.text.TextUtils;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;

import java.util.HashMap;

/**
 * Class Description : 新增、修改收货地址和设置实物奖品的收货地址实现类
 */
public class ModifyAddressModelImpl implements IModifyAddressModel {
    private static final String HOST = "https://api.example/index.php?r=";

    @Override
    public String doModifyAddress(String name, String tel, String city, String detail) {
        return post(HOST + "V3/User/AddAddress", getParams(name, tel, city, detail));
    }

    @Override
    public String doModifyAddress(int id, String name, String tel, String city, String detail) {
        HashMap<String, String> params = getParams(name, tel, city, detail);
        // The update request differs from the add request only by this id, sent as decimal text,
        // so 12 becomes "12".
        params.put("id", id + "");
        return post(HOST + "V3/User/UpdateAddress", params);
    }

    @Override
    public String useRecord(String en_id, String name, String tel, String city, String detail) {
        HashMap<String, String> params = getParams(name, tel, city, detail);
        params.put("en_id", en_id);
        return post(HOST + "V3/User/SetPrizeAddress", params);
    }

    /**
     * Maps the arguments onto the request keys user_name, tel, city and address. Each call builds
     * a fresh map, so callers can add their own keys to it.
     */
    private HashMap<String, String> getParams(String name, String tel, String city, String detail) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_name", name);
        params.put("tel", tel);
        params.put("city", city);
        params.put("address", detail);
        return params;
    }

    private String post(String url, HashMap<String, String> params) {
        try {
            String result = OkHttpUtil.post(url, params);
            ResponseBean bean = new ResponseUtil().getResponse(result);
            if (bean.code == 0) {
                return "0";
            }
            return TextUtils.isEmpty(bean.msg) ? "保存失败" : bean.msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "网络错误，请稍后重试";
    }
}
