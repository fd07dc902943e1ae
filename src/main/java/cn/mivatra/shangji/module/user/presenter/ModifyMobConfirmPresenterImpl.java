/*
 * Changes the user's mobile number using an SMS code. getCode checks the number, starts a
 * 60-second countdown that updates the view, and requests a code in the background. next checks
 * the number and the code, then sends them to modifyUserInfo off the main thread. On success it
 * stores the new number in shared preferences and finishes the activity with RESULT_OK. Background
 * results reach the view through mHandler on the main looper. onCreate must run before either
 * method, since it sets up mActivity, the handler and both models.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.user.model.IRegisterModel;
import cn.mivatra.shangji.module.user.model.IUserModel;
import cn.mivatra.shangji.module.user.model.RegisterModelImpl;
import cn.mivatra.shangji.module.user.model.UserModelImpl;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import java.util.HashMap;
import java.util.Map;

public class ModifyMobConfirmPresenterImpl extends IModifyMobilePresenter{

    private Activity mActivity;
    private IRegisterModel registerModel;
    private Handler mHandler;
    private IUserModel userModel;
    @Override
    public void next(final String mobile, final String code, final String pwd) {
        // The length check comes before the format check. An empty number, or one shorter than 11
        // characters such as "1381234", gets the length message; only longer input reaches
        // checkPhoneNumber.
        if (TextUtils.isEmpty(mobile)||mobile.length()<11){
            mView.showSnackBarMessage(mActivity.getText(R.string.login_error_phonenum_length).toString());
        }else if (!StringFormatUtil.checkPhoneNumber(mobile)){
            mView.showSnackBarMessage(mActivity.getText(R.string.login_error_phonenum).toString());
        }else if (TextUtils.isEmpty(code)){
            mView.showSnackBarMessage(mActivity.getText(R.string.regedit_no_code_hint).toString());
        }else {
            // The progress dialog is dismissed in both the success and the failure branch posted
            // below.
            mView.showProgressDialog();
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<String, String>();

                    // The request carries only tel and code.
                    params.put("tel", mobile);

                    params.put("code", code);

                    boolean result = userModel.modifyUserInfo(params);
                    if (result) {
                        // The new number is saved before the activity finishes, so anything that
                        // later reads "userMobile" sees it.
                        CommonSharePreference.set("userMobile",mobile);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.cancelProgressDialog();
                                // RESULT_OK with no data tells the calling screen that the change
                                // succeeded.
                                mView.getActivity().setResult(Activity.RESULT_OK,null);
                                mView.getActivity().finish();
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.cancelProgressDialog();
                                mView.showSnackBarMessage("修改失败，请稍后重试");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Kept in a field so that onDestroy can cancel the countdown that is running.
     */
    private TimeCount timeCount;
    @Override
    public void getCode(final String mobile) {
        if (TextUtils.isEmpty(mobile)||mobile.length()<11){
            mView.showSnackBarMessage(mView.getActivity().getText(R.string.login_error_phonenum_length).toString());
        }else if (!StringFormatUtil.checkPhoneNumber(mobile)){
            mView.showSnackBarMessage(mView.getActivity().getText(R.string.login_error_phonenum).toString());
        }else {
            // 60000 ms in total with a tick every 1000 ms, so the view is refreshed about once a
            // second for a minute. The countdown starts before the request is sent and runs
            // whatever the request returns.
            timeCount = new TimeCount(60000,1000);
            timeCount.start();
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    try{
                        boolean result = registerModel.getCode(mobile,1);
                        if (result){
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.showSnackBarMessage(mActivity.getText(R.string.regedit_get_code_success).toString());
                                }
                            });

                        }else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.showSnackBarMessage(mActivity.getText(R.string.regeidt_get_code_failed).toString());
                                }
                            });
                        }

                    }catch (final Exception e){
                        // Any exception from the code request is shown to the user as its message
                        // on the main thread.
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showSnackBarMessage(e.getMessage());
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Forwards countdown ticks and the finish to the view. Each callback first checks that mView
     * is not null.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (mView != null) {
                mView.onTimeCountFinished();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mView != null) {
                // Passes the remaining time in raw milliseconds, about 59000 one second after
                // start.
                mView.refreshTimeCountView(millisUntilFinished);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity and the handler are set first, because next and getCode rely on both.
        mActivity = mView.getActivity();
        mHandler = new Handler(Looper.getMainLooper());
        mView.initModifyNewView();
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
        // Stops the countdown so it makes no view callbacks after the screen is destroyed.
        if (timeCount != null)
            timeCount.cancel();
    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        return false;
    }
}
