/*
 * Loads pages of Entitative records for a list screen and pushes them into the view. loadData runs
 * the model call on a worker through AsyncManager and stores the page in temp. It then posts a
 * code to mHandler, which merges temp into data and updates placeholders on the handler's thread.
 * The isLoading, loadMore and page fields are shared between both sides. onCreate must run before
 * loadData, because it creates the model.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.mivatra.shangji.module.user.entity.Entitative;
import cn.mivatra.shangji.module.user.model.EntivitiveModelImpl;
import cn.mivatra.shangji.module.user.model.IEntivitiveModel;
import cn.mivatra.shangji.module.user.view.IEntityListView;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.ArrayList;
import java.util.List;

public class IEntivitivePresenterImpl extends IEntivitivePresenter {
    private IEntivitiveModel mPrizeModel;
    /**
     * Blocks overlapping fetches and is cleared only after the handler processes a result, so a
     * loadData call made meanwhile is dropped.
     */
    private boolean isLoading = false;
    private boolean loadMore = false;
    private List<Entitative> data = new ArrayList<>();
    private List<Entitative> temp = new ArrayList<>();
    /**
     * One-based page number, reset to 1 on refresh and advanced only after a full page.
     */
    private int page = 1;
    /**
     * Page length threshold; a result shorter than this marks the final page.
     */
    private int size = 10;
    private Activity mActivity;

    /**
     * Created without a Looper, so it handles messages on the thread that built the presenter; all
     * view calls happen here.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (mView!=null){
                switch (msg.what) {
                    case 1:
                        // A refresh replaces the list, while load-more appends.
                        if (!loadMore) {
                            data.clear();
                        }
                        data.addAll(temp);
                        if (data.size() > 0) {
                            mView.setData(data);
                            mView.hidePlaceholder();
                            mView.setLoadMore(false);
                        }else{
                            mView.showPlaceholder(null,"没有数据");
                            mView.setLoadMore(false);
                        }
                        // For example, a full page of 10 at page 1 moves page to 2 for the next
                        // load-more.
                        page++;
                        break;
                    case 2:
                        if (msg.obj!=null&&msg.obj instanceof Exception){
                            Exception e = (Exception)msg.obj;
                        }
                        // An error keeps any rows already shown and shows the error placeholder
                        // only when the list is empty.
                        if (data.size()==0){
                            mView.showPlaceholder(null,"出错了，请下拉重新加载");
                            mView.setLoadMore(false);
                        }
                        break;
                    case 3:
                        if (!loadMore) {
                            data.clear();
                        }
                        data.addAll(temp);
                        if (data.size() > 0) {
                            mView.hidePlaceholder();
                            mView.setData(data);
                        } else {
                            mView.showPlaceholder(null,"没有数据");
                        }
                        mView.setLoadMore(false);
                        break;
                }
                // Releases the guard on every message code, so the next loadData can run.
                isLoading = false;
                mView.loadFinish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mActivity = mView.getActivity();
        mPrizeModel = new EntivitiveModelImpl();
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
    public void loadData(boolean isAdd) {
        super.loadData(isAdd);
        if (!isLoading) {
            isLoading = true;
            // Stored in a field because both the worker and the handler read it.
            loadMore = isAdd;
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!loadMore) {
                            page = 1;
                            data.clear();
                        }
                        temp.clear();
                        // The model's list replaces temp, so the handler merges whatever list this
                        // call returned.
                        temp = mPrizeModel.loadData(page);
                        Log.i("data", temp.toString());
                        // a short page means there is nothing more to load
                        if (temp.size() < size) {
                            // For example, 7 rows is less than 10, so code 3 is sent and page
                            // stays put.
                            mHandler.sendEmptyMessage(3);
                        } else {
                            mHandler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = e;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }
}
