/*
 * Loads a paged list of red package items, requesting only a page number from the model. onCreate
 * creates the model and immediately starts a refresh. Each fetch runs through AsyncManager and
 * posts exactly one of NoMoreRunnable, OkRunnable or ErrorRunnable, always followed by
 * FinalRunnable, through mMainHandler. The isLoading flag drops overlapping calls until
 * FinalRunnable clears it. The worker writes page and tempList, and the runnables read them to
 * merge the new page into data.
 */
package cn.mivatra.shangji.module.project.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.mivatra.shangji.module.project.entity.RedPackageItemBean;
import cn.mivatra.shangji.module.project.model.IRedPackageListModel;
import cn.mivatra.shangji.module.project.model.RedPackageListModelImpl;
import cn.mivatra.shangji.module.project.view.IRedPackageListView;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.ArrayList;
import java.util.List;

public class RedPackageListPresenterImpl extends ARedPackageListPresenter {

    /**
     * Assigned in onCreate just before the first loadData, which depends on it.
     */
    private IRedPackageListModel mRedPackageListModel;

    /**
     * Set at the start of a load and cleared only by FinalRunnable; loadData ignores calls made in
     * between.
     */
    private boolean isLoading = false;

    private boolean mLoadMore = false;

    /**
     * Next page to fetch; a refresh resets it to 1, and only OkRunnable advances it.
     */
    private int page = 1;
    /**
     * A page with fewer than 10 items, e.g. 4, ends paging through NoMoreRunnable.
     */
    private int size = 10;

    /**
     * Accumulated items passed to setData, cleared on refresh and appended to on load-more.
     */
    private List<RedPackageItemBean> data = new ArrayList<>();
    /**
     * Latest page handed from the worker to the posted result runnable.
     */
    private List<RedPackageItemBean> tempList = new ArrayList<>();

    @Override
    public void loadData(final boolean loadMore) {
        if (isLoading) return;
        this.isLoading = true;
        this.mLoadMore = loadMore;
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The reset happens on the worker before the fetch, so a refresh always
                    // requests page 1.
                    if (!mLoadMore) {
                        page = 1;
                    }
                    tempList = mRedPackageListModel.getRedPackageItems(page);

                    if (tempList.size() < size) {
                        mMainHandler.post(new NoMoreRunnable());
                    } else {
                        mMainHandler.post(new OkRunnable());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception skips the result runnables, so data and page stay as they were.
                    mMainHandler.post(new ErrorRunnable("加载数据出错"));
                } finally {
                    // Runs whether or not the fetch threw, and is posted after the result, so the
                    // loading state ends after the data update.
                    mMainHandler.post(new FinalRunnable());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mRedPackageListModel = new RedPackageListModelImpl();
        // The first page is fetched as soon as the presenter is created.
        loadData(false);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        this.detach();
    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        return false;
    }

    private class FinalRunnable implements Runnable {
        @Override
        public void run() {
            if (mView != null) {
                mView.loadFinish();
            }
            // Cleared whether or not a view is attached, so a later loadData is not blocked.
            isLoading = false;
        }
    }

    private class ErrorRunnable implements Runnable {

        private String mErrorMessage = "";


        public ErrorRunnable(String errorMessage) {
            mErrorMessage = errorMessage;
        }

        @Override
        public void run() {
            if (mView != null) {
                mView.updateLoadTime();
                if (!TextUtils.isEmpty(mErrorMessage)) {
                    Toast.makeText(mView.getActivity(), mErrorMessage, Toast.LENGTH_SHORT).show();
                }
                // Earlier pages stay visible on error; the error placeholder replaces the list
                // only when nothing is loaded.
                if (data.size() == 0) {
                    mView.showPlaceholder(null, "出错了，请下拉重新加载");
                    mView.setLoadMore(false);
                }
            }
        }
    }

    private class NoMoreRunnable implements Runnable {
        @Override
        public void run() {
            if (mView != null) {
                mView.updateLoadTime();
                if (!mLoadMore) {
                    data.clear();
                }
                data.addAll(tempList);
                if (data.size() > 0) {
                    mView.hidePlaceholder();
                    mView.setData(data);
                } else {
                    mView.showPlaceholder(null, "没有数据");
                }
                // A short page is the last one, so load-more is turned off even when items were
                // added; page is not advanced.
                mView.setLoadMore(false);
            }
        }
    }

    private class OkRunnable implements Runnable {
        @Override
        public void run() {
            if (mView != null) {
                mView.updateLoadTime();
                if (!mLoadMore) {
                    data.clear();
                }
                data.addAll(tempList);
                if (data.size() > 0) {
                    mView.setData(data);
                    mView.hidePlaceholder();
                    mView.setLoadMore(true);
                } else {
                    mView.showPlaceholder(null, "没有数据");
                    // An empty full-page result cannot occur here because it would have gone to
                    // NoMoreRunnable, but refresh-with-zero still falls back to the placeholder.
                    mView.setLoadMore(false);
                }
                // Advanced only when a view is attached, after a full page has been merged.
                page++;
            }
        }
    }
}
