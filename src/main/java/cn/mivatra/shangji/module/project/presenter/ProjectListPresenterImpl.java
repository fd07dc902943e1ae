/*
 * Loads a paged list of project items for a method name and parameter map taken from the launching
 * intent. Each page is fetched off the calling thread through AsyncManager, and the result is
 * applied to the view by runnables posted through mMainHandler. checkAndInitIntent must succeed,
 * or resetMethod and resetParams must have been called, before loadData will run. A load sets
 * isLoading, and only FinalRunnable clears it, so calls made while a fetch is in flight are
 * dropped. The worker writes page and tempList, and the posted runnables read them to merge the
 * new items into data.
 */
package cn.mivatra.shangji.module.project.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.shangji.module.project.model.IProjectListModel;
import cn.mivatra.shangji.module.project.model.ProjectListModelImpl;
import cn.mivatra.shangji.module.project.view.IProjectListView;
import cn.mivatra.wireless.common.async.AsyncManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProjectListPresenterImpl extends AProjectListPresenter {

    /**
     * Created in onCreate and used by every loadData call, so onCreate must run before the first
     * load.
     */
    private IProjectListModel mProjectListModel;
    /**
     * Sent to the model with mParams on every page request; set from the intent or by resetMethod.
     */
    private String mMethod;
    private Map<String, String> mParams;

    /**
     * True from the start of a load until FinalRunnable runs, so a second loadData during a fetch
     * returns without doing anything.
     */
    private boolean isLoading = false;

    /**
     * Copied from the last loadData argument so the worker and the result runnables agree on
     * whether this is a refresh.
     */
    private boolean mLoadMore = false;

    /**
     * Next page to request; reset to 1 on refresh and advanced only by OkRunnable, so a short or
     * failed page leaves it unchanged.
     */
    private int page = 1;
    /**
     * Size of a full page; a fetch returning fewer items, e.g. 7, is treated as the last page.
     */
    private int size = 10;

    /**
     * All items shown so far; the same list instance is passed to setData every time.
     */
    private List<ProjectItemBean> data = new ArrayList<>();

    private List<ProjectItemBean> tempList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps an existing model if onCreate is called again.
        if (mProjectListModel == null) {
            mProjectListModel = new ProjectListModelImpl();
        }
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
        try {
            // The params extra holds a JSON object of string pairs; if it is absent Gson yields
            // null, and malformed JSON throws into the catch below.
            mMethod = intent.getStringExtra("method");
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            mParams = gson.fromJson(intent.getStringExtra("params"), type);
            if (mParams != null && !TextUtils.isEmpty(mMethod)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure path ends here: a toast if a view is attached, then false.
        if (mView != null) {
            Toast.makeText(mView.getActivity(), "方法或参数缺失", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public void loadData(final boolean loadMore) {
        // Also calls loadFinish so the view's loading indicator is not left running.
        if (mParams == null || TextUtils.isEmpty(mMethod)) {
            if (mView != null) {
                Toast.makeText(mView.getActivity(), "方法或参数缺失", Toast.LENGTH_SHORT).show();
                mView.loadFinish();
            }
            return;
        }
        if (isLoading) {
            return;
        }

        this.isLoading = true;
        this.mLoadMore = loadMore;

        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A refresh restarts at page 1 before fetching; a load-more fetches the
                    // current page value.
                    if (!mLoadMore) {
                        page = 1;
                    }
                    tempList = mProjectListModel.getProjectItems(mMethod, mParams, page);

                    // Exactly one result runnable is posted per successful fetch: e.g. 10 items
                    // posts OkRunnable, 3 items posts NoMoreRunnable.
                    if (tempList.size() < size) {
                        mMainHandler.post(new NoMoreRunnable());
                    } else {
                        mMainHandler.post(new OkRunnable());
                    }

                } catch (Exception e) {
                    // Any exception, including one from the model, skips the result runnables and
                    // posts only the error.
                    e.printStackTrace();
                    mMainHandler.post(new ErrorRunnable("加载数据出错"));
                } finally {
                    // Posted after the result or error runnable on the same handler, so loadFinish
                    // and clearing isLoading follow the data update.
                    mMainHandler.post(new FinalRunnable());
                }
            }
        });
    }

    @Override
    public void resetParams(Map<String, String> params) {
        // A null map is ignored and the previous params remain; nothing reloads until loadData is
        // called.
        if (params != null) {
            this.mParams = params;
        }
    }

    @Override
    public void resetMethod(String method) {
        // An empty or null method is ignored in the same way.
        if (!TextUtils.isEmpty(method)) {
            this.mMethod = method;
        }
    }

    private class FinalRunnable implements Runnable {
        @Override
        public void run() {
            if (mView != null) {
                mView.loadFinish();
            }
            // Cleared even when no view is attached, so later loads are not blocked.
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
                // The error placeholder appears only when nothing is shown yet; with earlier pages
                // loaded, they stay and only the toast appears.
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
                    // A refresh replaces the old items; a load-more appends to them.
                    data.clear();
                }
                data.addAll(tempList);
                if (data.size() > 0) {
                    mView.hidePlaceholder();
                    mView.setData(data);
                } else {
                    mView.showPlaceholder(null, "没有数据");
                }
                // Load-more is turned off in both branches because this was the last page; page is
                // not advanced.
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
                    mView.setLoadMore(false);
                }
                // Advanced only here and only while a view is attached, so the next load-more asks
                // for the following page.
                page++;
            }
        }
    }
}
