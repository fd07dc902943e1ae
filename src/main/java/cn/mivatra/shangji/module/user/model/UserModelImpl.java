/*
 * Keeps the signed-in user's profile and session in CommonSharePreference and syncs profile
 * changes with the server. Server calls post through OkHttpUtil and read a JSON reply whose
 * integer code is 0 on success; getUserInfo maps its data onto UserResBean. The usual order is
 * saveRegistInfo after a login reply and saveToLocal after getUserInfo. initUserInfo then builds
 * the on-screen User from those keys, and clearUserInfo blanks them again on sign-out. Network and
 * JSON errors are printed and turned into null or false, never thrown.
 */
package cn.mivatra.shangji.module.user.model;

import android.text.TextUtils;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.user.entity.User;
import cn.mivatra.shangji.module.user.entity.UserResBean;
import cn.mivatra.wireless.common.log.CommonLog;
import cn.mivatra.wireless.common.otherutil.PathUtils;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import com.google.gson.reflect.TypeToken;
import com.mivatra.wireless.message.utils.BitmapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserModelImpl implements IUserModel {

    /**
     * Last User built by initUserInfo; each call replaces it with a fresh object.
     */
    private User user;

    /**
     * Posts no parameters and parses data into UserResBean. The code field is not checked, so
     * success is judged only by data. A missing data key ends in the catch and an empty one skips
     * parsing, and both return null.
     */
    @Override
    public UserResBean getUserInfo() {
        UserResBean resBean = null;
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/GetUser", params);
            CommonLog.d("UserModelImpl", result);
            JSONObject js = new JSONObject(result);
            String data = js.getString("data");
            if (!TextUtils.isEmpty(data)) {
                ResponseUtil responseUtil = new ResponseUtil();
                resBean = (UserResBean) responseUtil.transformDataToEntity(data, new TypeToken<UserResBean>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resBean;
    }

    /**
     * Builds a User from stored keys only, with no network call. When isLogin is false only the
     * name is set, to a fixed placeholder text.
     */
    @Override
    public User initUserInfo() {
        user = new User();
        if (CommonSharePreference.get("isLogin", false)) {
            // The display name prefers the nickname and falls back to the mobile number; if both
            // are empty no name is set.
            if (!TextUtils.isEmpty(CommonSharePreference.get("userNickName", ""))) {
                user.setUserName(CommonSharePreference.get("userNickName", ""));
            } else {
                if (!TextUtils.isEmpty(CommonSharePreference.get("userMobile", ""))) {
                    user.setUserName(CommonSharePreference.get("userMobile", ""));
                }
            }

            // A local image path, written by uploadUserHeadImage, wins over the remote portrait
            // value; only one of the two fields is set.
            if (!TextUtils.isEmpty(CommonSharePreference.get("localHeadImage", ""))) {
                user.setLocalHeadImage(CommonSharePreference.get("localHeadImage", ""));
            } else {
                if (!TextUtils.isEmpty(CommonSharePreference.get("userHeadImage", ""))) {
                    user.setHeadImage(CommonSharePreference.get("userHeadImage", ""));
                }
            }
            // Signed is true for any non-empty value other than "0", e.g. "1" gives true while ""
            // or "0" give false.
            if (!TextUtils.isEmpty(CommonSharePreference.get("isSign", "")) && !"0".equals(CommonSharePreference.get("isSign", ""))) {
                user.setSign(true);
            } else {
                user.setSign(false);
            }
        } else {
            user.setUserName("未登录");
        }
        return user;
    }

    /**
     * Copies profile fields from a server reply into preferences for initUserInfo to read; session
     * keys are untouched. Every key written here is blanked by clearUserInfo, so a new key must be
     * added there too.
     */
    @Override
    public void saveToLocal(UserResBean user) {
        CommonSharePreference.set("userNickName", user.getUser_name());
        CommonSharePreference.set("userSex", user.getSex());
        CommonSharePreference.set("userHeadImage", user.getPortrait());
        CommonSharePreference.set("userMobile", user.getTel());
        CommonSharePreference.set("isSign", user.getSignData());
        CommonSharePreference.set("integralData", user.getIntegralData());
        CommonSharePreference.set("city_Id", user.getCity_id());
        CommonSharePreference.set("city_Name", user.getCity_name());
    }

    /**
     * Marks the user logged in and stores the session and account values from a register or login
     * reply. It leaves profile keys alone, so saveToLocal is still needed for the name and avatar.
     */
    @Override
    public void saveRegistInfo(UserResBean userResBean) {
        CommonSharePreference.set("isLogin", true);
        CommonSharePreference.setUserId(userResBean.getUser_id());
        CommonSharePreference.set("dv_user", userResBean.getOf_user());
        CommonSharePreference.set("dv_user_pwd", userResBean.getOf_pwd());
        CommonSharePreference.set("access_token", userResBean.getAccess_token());
        CommonSharePreference.set("of_port", userResBean.getOf_port());
        CommonSharePreference.set("of_server", userResBean.getOf_server());
        CommonSharePreference.set("userRegeistType", userResBean.getType());
    }

    /**
     * Sets isLogin false and blanks every key the two save methods write, plus userPwd,
     * localHeadImage and userLocation. Afterwards initUserInfo returns the logged-out placeholder.
     */
    @Override
    public void clearUserInfo() {
        CommonSharePreference.set("isLogin", false);
        CommonSharePreference.setUserId("");
        CommonSharePreference.set("userMobile", "");
        CommonSharePreference.set("userPwd", "");
        CommonSharePreference.set("dv_user", "");
        CommonSharePreference.set("dv_user_pwd", "");
        CommonSharePreference.set("access_token", "");
        CommonSharePreference.set("userNickName", "");
        CommonSharePreference.set("userSex", "");
        CommonSharePreference.set("userHeadImage", "");
        CommonSharePreference.set("localHeadImage", "");
        CommonSharePreference.set("isSign", "");
        CommonSharePreference.set("integralData", "");
        CommonSharePreference.set("userLocation", "");
        CommonSharePreference.set("city_Id", "");
        CommonSharePreference.set("city_Name", "");
        CommonSharePreference.set("of_port", "");
        CommonSharePreference.set("of_server", "");
        CommonSharePreference.set("userRegeistType", "");
    }

    /**
     * Compresses the image at path into a new JPEG named by the current time in milliseconds,
     * records that file as localHeadImage, then uploads it as the portrait part. The local path is
     * stored before the upload, so initUserInfo shows the new image even when the upload fails;
     * the server reply is only logged.
     */
    @Override
    public void uploadUserHeadImage(String path) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, File> files = new HashMap<>();
        File originFile = new File(path);
        File compressFile = new File(PathUtils.getInstance().getCompressImagePath(), System.currentTimeMillis() + ".jpg");
        BitmapUtils.customCompressBitmap(originFile, compressFile, 100, 100, 30);
        CommonSharePreference.set("localHeadImage", compressFile.getAbsolutePath());
        files.put("portrait", compressFile);
        try {
            String result = OkHttpUtil.upload("https://api.example/index.php?r=V3/User/UpdateUserBaseInfo", files, params);
            CommonLog.d("UserModelImpl", result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the one profile field named by key. Returns true only when the reply code is 0, and
     * false on any other code or on a network or JSON error.
     */
    @Override
    public boolean modifyUserInfo(String key, String value) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        try {
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/UpdateUserBaseInfo", params);
            CommonLog.d("UserModelImpl", result);
            JSONObject js = new JSONObject(result);
            int code = js.getInt("code");
            if (code == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as the single-field form but sends every entry of map in one request.
     */
    @Override
    public boolean modifyUserInfo(Map map) {
        try {
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/UpdateUserBaseInfo", map);
            CommonLog.d("UserModelImpl", result);
            JSONObject js = new JSONObject(result);
            int code = js.getInt("code");
            if (code == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts an empty request to record a sign-in and returns true only for code 0; the isSign
     * preference is not updated here.
     */
    @Override
    public boolean sign() {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/UserSign", params);
            CommonLog.d("UserModelImpl", result);
            JSONObject js = new JSONObject(result);
            int code = js.getInt("code");
            if (code == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
