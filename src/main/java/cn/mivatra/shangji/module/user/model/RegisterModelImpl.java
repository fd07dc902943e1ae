/*
 * Sends a phone number and SMS code, plus an MD5-hashed password where needed, to the user server
 * through OkHttpUtil and turns the JSON reply into a result. Each reply is read as an object with
 * an integer "code" (0 means success), a "msg" and, on success, a "data" string. ResponseUtil maps
 * that data string onto UserResBean through a Gson TypeToken. getCode reports a server failure by
 * throwing. The other three methods return null for a transport or parse failure and an error-only
 * UserResBean for a non-zero code. The class keeps no state between calls.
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

public class RegisterModelImpl implements IRegisterModel {
    /**
     * Tag for CommonLog; every raw response body is logged under it, including the user data
     * returned on success.
     */
    private static final String TAG = "RegisterModelImpl";

    /**
     * Returns true only when the reply's code is 0. Network or JSON errors are caught and give
     * false, but a non-zero code escapes as an Exception carrying the server's msg, so callers
     * must handle three outcomes. Because msg is read before code is tested, a reply without msg
     * also ends in false.
     */
    @Override
    public boolean getCode(String phoneNum,int codeType) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tel", phoneNum);
        // codeType is sent as its decimal text, e.g. 1 becomes "1".
        params.put("register",codeType+"");
        String errorMsg;
        try {
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/user/SendSms", params);
            CommonLog.d(TAG, result);
            JSONObject js = new JSONObject(result);
            final int code = js.getInt("code");
            errorMsg = js.getString("msg");
            if (code == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // a server-side failure is reported to the caller with the server's message
        throw new Exception(errorMsg);
    }

    /**
     * Returns one of three shapes. It is null when the request or parsing throws or when data is
     * empty. It is a bean holding only errorCode and errorMsg when code is non-zero. Otherwise it
     * is the bean parsed from data. Callers tell them apart by null and by the error fields.
     */
    @Override
    public UserResBean registerNew(String phoneNum, String code, String password) {
        UserResBean registerBean = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tel", phoneNum);
        params.put("code", code);
        // The password is sent as its MD5 digest forced to lower case, so the plain text never
        // leaves this method and the digest format matches findPwd.
        params.put("password", Md5Util.md5(password).toLowerCase());
        try {
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/UserRegist", params);
            CommonLog.d(TAG, result);
            JSONObject js = new JSONObject(result);
            if (js.getInt("code") != 0) {
                registerBean = new UserResBean();
                registerBean.setErrorCode(js.getInt("code"));
                registerBean.setErrorMsg(js.getString("msg"));
            } else {
                // getString throws when data is absent, which the catch below turns into a null
                // result.
                String data = js.getString("data");
                if (!TextUtils.isEmpty(data)) {
                    ResponseUtil responseUtil = new ResponseUtil();
                    registerBean = (UserResBean) responseUtil.transformDataToEntity(data, new TypeToken<UserResBean>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return registerBean;
    }

    /**
     * Same flow and result shapes as registerNew, but signs in with only the phone number and SMS
     * code, with no password.
     */
    @Override
    public UserResBean fastLogin(String phoneNum, String code) {
        UserResBean registerBean = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tel", phoneNum);
        params.put("code", code);
        try {
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/FastLogin", params);
            CommonLog.d(TAG, result);
            JSONObject js = new JSONObject(result);
            if (js.getInt("code") != 0) {
                registerBean = new UserResBean();
                registerBean.setErrorCode(js.getInt("code"));
                registerBean.setErrorMsg(js.getString("msg"));
            } else {
                String data = js.getString("data");
                if (!TextUtils.isEmpty(data)) {
                    ResponseUtil responseUtil = new ResponseUtil();
                    registerBean = (UserResBean) responseUtil.transformDataToEntity(data, new TypeToken<UserResBean>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return registerBean;
    }

    /**
     * Sets a new password for the phone number once the code is accepted; result shapes follow
     * registerNew, and the password is hashed the same way.
     */
    @Override
    public UserResBean findPwd(String phoneNum, String code, String password) {
        UserResBean registerBean = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tel", phoneNum);
        params.put("code", code);
        params.put("password", Md5Util.md5(password).toLowerCase());
        try {
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/UserFindPassword", params);
            CommonLog.d(TAG, result);
            JSONObject js = new JSONObject(result);
            if (js.getInt("code") != 0) {
                registerBean = new UserResBean();
                registerBean.setErrorCode(js.getInt("code"));
                registerBean.setErrorMsg(js.getString("msg"));
            } else {
                String data = js.getString("data");
                if (!TextUtils.isEmpty(data)) {
                    ResponseUtil responseUtil = new ResponseUtil();
                    registerBean = (UserResBean) responseUtil.transformDataToEntity(data, new TypeToken<UserResBean>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return registerBean;
    }
}
