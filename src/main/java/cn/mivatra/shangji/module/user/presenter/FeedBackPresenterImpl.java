/*
 * Sends user feedback through IFeekBackModel off the main thread and hands the model's result
 * string back to the view on the main thread. onCreate must run before any upload because it
 * creates the model.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.mivatra.shangji.module.user.model.FeekBackModelImpl;
import cn.mivatra.shangji.module.user.model.IFeekBackModel;
import cn.mivatra.shangji.module.user.view.IFeedBackView;
import cn.mivatra.wireless.common.async.AsyncManager;

public class FeedBackPresenterImpl extends IFeedBackPresenter {
    /**
     * Bound to the main looper, so loadFinish reaches the view on the UI thread whichever thread
     * ran the upload.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IFeekBackModel mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mModel = new FeekBackModelImpl();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        detach();
    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        return false;
    }

    /**
     * The two-argument form delegates with an empty contact string.
     */
    @Override
    public void onUpload(final String message, final String mesType) {
        onUpload(message,mesType,"");
    }

    @Override
    public void onUpload(final String message, final String mesType,final  String contact) {
        super.onUpload(message,mesType,contact);
        // doUpload runs on an AsyncManager thread; its result is posted back and passed to
        // loadFinish unchanged, whatever it is.
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                final String result = mModel.doUpload(message, mesType, contact);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.loadFinish(result);
                    }
                });
            }
        });
    }
}
