/*
 * Drives a search screen. onCreate builds the model, then starts two independent background loads,
 * one for hot search words and one for saved history. Each load posts its result through
 * mMainHandler and applies it only if a view is still attached. doSearch saves a non-empty keyword
 * and refreshes the history. It then opens ProjectConditionSearchActivity with the keyword and
 * finishes the current activity. clearHistory empties the stored history and shows an empty list.
 */
package cn.mivatra.shangji.module.project.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mivatra.shangji.module.project.ProjectConditionSearchActivity;
import cn.mivatra.shangji.module.project.entity.KeywordBean;
import cn.mivatra.shangji.module.project.entity.SearchHistoryBean;
import cn.mivatra.shangji.module.project.model.IProjectSearchModel;
import cn.mivatra.shangji.module.project.model.ProjectSearchModelImpl;
import cn.mivatra.shangji.module.project.view.IProjectSearchView;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.ArrayList;
import java.util.List;

public class ProjectSearchPresenterImpl extends AProjectSearchPresenter {

    private IProjectSearchModel mProjectSearchModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be assigned before the two loads below, since their background runnables use it.
        mProjectSearchModel = new ProjectSearchModelImpl();

        // The two loads run separately, so their results may arrive in either order.
        loadHotSearchWords();
        loadHistory();

    }

    @Override
    public void loadHotSearchWords() {
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Held in a final local so the posted runnable can capture it; on an exception
                    // only the stack trace is printed and the view is left unchanged.
                    final List<KeywordBean> data = mProjectSearchModel.getHotSearchWords();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.setHotSearchWords(data);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadHistory() {
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<SearchHistoryBean> data = mProjectSearchModel.loadSearchHistory();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.setHistory(data);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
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
        // Returns false on every call and reads nothing from the intent.
        return false;
    }

    @Override
    public void doSearch(String keyword) {
        // A null or empty keyword does nothing.
        if (!TextUtils.isEmpty(keyword)) {
            try {
                // Runs on the calling thread, not through AsyncManager; the returned list is the
                // updated history shown to the view.
                List<SearchHistoryBean> data = mProjectSearchModel.saveSearchHistory(keyword);
                if (mView != null) {
                    mView.setHistory(data);
                    Intent intent = new Intent(mView.getActivity(), ProjectConditionSearchActivity.class);
                    // The keyword is passed twice, once as the search keywords and once as the
                    // title of the next screen.
                    intent.putExtra("keywords", keyword);
                    intent.putExtra("title", keyword);
                    mView.getActivity().startActivity(intent);
                    // Finishing removes the search screen from the back stack once the result
                    // screen starts.
                    mView.getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clearHistory() {
        try {
            mProjectSearchModel.clearSearchHistory();
            if (mView != null) {
                // Shows a new empty list rather than reading the cleared history back from the
                // model.
                mView.setHistory(new ArrayList<SearchHistoryBean>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
