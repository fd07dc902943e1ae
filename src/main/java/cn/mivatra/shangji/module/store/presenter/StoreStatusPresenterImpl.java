/*
 * Loads stores page by page and runs edit, shelve, delete and publish actions, feeding results
 * back to the attached IStoreStatusView. Network work goes through the model on AsyncManager
 * background threads, and outcomes come back as Message codes to mHandler, which runs on the main
 * looper and is where the view is driven. Load state (isLoading, loadMore, page, tempList, data)
 * is shared between the worker and the handler: the worker fills tempList, and the handler merges
 * it into data and advances the page. Actions record the clicked row and the server's text before
 * posting a result code.
 */
package cn.mivatra.shangji.module.store.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.mivatra.shangji.module.store.StoreRentActivity;
import cn.mivatra.shangji.module.store.StoreSellActivity;
import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.shangji.module.store.model.IStoreModel;
import cn.mivatra.shangji.module.store.model.StoreStatusModelImpl;
import cn.mivatra.shangji.module.store.view.IStoreStatusView;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreStatusPresenterImpl extends StoreStatusPresenter{
    /**
     * Set when a load starts and cleared at the end of every handled message; while set, further
     * loadData calls are ignored.
     */
    private boolean isLoading = false;
    /**
     * Remembered from the last loadData so the handler knows whether to append to data or replace
     * it.
     */
    private boolean loadMore = false;
    private int type;
    /**
     * Next page to request, starting at 1; reset on a fresh load and incremented only after a full
     * page (code 1).
     */
    private int page = 1;
    /**
     * Page-size threshold only: a page with fewer rows than this is treated as the last one.
     */
    private int size = 10;

    /**
     * Holds the page most recently fetched by the worker until the handler copies it into data.
     */
    private List<Store> tempList = new ArrayList<>();
    /**
     * Accumulated rows handed to the view; grows by one page per successful load-more.
     */
    private List<Store> data = new ArrayList<>();
    private Context context;

    // ui -> 操作结果处理
    public static final int SORTSUCCESS = 333;  // 上架成功
    public static final int SORTFAIL = 444; //上架失败
    public static final int DELETESUCCESS = 111;    // 删除成功
    public static final int DELETEFAIL = 222;       // 删除失败
    public static final int PUBLISHSUCCESS = 555;   // 发布成功
    public static final int PUBLISHFAIL = 666;      // 发布失败

    /**
     * Text of the msg field from the last action response, forwarded to the view along with the
     * result code.
     */
    private String message="";

    private IStoreModel mModel;
    // ui -> 提示
    private int mPostion = -1;


    public StoreStatusPresenterImpl(Context context) {
        this.context = context;
        // The model is created here, so every instance of this presenter talks to a
        // StoreStatusModelImpl.
        mModel = new StoreStatusModelImpl();
    }

    /**
     * Lifecycle callbacks are empty; no state is saved or released across them.
     */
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

    /**
     * Starts one page request unless one is already pending. Example: with page at 3 and loadMore
     * true, the worker asks the model for page 3 of the given type; 10 rows post code 1 and page
     * becomes 4, while 6 rows post code 3 and load-more is switched off.
     */
    @Override
    public void loadData(final boolean loadMore, final int type) {
        super.loadData(loadMore,type);
        // Calls made while a load is pending are dropped, not queued.
        if (!isLoading) {
            isLoading = true;
            this.type = type;
            this.loadMore = loadMore;

                AsyncManager.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            boolean isReset = !loadMore ? true : false;
                            // A fresh load restarts at page 1 and drops accumulated rows; the
                            // handler clears data again for the same case.
                            if (isReset) {
                                page = 1;
                                data.clear();
                            }


                            tempList.clear();
                            // tempList is replaced by the model's list; the rows of the earlier
                            // page are already held in data by then.
                            tempList = mModel.getStoreListInfo(type,page);
                            Log.i("data",tempList.toString());

                            // Fewer than size rows means no further pages, so code 3 disables
                            // load-more; a full page posts code 1 and leaves it on.
                            if (tempList.size() < size) {
                                mHandler.sendEmptyMessage(3);
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure, including one thrown by the model, is posted as code 2
                            // with the exception attached.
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
     * Opens the editor matching the store's handle_type: 1 goes to StoreRentActivity, 2 and any
     * other value to StoreSellActivity. The store travels as a Serializable under "data" inside a
     * Bundle stored as the "store" extra, so the target activities read it back with those two
     * keys.
     */
    @Override
    public void doEdit(Store store) {
        super.doEdit(store);
        int handle_type= store.getHandle_type();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", store);
            intent.putExtra("store", bundle);
            if (1 == handle_type){
                intent.setClass(context, StoreRentActivity.class);
            }else if (2 == handle_type){
                intent.setClass(context, StoreSellActivity.class);
            }else {
                intent.setClass(context, StoreSellActivity.class);
            }
            context.startActivity(intent);


    }

    /**
     * Records the row, then on a worker sends the request through the model and expects JSON with
     * an integer code and a msg; code 0 posts SORTSUCCESS, any other code posts SORTFAIL.
     */
    @Override
    public void doSortout(int position, final String id, final String userId) {
        super.doSortout(position, id, userId);
        mPostion = position;
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                String res = mModel.doSortout(id, userId);
                Log.d("res", res);
                try {
                    JSONObject jsonObject = new JSONObject(res);

                    int code = jsonObject.getInt("code");
                    // msg is read before code is checked, so the view gets the server's text for
                    // both outcomes.
                    message = jsonObject.getString("msg");
                    if (code == 0) {
                        mHandler.sendEmptyMessage(SORTSUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(SORTFAIL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same flow as doSortout, posting DELETESUCCESS or DELETEFAIL.
     */
    @Override
    public void doDelete(int position, final String id, final String userId) {
        super.doDelete(position, id, userId);
        mPostion = position;
        AsyncManager.execute(new Runnable() {

            @Override
            public void run() {
                String res = mModel.doDelete(id, userId);
                Log.d("delete", res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    message = jsonObject.getString("msg");
                    if (code == 0) {
                        mHandler.sendEmptyMessage(DELETESUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(DELETEFAIL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as doSortout, posting PUBLISHSUCCESS or PUBLISHFAIL.
     */
    @Override
    public void doPublish(int position, final String id, final String userId) {
        super.doPublish(position, id, userId);
        mPostion = position;
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                String res = mModel.doPublish(id, userId);
                Log.d("publish", res);
                try {
                    JSONObject jsonObject = new JSONObject(res);

                    int code = jsonObject.getInt("code");
                    message = jsonObject.getString("msg");
                    if (code == 0) {
                        mHandler.sendEmptyMessage(PUBLISHSUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(PUBLISHFAIL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bound to the main looper so view updates run on the UI thread whichever thread posted the
     * message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // With no view attached the message is dropped, but isLoading is still cleared below
            // so later loads can start.
            if (mView != null) {
                // Every message, loads and actions alike, refreshes the view's load time first.
                mView.updateLoadTime();
                switch (msg.what) {
                    case 1://加载成功
                        // Code 1, a full page: for a fresh load data is replaced, otherwise the
                        // page is appended to the existing rows.
                        if (!loadMore) {
                            data.clear();
                        }
                        data.addAll(tempList);
                        if (data.size() > 0) {
                            mView.setData(data);
                            mView.hidePlaceholder();
                            mView.setLoadMore(true);
                        } else {
                            // 显示占位图
                            mView.showPlaceholder(null, "没有数据");
                            mView.setLoadMore(false);
                        }
                        // Only a full page advances the page number, so the next load-more
                        // requests the following page.
                        page++;

                        break;
                    case 2://加载失败
                        if (msg.obj != null && msg.obj instanceof Exception) {
                            Exception e = (Exception) msg.obj;
                        }

                        // On failure existing rows stay visible; the error placeholder appears
                        // only when nothing has been loaded yet.
                        if (data.size() == 0) {
                            // 显示占位图
                            mView.showPlaceholder(null, "出错了，请下拉重新加载");
                            mView.setLoadMore(false);
                        }



                        break;


                    // Code 3, the last page: rows merge as in code 1, but load-more is turned off
                    // whether or not any rows exist.
                    case 3:
                        if (!loadMore) {
                            data.clear();
                        }
                        data.addAll(tempList);
                        if (data.size() > 0) {
                            mView.hidePlaceholder();
                            mView.setData(data);
                        } else {
                            mView.showPlaceholder(null, "没有数据");
                        }

                        mView.setLoadMore(false);
                        break;

                    case SORTSUCCESS:       // 上架
                    {
                        // Action results pass the server message and the clicked row back so the
                        // view can update that item.
                        mView.showCtrlResult(SORTSUCCESS, message, mPostion);

                    }
                    break;
                    case SORTFAIL:       // 上架
                    {
                        mView.showCtrlResult(SORTFAIL, message, mPostion);

                    }
                    break;
                    case DELETESUCCESS:       // 删除
                    {
                        mView.showCtrlResult(DELETESUCCESS, message, mPostion);

                    }
                    break;
                    case DELETEFAIL:       // 删除
                    {
                        mView.showCtrlResult(DELETEFAIL, message, mPostion);
                    }
                    break;
                    case PUBLISHSUCCESS:       // 发布
                    {

                        mView.showCtrlResult(PUBLISHSUCCESS, message, mPostion);
                    }
                    break;
                    case PUBLISHFAIL:       // 发布
                    {
                        mView.showCtrlResult(PUBLISHFAIL, message, mPostion);
                    }
                    break;
                }
                // Runs after every handled code; mPostion is set back to -1 so a later message
                // does not reuse an old row.
                mView.loadFinish();
                mPostion = -1;
            }
            // Cleared for every message, including action results, which releases the guard in
            // loadData.
            isLoading = false;
        }

    };



}
