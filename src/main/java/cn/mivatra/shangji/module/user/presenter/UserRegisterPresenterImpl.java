/*
 * Registers an account by phone number. Input checks run on the caller's thread and stop at the
 * first failure. The network work runs as an AsyncManager background task, and each view update is
 * posted back through a main-looper Handler. After a successful registration the code stores the
 * password hash, the registration data and the fetched user profile, sets the chat identity,
 * reconnects XMPP with the server details from the response and opens MainActivity. Requesting a
 * code starts a 60-second countdown that drives the view's timer display. onCreate must run before
 * register or requestRegisterCode, because it creates the context, handler and models they use.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.function.xmpp.App28XmppService;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.user.common.ResInfoUtil;
import cn.mivatra.shangji.module.user.entity.UserResBean;
import cn.mivatra.shangji.module.user.model.IRegisterModel;
import cn.mivatra.shangji.module.user.model.IUserModel;
import cn.mivatra.shangji.module.user.model.RegisterModelImpl;
import cn.mivatra.shangji.module.user.model.UserModelImpl;
import cn.mivatra.shangji.module.user.view.IRegisterView;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.otherutil.PasswordHashUtil;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;
import cn.mivatra.wireless.common.storage.CommonSharePreference;
import cn.mivatra.wireless.imcore.xmpp.XmppHelper;

import com.mivatra.wireless.message.ChatManager;

public class UserRegisterPresenterImpl extends IUserRegisterPresenter{
    private IRegisterModel registerModel;
    private IUserModel userModel;
    private Context mContext;
    private Handler mHandler;
    /**
     * Written by the background task in register and read again later in that task to build the
     * XMPP reconnect arguments.
     */
    private UserResBean registerBean;
    //倒计时类
    private UserRegisterPresenterImpl.TimeCount timeCount;

    @Override
    public void register(final String phoneNum, final String registerCode, final String pwd) {
        // Only the first failing check is reported, and nothing is sent; for example, a 10-digit
        // number fails here before the format check is reached.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum_length).toString());
        } else if (!StringFormatUtil.checkPhoneNumber(phoneNum)) {
            mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum).toString());
        } else if (TextUtils.isEmpty(registerCode)) {
            mView.showSnackBarMessage(mContext.getText(R.string.regedit_no_code_hint).toString());
        } else if (TextUtils.isEmpty(pwd)) {
            mView.showSnackBarMessage(mContext.getText(R.string.regedit_no_pwd_hint).toString());
        } else if (!StringFormatUtil.checkPassword(pwd)) {//密码长度不符合
            mView.showSnackBarMessage(mContext.getText(R.string.login_error_password).toString());
        } else {
            // The dialog stays up until a posted runnable cancels it, either through showErrorMsg
            // on a failure or through the success runnable before MainActivity starts.
            mView.showProgressDialog();
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    // This blocking call runs off the main thread; a null result is reported as
                    // the generic registration failure.
                    registerBean = registerModel.registerNew(phoneNum, registerCode, pwd);
                    if (registerBean != null) {
                        if (ResInfoUtil.isError(registerBean)) {
                            showErrorMsg(registerBean.getErrorMsg());
                        } else {
                            // Only a hash of the password is kept, and it is written before the
                            // profile fetch, so it stays stored even if that fetch returns null.
                            CommonSharePreference.set("userPwd", PasswordHashUtil.hash(pwd));
                            userModel.saveRegistInfo(registerBean);
                            // Called after saveRegistInfo; a null profile ends the flow with a
                            // fixed message, and the data already saved stays in place.
                            UserResBean userResBean = userModel.getUserInfo();
                            if (userResBean == null) {
                                showErrorMsg("获取用户信息失败");
                            } else {
                                userModel.saveToLocal(userResBean);
                                ChatManager.getInstance().setUserIdentity(6);
                                try {
                                    // Reconnects with the application context and the server,
                                    // port, user and password from the registration response; if
                                    // this throws, the generic failure is shown instead of
                                    // navigating.
                                    XmppHelper.getInstance().reconnectXmpp((Application) mContext.getApplicationContext(), registerBean.getOf_server(), registerBean.getOf_port(), registerBean.getOf_user(), registerBean.getOf_pwd(), App28XmppService.class);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // By the time this runs on the main thread the view
                                            // may be gone, so it is checked before the dialog or
                                            // activity is touched.
                                            if (mView == null) {
                                                return;
                                            }
                                            mView.cancelProgressDialog();
                                            mView.getActivity().startActivity(new Intent(mContext, MainActivity.class));
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showErrorMsg(mContext.getString(R.string.regidit_failed));
                                }
                            }
                        }
                    } else {
                        showErrorMsg(mContext.getString(R.string.regidit_failed));
                    }
                }
            });
        }
    }
    /**
     * Hides the progress dialog and shows the text on the main thread; it also carries success
     * notices such as the code-sent message.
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
    public void requestRegisterCode(final String phoneNum) {
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum_length).toString());
        } else if (!StringFormatUtil.checkPhoneNumber(phoneNum)) {
            mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum).toString());
        } else {
            // 初始化倒计时类  1分钟，1秒执行一次
            timeCount = new UserRegisterPresenterImpl.TimeCount(60000, 1000);
            timeCount.start();
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This presenter passes 1 as the second argument, while the
                        // retrieve-password presenter passes 2.
                        boolean isSuccess = registerModel.getCode(phoneNum, 1);
                        if (isSuccess) {
                            showErrorMsg(mContext.getText(R.string.regedit_get_code_success).toString());
                        } else {
                            showErrorMsg(mContext.getText(R.string.regeidt_get_code_failed).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When an exception message contains 已注册 (already registered), the message
                        // is shown and the screen closes; any other message is shown as it is.
                        if(e.getMessage() != null && e.getMessage().contains("已注册")){
                            updateUIAndLogin(e);
                        } else {
                            showErrorMsg(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs on the background task: it posts the message, sleeps 1.5 seconds so the message can be
     * read, then posts a call that finishes the activity.
     */
    private void updateUIAndLogin(final Exception e ){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView == null) {
                    return;
                }
                mView.showSnackBarMessage(e.getMessage());
            }
        });
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity provides string resources and Intent contexts; the main-looper handler lets
        // background tasks reach the view.
        mContext = mView.getActivity();
        mHandler = new Handler(Looper.getMainLooper());
        registerModel = new RegisterModelImpl();
        userModel = new UserModelImpl();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Stops tick callbacks once the screen is destroyed; the field is null if no code was ever
        // requested.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        // Returns false for every intent without reading it.
        return false;
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Tells the view the countdown has ended, unless the view has been cleared.
            if(mView != null) {
                mView.onTimeCountFinished();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Passes the milliseconds left, for example about 59000 after the first second.
            if(mView != null) {
                mView.refreshTimeCountView(millisUntilFinished);
            }
        }
    }
}
