/*
 * Fetches banner HotNews items on an AsyncManager worker thread and appends them to a private
 * list. It then signals a main-looper Handler with 1 when items arrived, 3 when the list was empty
 * and 2 when the fetch threw. The handler takes no action for any of these codes. isLoading is set
 * on the first call and never cleared here, so loadData runs at most once per instance.
 */
package cn.mivatra.shangji.module.store.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.mivatra.shangji.module.article.entity.HotNews;
import cn.mivatra.shangji.module.article.model.ArticleBannerModelImpl;
import cn.mivatra.shangji.module.article.model.IArticleBannerModel;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.ArrayList;
import java.util.List;

public class StoreDtBannerPresenterImpl extends StoreDtBannerPresenter {

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:

                    break;
            }
        }
    };
    /**
     * Guard for loadData; no code in this class resets it.
     */
    boolean isLoading = false;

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

    private IArticleBannerModel mModel = new ArticleBannerModelImpl();
    /**
     * Accumulates every fetched banner item and is filled on the worker thread.
     */
    private List<HotNews> list = new ArrayList<>();


    @Override
    public void loadData() {
        if (!isLoading) {
            isLoading = true;
        } else {
            return;
        }

        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<HotNews> banner = mModel.getBanner();
                    // addAll runs before the size check, so a null result throws here and is
                    // reported as code 2 through the catch.
                    list.addAll(banner);
                    if (banner.size() > 0) {
                        mHandler.sendEmptyMessage(1);
                    } else {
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
