/*
 * Drives the store detail screen. It loads one store's details and a list of other stores on
 * AsyncManager worker threads and hands the results to the view through a main-looper Handler. It
 * also toggles the store's collected state from a JSON reply, sets up the image banner and starts
 * a phone call. isLoading and isOtherLoading drop repeat requests while one is pending, and
 * mHandler clears both on any message. onCreate must run before doCall because it captures the
 * Activity, and setBanner must run before showBanner because it stores the banner.
 */
package cn.mivatra.shangji.module.store.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;
import cn.mivatra.shangji.module.article.entity.HotNews;
import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.shangji.module.store.entity.StoreDetail;
import cn.mivatra.shangji.module.store.model.IStoreDetailModel;
import cn.mivatra.shangji.module.store.model.StoreDetailModelImpl;
import cn.mivatra.shangji.module.store.view.IStoreDetailView;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.widget.convenientbanner.ConvenientBanner;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.CBViewHolderCreator;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.Holder;
import cn.mivatra.wireless.common.widget.convenientbanner.listener.OnItemClickListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailPresenterImpl extends StoreDetailPresenter {
    /**
     * Set when a detail request starts and cleared by mHandler, so loadData calls made while a
     * request is pending return at once.
     */
    private boolean isLoading = false;
    /**
     * Same guard for loadOtherData; mHandler clears it together with isLoading on any message, so
     * a detail result also lets a new other-list request start.
     */
    private boolean isOtherLoading = false;
    private Activity activity;
    private ConvenientBanner mStoreDetailBanner;
    /**
     * Holds the msg text of the latest collect reply; it is written on a worker thread.
     */
    private String mCollectMsg = "";

    /**
     * Runs on the main thread: what 1 carries a StoreDetail and OTHERSUCCESS a List of Store,
     * while any other code, such as 2, only refreshes the load time and finishes loading.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView != null) {
                mView.updateLoadTime();
                switch (msg.what) {
                    case 1:
                        StoreDetail detail = (StoreDetail) msg.obj;
                        mView.setData(detail);
                        break;
                    case OTHERSUCCESS:
                        List<Store> list = (List<Store>) msg.obj;
                        mView.setOtherList(list);
                        break;
                }
                // Reached for success and failure alike, so an attached view always leaves its
                // loading state when a message arrives.
                mView.loadFinish();
            }
            // Cleared even when the view is gone, so later loads are not blocked.
            isLoading = false;
            isOtherLoading = false;
        }
    };

    /**
     * Codes for mCollectHandler; they differ from 1 and 2, so they never match the detail cases.
     */
    private static final int COLLECTFAIL = 0x42;
    private static final int COLLECTRESULT = 0x4d;

    private static final int OTHERFAIL = 0x63;
    private static final int OTHERSUCCESS = 0x58;

    /**
     * Built without a Looper, so it handles messages on the looper of the thread that creates this
     * presenter.
     */
    private Handler mCollectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String m = (String) msg.obj;
            if (mView == null) {
                return;
            }
            switch (msg.what) {
                // A failure passes COLLECTFAIL (0x42) to the view as the code while success passes
                // 0, so the view can tell them apart by code alone.
                case COLLECTFAIL:
                    mView.onCollectFinish(msg.what, m);
                    break;
                case COLLECTRESULT:
                    mView.onCollectFinish(0, m);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needs mView attached; doCall later uses the captured Activity to start the call intent
        // or show the toast.
        activity = mView.getActivity();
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
     * One model instance serves every worker task started by this presenter.
     */
    private IStoreDetailModel mModel = new StoreDetailModelImpl();

    @Override
    public void loadData(final String id) {
        if (!isLoading) {
            isLoading = true;
        } else {
            return;
        }
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null result and a thrown exception both end as what 2, which the handler
                    // treats as a finished load with no data.
                    StoreDetail info = mModel.getDetailInfo(id);
                    if (info == null) {
                        mHandler.sendEmptyMessage(2);
                    } else {
                        Message message = Message.obtain();
                        message.obj = info;
                        message.what = 1;
                        mHandler.sendMessage(message);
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

    @Override
    public void setBanner(ConvenientBanner mStoreDetailBanner, List<String> list) {
        super.setBanner(mStoreDetailBanner, list);
        mStoreDetailBanner.setRatio(2f);
        mStoreDetailBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        // Stored for showBanner, which dereferences it, so calling showBanner before setBanner
        // throws a NullPointerException.
        this.mStoreDetailBanner = mStoreDetailBanner;
    }

    /**
     * Shows the banner and binds each HotNews in data to its own LocalImageHolderView page; taps
     * on a page do nothing.
     */
    public void showBanner(List<HotNews> data) {
        mStoreDetailBanner.setVisibility(View.VISIBLE);
        mStoreDetailBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, data)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
    }

    /**
     * createView must run before UpdateUI, since UpdateUI loads the item's picture into the view
     * that createView stored.
     */
    private static class LocalImageHolderView implements Holder<HotNews> {
        private RectangleFrescoView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new RectangleFrescoView(context);
            imageView.setRatio(2f);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HotNews data) {
            imageView.load(data.getPic());
        }
    }

    @Override
    public void loadOtherData() {
        super.loadOtherData();
        if (!isOtherLoading) {
            isOtherLoading = true;
        } else {
            return;
        }
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                // When the model returns null, no message is sent, so isOtherLoading stays true
                // and later loadOtherData calls return early until mHandler next handles a
                // message.
                List<Store> otherList = mModel.getOtherList();
                if (otherList != null) {
                    Message message1 = Message.obtain();
                    message1.what = OTHERSUCCESS;
                    message1.obj = otherList;
                    mHandler.sendMessage(message1);
                }
            }
        });
    }

    private boolean isCollecting = false;

    @Override
    public void doCollect(final boolean isCollect, final String type_id) {
        super.doCollect(isCollect, type_id);
        isCollecting = true;
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                // isCollect describes the current state: true sends an uncollect request and false
                // sends a collect request, both with the same fixed first argument.
                if (isCollect) {
                    result = mModel.doUnCollect("5", type_id);
                } else {
                    result = mModel.doCollect("5", type_id);
                }
                JSONObject jsonObject;
                int code;
                try {
                    // The reply must be a JSON object with an int code and a string msg; for
                    // example {"code":0,"msg":"ok"} posts COLLECTRESULT and the view gets
                    // onCollectFinish(0, "ok"), while code 1 posts COLLECTFAIL and the view gets
                    // code 0x42.
                    jsonObject = new JSONObject(result);
                    code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    mCollectMsg = msg;
                    Message message = Message.obtain();
                    message.obj = msg;
                    if (code == 0) {
                        message.what = COLLECTRESULT;
                    } else {
                        message.what = COLLECTFAIL;
                    }
                    mCollectHandler.sendMessage(message);
                } catch (JSONException e) {
                    // A reply that is not valid JSON or lacks these fields sends no message, so
                    // the view gets no collect callback.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void doCall(String tel) {
        super.doCall(tel);
        // A null or empty number shows a toast instead of starting a call.
        if (!TextUtils.isEmpty(tel)) {
            Intent intent = new Intent();
            // ACTION_CALL places the call directly rather than opening the dialer, which on
            // Android needs the CALL_PHONE permission.
            intent.setAction("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + tel));
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "该商铺暂时没有联系电话", Toast.LENGTH_SHORT).show();
        }
    }

}
