/*
 * Shows a paged list of red-package prizes and opens a detail screen for one of them. loadData
 * fetches a page from the model on a background task and stores it in temp. It then posts a
 * message code to mHandler, which merges temp into data on the handler's thread and updates the
 * view. isLoading blocks overlapping loads until the handler finishes. goDetail records the tapped
 * position so that onActivityResult can drop that entry when the detail screen returns an Intent.
 * onCreate must run first, because it sets mActivity and mPrizeModel.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.mivatra.shangji.module.user.RedPackagePrizeDetailActivity;
import cn.mivatra.shangji.module.user.entity.RedPackagePrize;
import cn.mivatra.shangji.module.user.model.IPrizeListModel;
import cn.mivatra.shangji.module.user.model.PrizeListModelImpl;
import cn.mivatra.shangji.module.user.view.IPrizeListView;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.ArrayList;
import java.util.List;

public class RedPackagePrizeListPresenterImpl extends IRedPackagePrizeListPresenter {
    /**
     * Request code passed to startActivityForResult in goDetail and matched again in
     * onActivityResult.
     */
    public static final int REDPKADAPTER = 99;

    private Activity mActivity;

    private IPrizeListModel mPrizeModel;

    //线程加载状态
    private boolean isLoading = false;

    //加载更多状态
    private boolean loadMore = false;

    /**
     * Holds every item shown so far; it is the list handed to mView.setData.
     */
    private List<RedPackagePrize> data = new ArrayList<>();

    /**
     * Holds only the most recent page; loadData replaces it with the list the model returns.
     */
    private List<RedPackagePrize> temp = new ArrayList<>();
    List<RedPackagePrize> packageList;

    //页码
    private int page = 1;

    //浏览条数
    private int size = 10;

    //点击红包的Position
    private int mPistion = -1;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mView != null) {
                switch (msg.what) {
                    // A full page came back. A refresh replaces data and a load-more appends to
                    // it, and only this case advances page. For example, page 1 returning 10 items
                    // sets page to 2 for the next load-more.
                    case 1:
                        if (!loadMore) {
                            data.clear();
                        }
                        data.addAll(temp);
                        if (data.size() > 0) {
                            mView.setData(data);
                            mView.hidePlaceholder();
                            mView.setLoadMore(false);
                        } else {
                            mView.showPlaceholder(null, "没有数据");
                            mView.setLoadMore(false);
                        }
                        page += 1;
                        break;
                    case 2:
                        if (msg.obj != null) {
                            if (msg.obj instanceof Exception) {
                                Exception obj = (Exception) msg.obj;
                            }
                        }

                        // A failed load shows the error placeholder only when nothing is on
                        // screen, so items loaded earlier stay visible.
                        if (data.size() == 0) {
                            mView.showPlaceholder(null, "出错了，请下拉重新加载");
                            mView.setLoadMore(false);
                        }
                        break;
                    // A short page came back (fewer than size items). page is not advanced, so
                    // another load-more asks for the same page number again.
                    case 3:
                        if (!loadMore) {
                            data.clear();
                        }
                        data.addAll(temp);
                        if (data.size() > 0) {
                            mView.hidePlaceholder();
                            mView.setData(data);
                        } else {
                            mView.showPlaceholder(null, "没有数据");
                        }
                        mView.setLoadMore(false);
                        break;
                }
                // Runs after every message code, which frees the guard in loadData, but only while
                // mView is non-null.
                isLoading = false;
                mView.loadFinish();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        mActivity = mView.getActivity();
        mPrizeModel = new PrizeListModelImpl();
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
     * 加载数据
     *
     * @param isAdd
     */
    @Override
    public void loadData(boolean isAdd) {
        super.loadData(isAdd);
        // Drops the call while a load is in flight, so a refresh cannot overlap a load-more.
        if (isLoading == false) {
            isLoading = true;
            this.loadMore = isAdd;
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A refresh restarts from page 1 and empties data on the background
                        // thread, before any result arrives.
                        if (!loadMore) {
                            page = 1;
                            data.clear();
                        }
                        // Clears the previous page's list before temp is pointed at the model's
                        // new list.
                        temp.clear();
                        temp = mPrizeModel.LoadData(page);
                        Log.i("data", temp.toString());
                        // The page length decides the message code: 10 items posts 1, while 9 or
                        // fewer posts 3.
                        if (temp.size() < size) {
                            mHandler.sendEmptyMessage(3);
                        } else {
                            mHandler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        // Passes the exception to the handler as msg.obj under code 2.
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = e;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * 跳转红包详情页
     *
     * @param id
     * @param postion
     */
    @Override
    public void goDetail(String id, int postion) {
        // The position is stored before the detail screen starts, because onActivityResult reads
        // it later.
        this.mPistion = postion;
        super.goDetail(id, postion);
        Intent intent = new Intent(mActivity, RedPackagePrizeDetailActivity.class);
        intent.putExtra("red_pck_id", id);
        mActivity.startActivityForResult(intent, REDPKADAPTER);
    }

    /**
     * 接受消息
     *
     * @param requestcode
     * @param resultcode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);
        // Acts only on this request code with a non-null Intent; the result code is not checked.
        if (requestcode == REDPKADAPTER && intent != null) {
            // Removes the entry at the stored position and pushes the shortened list back to the
            // view.
            RedPackagePrize packagePrize = data.get(mPistion);
            data.remove(packagePrize);
            mView.setData(data);
        }
    }
}
