/*
 * Runs the quick-login screen, where a user signs in with a phone number and a code requested from
 * the server. Input is checked on the calling thread, network and storage work runs through
 * AsyncManager, and results come back to mView through a main-looper Handler. A successful login
 * fetches and saves the profile, reconnects XMPP with credentials from the login response, then
 * opens MainActivity. Two emptiness flags, updated by the text-change callbacks, decide whether
 * the login button is enabled. onCreate must run first, because it sets mContext, mHandler and
 * both models that every other method uses.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.function.xmpp.App28XmppService;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.user.common.ResInfoUtil;
import cn.mivatra.shangji.module.user.entity.UserResBean;
import cn.mivatra.shangji.module.user.model.IRegisterModel;
import cn.mivatra.shangji.module.user.model.IUserModel;
import cn.mivatra.shangji.module.user.model.RegisterModelImpl;
import cn.mivatra.shangji.module.user.model.UserModelImpl;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;
import cn.mivatra.wireless.imcore.xmpp.XmppHelper;

import com.mivatra.wireless.message.ChatManager;

public class UserLoginByMPresenterImpl extends IUserLoginByMPresenter {
    private Context mContext;
    private Handler mHandler;
    private UserResBean resBean;
    /**
     * Both flags start true, so the button stays disabled until phoneNumChange and regCodeChange
     * have each seen text in their field.
     */
    private boolean isPnoneNumEmpty = true;
    private boolean isRegCodeEmpty = true;

    private IRegisterModel registerModel;
    private IUserModel userModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = mView.getActivity();
        // Bound to the main looper so the runnables posted from background work can safely touch
        // mView and start activities.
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
        // timeCount is only set after a valid requestRegisterCode, so it may still be null here;
        // cancelling stops onTick and onFinish from reaching a finished screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        return false;
    }

    @Override
    public void login(final String phoneNum, final String regCode) {
        // Length is checked before the pattern: "1380013800" (10 characters) gets the length
        // message, and only strings of 11 or more characters reach checkPhoneNumber.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum_length).toString());
        } else if (!StringFormatUtil.checkPhoneNumber(phoneNum)) {
            mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum).toString());
        } else if (TextUtils.isEmpty(regCode)) {
            mView.showSnackBarMessage(mContext.getText(R.string.regedit_no_code_hint).toString());
        } else {
            // The dialog opens before the background work starts. Every path in that work ends in
            // either showErrorMsg or the success post, and both of them dismiss it.
            mView.showProgressDialog();
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread. resBean is a field, so each attempt overwrites the
                    // previous response.
                    resBean = registerModel.fastLogin(phoneNum, regCode);
                    if (resBean != null) {
                        boolean isError = ResInfoUtil.isError(resBean);
                        if (isError) {
                            showErrorMsg(resBean.getErrorMsg());
                        } else {
                            // The fastLogin response is stored first. The separately fetched
                            // profile is what goes to saveToLocal, and a null profile stops the
                            // login with a message.
                            userModel.saveRegistInfo(resBean);
                            UserResBean userResBean = userModel.getUserInfo();
                            if (userResBean == null) {
                                showErrorMsg("获取用户信息失败");
                            } else {
                                userModel.saveToLocal(userResBean);
                                ChatManager.getInstance().setUserIdentity(6);
                                try {
                                    // The XMPP server, port, user and password come from the
                                    // fastLogin response, not the profile. If this call throws,
                                    // the user sees the generic failure and is not navigated,
                                    // although the profile has already been saved.
                                    XmppHelper.getInstance().reconnectXmpp(mView.getActivity().getApplication(), resBean.getOf_server(), resBean.getOf_port(),
                                            resBean.getOf_user(), resBean.getOf_pwd(), App28XmppService.class);
                                    // Dismissing the dialog and starting MainActivity must both
                                    // happen on the main thread, so they are posted rather than
                                    // run from the worker.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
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
                        // A null response from fastLogin is reported with the generic login-failed
                        // text rather than a server message.
                        showErrorMsg(mContext.getString(R.string.login_failed));
                    }
                }
            });
        }
    }

    /**
     * Despite its name, this also shows non-error text, such as the code-request result. It always
     * dismisses the progress dialog before showing the snackbar.
     */
    private void showErrorMsg(final String errorMsg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.cancelProgressDialog();
                mView.showSnackBarMessage(errorMsg);
            }
        });
    }


    /**
     * Holds the most recent countdown. Each valid code request replaces it, and onDestroy cancels
     * whichever instance is referenced here.
     */
    private TimeCount timeCount;

    @Override
    public void requestRegisterCode(final String phoneNum) {
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum_length).toString());
        } else if (!StringFormatUtil.checkPhoneNumber(phoneNum)) {
            mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum).toString());
        } else {
            // 60000 ms total with a 1000 ms interval gives about one onTick per second for a
            // minute, then onFinish. The countdown starts before the server answers, so it runs
            // even when the request fails.
            timeCount = new TimeCount(60000 ,  1000);
            timeCount.start();
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A false result and a thrown exception both end in a snackbar; for an
                        // exception, its own message is shown as is.
                        boolean result = registerModel.getCode(phoneNum, 2);
                        if (result) {
                            showErrorMsg(mContext.getText(R.string.regedit_get_code_success).toString());
                        } else {
                            showErrorMsg(mContext.getText(R.string.regeidt_get_code_failed).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorMsg(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Focus moves once the text exceeds 10 characters: typing the 11th digit of "13800138000"
     * calls changeEtFocus, and so does each later change while the length stays above 10.
     */
    public void  phoneNumChange(EditText et) {
        if (et.getText().toString().length() > 10) {
            mView.changeEtFocus();
        }
        if (et.getText().toString().length() > 0) {
            isPnoneNumEmpty = false;
        } else {
            isPnoneNumEmpty = true;
        }
        isEditTextEmpty();
    }

    /**
     * Returns nothing; it recomputes the button state from the two flags, so the button is enabled
     * only when both fields hold text.
     */
    private void isEditTextEmpty() {
        if (isPnoneNumEmpty || isRegCodeEmpty) {
            mView.setBtnUnClickable();
        } else {
            mView.setBtnClickable();
        }
    }

    public void regCodeChange(EditText et) {
        if (et.getText().toString().length() > 0) {
            isRegCodeEmpty = false;
        } else {
            isRegCodeEmpty = true;
        }
        isEditTextEmpty();
    }


    /**
     * An inner class, so its callbacks read the enclosing presenter's mView. The null checks skip
     * view updates when mView is null.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mView != null) {
                mView.refreshTimeCountView(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (mView != null) {
                mView.onTimeCountFinished();
            }
        }

    }

}
