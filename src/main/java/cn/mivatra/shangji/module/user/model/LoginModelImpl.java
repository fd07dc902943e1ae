/*
 * Logs in with a phone number and password. The password goes through Md5Util and is lower-cased
 * before it is posted with the number. The JSON reply is then split on its code field. A non-zero
 * code yields a bean holding only the code and message, and code 0 with a non-empty data string
 * yields the bean parsed from data.
 */
package cn.mivatra.shangji.module.user.model;

import android.text.TextUtils;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.user.entity.UserResBean;
import cn.mivatra.wireless.common.log.CommonLog;
import cn.mivatra.wireless.common.otherutil.Md5Util;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginModelImpl implements ILoginModel {
    private static final String TAG = "LoginModelImpl";

    @Override
    public UserResBean login(String phoneNum, String password) {
        UserResBean loginBean = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tel", phoneNum);
        // Fixes the hash text to lower case, whatever case Md5Util emits.
        params.put("password", Md5Util.md5(password).toLowerCase());
        try {
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/UserLogin", params);
            CommonLog.d(TAG, result);
            JSONObject js = new JSONObject(result);
            if (js.getInt("code") != 0) {
                loginBean = new UserResBean();
                loginBean.setErrorCode(js.getInt("code"));
                loginBean.setErrorMsg(js.getString("msg"));
            } else {
                String data = js.getString("data");
                // Code 0 with an empty data string leaves loginBean null, and so does any
                // exception thrown before loginBean is assigned.
                if (!TextUtils.isEmpty(data)) {
                    ResponseUtil responseUtil = new ResponseUtil();
                    loginBean = (UserResBean) responseUtil.transformDataToEntity(data, new TypeToken<UserResBean>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginBean;
    }
}
