/*
 * Pages leave messages into ILeaveMeaageView: loadData hands the model call to an AsyncManager
 * worker, which posts a result code to a Handler on the main looper that merges the page into data
 * and drives the view's placeholder, load-more and finish calls. Both sides share page, tempList,
 * data, loadMore and isLoading, and a new request is ignored until the handler has cleared
 * isLoading. Fewer than size results count as the last page (code 3), a full page is code 1 and
 * moves page on, and a thrown exception is code 2. The lifecycle callbacks do nothing and
 * checkAndInitIntent returns false.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.mivatra.shangji.module.user.entity.LeaveMessage;
import cn.mivatra.shangji.module.user.model.ILeaveMessageModel;
import cn.mivatra.shangji.module.user.model.LeaveMessageModelImpl;
import cn.mivatra.shangji.module.user.view.ILeaveMeaageView;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.ArrayList;
import java.util.List;

public class LeaveMsgPresenterImpl extends LeaveMsgPresenter {

    /**
     * Guards against overlapping loads; only handleMessage clears it.
     */
    private boolean isLoading = false;
    private boolean loadMore = false;
    /**
     * Page number sent to the model: 1 after a refresh, plus one after each full page.
     */
    private int page = 1;
    /**
     * A fetched page shorter than this ends paging; e.g. 4 items gives code 3.
     */
    private int size = 10;
    /**
     * Latest page returned by the model, written on the worker thread and merged on the main
     * thread.
     */
    private List<LeaveMessage> tempList = new ArrayList<LeaveMessage>();
    /**
     * Everything loaded so far; this same list is what the view receives in setData.
     */
    private List<LeaveMessage> data = new ArrayList<>();

    /**
     * Main-looper handler, so view updates run on the UI thread; isLoading is reset at the end of
     * every message even if the view is gone.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView != null) {
                mView.updateLoadTime();
                switch (msg.what) {
                    case 1:
                        // A refresh replaces the rows; a load more keeps them and appends
                        // tempList.
                        if (!loadMore)
                            data.clear();
                        data.addAll(tempList);
                        if (data.size() > 0) {
                            mView.setData(data);
                            mView.hidePlaceholder();
                            mView.setLoadMore(false);
                        } else {
                            mView.showPlaceholder(null, "\u6ca1\u6709\u6570\u636e");
                            mView.setLoadMore(false);
                        }
                        // e.g. a full page 2 leaves page at 3 for the next load more.
                        page++;
                        break;
                    case 2:
                        if (msg.obj != null && msg.obj instanceof Exception) {
                            Exception exception = (Exception) msg.obj;
                            ;
                        }
                        // Existing rows stay visible on failure; the placeholder appears only when
                        // the list is empty.
                        if (data.size() == 0) {
                            mView.showPlaceholder(null,
                                    "\u51fa\u9519\u4e86\uff0c\u8bf7\u4e0b\u62c9\u91cd\u65b0\u52a0\u8f7d");
                            mView.setLoadMore(false);
                        }
                        break;
                    case 3:
                        if (!loadMore)
                            data.clear();
                        data.addAll(tempList);
                        if (data.size() > 0) {
                            mView.hidePlaceholder();
                            mView.setData(data);
                        } else {
                            mView.showPlaceholder(null, "\u6ca1\u6709\u6570\u636e");
                        }
                        mView.setLoadMore(false);
                        break;
                }
                // Called once per message, after whichever branch ran.
                mView.loadFinish();
            }
            isLoading = false;

        }
    };
    private ILeaveMessageModel mModel = new LeaveMessageModelImpl();


    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        return false;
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

    /**
     * Ignored while a load is in progress; otherwise records loadMore and queues the fetch.
     * super.loadData has an empty body.
     */
    @Override
    public void loadData(boolean loadMore) {
        super.loadData(loadMore);
        if (!isLoading) {
            isLoading = true;
            this.loadMore = loadMore;
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        // A refresh restarts at page 1 and drops accumulated rows before fetching.
                        if (!loadMore) {
                            page = 1;
                            data.clear();
                        }
                        tempList.clear();
                        tempList = mModel.loadData(page);
                        // A short result means no further pages, so code 3 is sent rather than 1.
                        if (tempList.size() < size) {//最后一页
                            mHandler.sendEmptyMessage(3);
                        } else
                            mHandler.sendEmptyMessage(1);

                    } catch (Exception e) {
                        // Failures reach the handler as code 2 with the exception in obj.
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
