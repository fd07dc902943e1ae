/*
 * Sends the chosen sex value to the server on AsyncManager's background thread, showing a progress
 * dialog while it runs. On success it stores the raw value under "userSex", converts it with
 * UserCastUtil.castSex, and returns the converted text as the "sex" extra with RESULT_OK. A
 * failure shows a snackbar, and results come back through a main-looper Handler.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.mivatra.shangji.module.user.common.UserCastUtil;
import cn.mivatra.shangji.module.user.model.IUserModel;
import cn.mivatra.shangji.module.user.model.UserModelImpl;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

public class ModifySexPresenterImpl extends IModifySexPresenter {
    private Activity mActivity;
    private IUserModel userModel;
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mView must already be attached, since its activity is cached here.
        this.mActivity = mView.getActivity();

        this.userModel = new UserModelImpl();
        // Carries the background result back to the main thread.
        this.mHandler = new Handler(Looper.getMainLooper());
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
     * 修改性别
     *
     * @param sex
     */
    @Override
    public void modifySex(final String sex) {
        // No check is made on the value, so whatever string the view passes is sent as is.
        mView.showProgressDialog();
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                // isSuccess is final so the posted Runnable can read it.
                final boolean isSuccess = userModel.modifyUserInfo("sex", sex);
                if (isSuccess) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // The raw value is stored while the converted one is returned, so
                            // preferences and the result extra can hold different text.
                            CommonSharePreference.set("userSex", sex);
                            String castSex = UserCastUtil.castSex(sex);

                            mView.cancelProgressDialog();
                            Intent intent = new Intent();
                            intent.putExtra("sex", castSex);
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            // Closes right after setResult, so the caller receives the converted
                            // value.
                            mActivity.finish();
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.cancelProgressDialog();
                            mView.showSnackBarMessage("修改失败");
                        }
                    });
                }
            }
        });

    }

}
