/*
 * Loads banner entries off the main thread through the banner model and hands them to the attached
 * view on the main thread. loadData starts one background fetch at a time, guarded by isLoading.
 * The worker reports the outcome to mHandler as a message code, and the handler clears the flag
 * and shows the banner on success.
 */
package cn.mivatra.shangji.module.article.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.mivatra.shangji.module.article.entity.HotNews;
import cn.mivatra.shangji.module.article.model.ArticleBannerModelImpl;
import cn.mivatra.shangji.module.article.model.IArticleBannerModel;
import cn.mivatra.shangji.module.article.view.IAticleBannerView;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.ArrayList;
import java.util.List;

public class ArticleBannerPresenterImpl extends ArticleBannerPresenter {

    /**
     * Bound to the main looper, so the view is touched only on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared for every code, so a failed or empty fetch still lets the next loadData call
            // run.
            isLoading = false;
            switch (msg.what) {
                case 1://成功
                    mView.showBanner(list);
                    break;
                case 2:
                    break;
                case 3://出错

                    break;
            }
        }
    };

    private IArticleBannerModel mModel;
    boolean isLoading = false;
    /**
     * Shared between the worker, which appends to it, and the handler, which passes it to the
     * view. Entries from every load accumulate here.
     */
    private List<HotNews> list = new ArrayList<>();

    public ArticleBannerPresenterImpl() {
        mModel = new ArticleBannerModelImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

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

    @Override
    public void loadData() {
        if (!isLoading) {
            isLoading = true;
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<HotNews> banner = mModel.getBanner();
                        // A null result makes addAll throw, and the catch turns that into code 2.
                        list.addAll(banner);
                        if (banner.size() > 0) {
                            mHandler.sendEmptyMessage(1);
                        } else {
                            // An empty result is reported as code 3, which leaves the view
                            // untouched.
                            mHandler.sendEmptyMessage(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(2);
                    }
                }
            });
        }
    }
}
