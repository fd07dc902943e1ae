/*
 * Drives the login screen: it validates the phone number and password on the caller's thread, then
 * runs the network login on an AsyncManager worker. On success the worker stores a password hash
 * and the user info, reconnects XMPP with the server details from the login response, and posts
 * back to the main thread to open MainActivity. Every failure is routed through showErrorMsg
 * instead. onCreate must run first, because every other method uses the context, handler and
 * models it sets up. Two emptiness flags, updated as the user types, decide whether the login
 * button is clickable.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.function.xmpp.App28XmppService;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.user.LoginByMActivity;
import cn.mivatra.shangji.module.user.RetrievePasswordActivity;
import cn.mivatra.shangji.module.user.common.ResInfoUtil;
import cn.mivatra.shangji.module.user.entity.UserResBean;
import cn.mivatra.shangji.module.user.model.ILoginModel;
import cn.mivatra.shangji.module.user.model.IUserModel;
import cn.mivatra.shangji.module.user.model.LoginModelImpl;
import cn.mivatra.shangji.module.user.model.UserModelImpl;
import cn.mivatra.shangji.module.user.widget.CustomEditText;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.otherutil.PasswordHashUtil;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;
import cn.mivatra.wireless.common.storage.CommonSharePreference;
import cn.mivatra.wireless.imcore.xmpp.XmppHelper;

import com.mivatra.wireless.message.ChatManager;

public class UserLoginPresenterImpl extends IUserLoginPresenter {
    private Context mContext;
    private Handler mHandler;
    private UserResBean loginBean;
    /**
     * Both flags start true, so the button stays unclickable until each field has been edited to
     * non-empty text at least once.
     */
    private boolean isPhoneNumEmpty = true;
    private boolean isPwdEmpty = true;

    private ILoginModel loginModel;
    private IUserModel userModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = mView.getActivity();
        // Bound to the main looper so runnables posted from the worker thread update the view on
        // the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        loginModel = new LoginModelImpl();
        userModel = new UserModelImpl();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        // Returns false for every intent without reading it.
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void login(final String phoneNum, final String pwd) {
        // Checks run in order and only the first failure is shown; e.g. "1380013" (7 chars) gets
        // the length message and never reaches the format check.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum_length).toString());
        } else if (!StringFormatUtil.checkPhoneNumber(phoneNum)) {
            mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum).toString());
        } else if (!StringFormatUtil.checkPassword(pwd)) {
            mView.showSnackBarMessage(mContext.getText(R.string.login_error_password).toString());
        } else {
            // The dialog opened here is cancelled on every later path, either by the success post
            // below or by showErrorMsg.
            mView.showProgressDialog();
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    // A null result from the model is treated like an exception further down: the
                    // generic login-failed message.
                    loginBean = loginModel.login(phoneNum, pwd);
                    if (loginBean != null) {
                        boolean isError = ResInfoUtil.isError(loginBean);
                        if (isError) {
                            showErrorMsg(loginBean.getErrorMsg());
                        }else {
                            // Only reached after a non-error response, and stores the hashed
                            // password, not the plain one.
                            CommonSharePreference.set("userPwd", PasswordHashUtil.hash(pwd));
                            userModel.saveRegistInfo(loginBean);
                            // User info is fetched only after the registration result has been
                            // saved; a null result aborts before XMPP is touched.
                            UserResBean userResBean = userModel.getUserInfo();
                            if (userResBean == null) {
                                showErrorMsg("获取用户信息失败");
                            } else {
                                userModel.saveToLocal(userResBean);
                                //login xmpp
                                ChatManager.getInstance().setUserIdentity(6);
                                // Any exception from the reconnect is printed and shown as the
                                // generic login-failed message, so MainActivity is not started.
                                try {
                                    XmppHelper.getInstance().reconnectXmpp((Application) mContext.getApplicationContext(), loginBean.getOf_server(), loginBean.getOf_port(),
                                            loginBean.getOf_user(), loginBean.getOf_pwd(), App28XmppService.class);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The view may be gone by the time this runs on the
                                            // main thread, so the post does nothing in that case.
                                            if (mView == null) {
                                                return;
                                            }
                                            mView.cancelProgressDialog();
                                            mView.getActivity().startActivity(new Intent(mContext, MainActivity.class));
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showErrorMsg(mContext.getString(R.string.login_failed));
                                }

                            }
                        }
                    } else {
                        showErrorMsg(mContext.getString(R.string.login_failed));
                    }
                }
            });
        }
    }

    /**
     * Safe to call from the worker thread because the UI work is posted to the main-looper
     * handler.
     */
    private void showErrorMsg(final String errorMsg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView == null) {
                    return;
                }
                mView.cancelProgressDialog();
                mView.showSnackBarMessage(errorMsg);
            }
        });
    }

    @Override
    public void etContentChange(EditText editText) {
        // A CustomEditText is taken to be the password field and any other EditText the phone
        // field.
        if (editText instanceof CustomEditText) {
            if (editText.getText().toString().length() > 0) {
                isPwdEmpty = false;
            } else {
                isPwdEmpty = true;
            }
        } else {
            if (editText.getText().toString().length() > 0) {
                isPhoneNumEmpty = false;
                // At 11 or more characters, the minimum login accepts, focus moves on
                // automatically.
                if (editText.getText().toString().length() > 10) {
                    mView.changeEtFocus();
                }
            } else {
                isPhoneNumEmpty = true;
            }
        }
        // Enabled only when both fields are non-empty.
        if (isPwdEmpty || isPhoneNumEmpty) {
            mView.setBtnUnClickable();
        } else {
            mView.setBtnClickable();
        }
    }

    public void loginByMobile() {
        // Started from mContext, the view's activity captured in onCreate.
        mContext.startActivity(new Intent(mContext, LoginByMActivity.class));
    }

    public void retrievePwd() {
        mContext.startActivity(new Intent(mContext, RetrievePasswordActivity.class));
    }
}
