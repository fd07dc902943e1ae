/*
 * Drives the user detail screen. onCreate loads the profile in the background and reads the
 * current city from the location provider on the calling thread. The profile is saved locally
 * before it is posted to the view through mMainHandler, and a progress dialog covers the load.
 * Avatar upload and city change run on AsyncManager threads and give the view no feedback, and a
 * successful city change is also written to shared preferences. cleanUserInfo clears the stored
 * user, then resets the chat identity and the XMPP connection.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.mivatra.shangji.function.xmpp.XmppRegisterSerivce;
import cn.mivatra.shangji.module.location.provider.LocationProvider;
import cn.mivatra.shangji.module.user.entity.UserResBean;
import cn.mivatra.shangji.module.user.model.IUserModel;
import cn.mivatra.shangji.module.user.model.UserModelImpl;
import cn.mivatra.shangji.module.user.view.IUserDetaialView;
import cn.mivatra.wireless.common.actionserver.ActionServerProvider;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.storage.CommonSharePreference;
import cn.mivatra.wireless.imcore.xmpp.XmppHelper;

import com.mivatra.wireless.message.ChatManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserDetailPresenterImpl extends IUserDetailPresenter {
    private IUserModel userModel;
    /**
     * Held as the generic ActionServerProvider, and location actions are invoked on it by module
     * and action name.
     */
    private ActionServerProvider locationProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        userModel = new UserModelImpl();
        locationProvider = new LocationProvider();
        initUserInfo();
        initLocationShow();
    }

    private void initLocationShow() {
        try {
            // Runs on the calling thread. The JSON result must contain cityName, and any failure,
            // including a null result, is only logged and leaves the location view as it was.
            ActionServerResult result = locationProvider.invokeAction(mView.getActivity(), "location", "selectCurrentCity", null,null);
            JSONObject jsonObject = new JSONObject(result.getResultData());
            mView.initLocationView(jsonObject.getString("cityName"));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * 获取用户信息
     */
    private void initUserInfo() {
        mView.showProgressDialog();
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, and the view is touched only through mMainHandler
                // posts.
                final UserResBean userBean = userModel.getUserInfo();
                if (userBean != null) {
                    // Saved before the UI update, so local data is already current when the view
                    // shows it.
                    userModel.saveToLocal(userBean);

                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.cancelProgressDialog();
                            mView.updataUserinfo(userBean);
                        }
                    });
                } else {
                    // Both branches close the progress dialog opened before the fetch.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.cancelProgressDialog();
                            mView.showSnackBarMessage("获取用户信息失败");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        return false;
    }

    /**
     * 清空用户信息
     */
    @Override
    public void cleanUserInfo() {
        userModel.clearUserInfo();
        //重置聊天身份并断开XMPP连接
        ChatManager.getInstance().setUserIdentity(5);
        XmppHelper.getInstance().disconnect();
        // Registration restarts right after the disconnect, with the activity as context.
        XmppRegisterSerivce.startRegister(mView.getActivity());
    }


    /**
     * 上传头像
     * @param path
     */
    @Override
    public void uploadHeadImage(final String path) {
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                // The upload's outcome is not reported to the view.
                userModel.uploadUserHeadImage(path);
            }
        });
    }

    /**
     * 修改用户所在地
     * @param cityId
     * @param cityName
     */
    @Override
    public void modifyLocation(final String cityId, final String cityName) {
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("city_id", cityId);
                params.put("city_name", cityName);
                // Preferences change only when modifyUserInfo returns true, so a failed call keeps
                // the previously stored city id and name.
                if (userModel.modifyUserInfo(params)) {
                    CommonSharePreference.set("city_Id", cityId);
                    CommonSharePreference.set("city_Name", cityName);
                }
            }
        });
    }

    @Override
    public void startLocationForResult(int requestCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The caller's requestCode travels in the JSON payload under request_code, and any
            // failure in building or invoking the action is only logged.
            jsonObject.put("request_code",requestCode);
            String data = jsonObject.toString();
            locationProvider.invokeAction(mView.getActivity(), "location", "startLocation", data,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
