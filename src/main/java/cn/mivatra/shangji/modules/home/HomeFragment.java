/*
 * Shows the home screen: a pull-to-refresh list of recommended items under a header view that
 * shows a banner and an action section. On creation it either shows cached JSON for the list,
 * banner and action sections or starts a pull refresh that reloads all three. The list JSON is
 * fetched on a worker thread and then cached with a shared timestamp. All results reach the UI as
 * messages to dataLoadHandler, keyed by code: 1 list JSON, 2 error, 4 banner JSON, 5 action JSON.
 * Handling any message ends the refresh animation and clears isLoading, which is what lets the
 * next loadData run.
 */
package cn.mivatra.shangji.modules.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.ConnectivityManage;
import cn.mivatra.shangji.common.adapter.HomeProjectAdapter;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.modules.base.ZwBaseFragment;
import cn.mivatra.shangji.modules.home.pojo.HomeItemEntity;
import cn.mivatra.shangji.modules.home.widget.HomeHeaderView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends ZwBaseFragment {
    private View mBaseView;
    private DispatchChildListView contentLv;
    private PullToRefreshListView bodyPtrlv;
    private HomeHeaderView mHeaderView;
    private HomeProjectAdapter adapter;
    private PlaceholderAdapter placeholderAdapter;
    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<HomeItemEntity> datas = new ArrayList<HomeItemEntity>();
    /**
     * Holds the last successfully parsed items; a failed parse leaves the previous contents here,
     * and they are shown again.
     */
    private List<HomeItemEntity> tempList = new ArrayList<HomeItemEntity>();
    /**
     * Set to true by the loadData worker thread and reset by dataLoadHandler after any message, so
     * a refresh requested while one is running is ignored.
     */
    protected boolean isLoading = false;
    /**
     * Each URL also serves as the disk-cache key for its response, after hashing with
     * DataFilecache.hashKeyForDisk.
     */
    private String url = "http://app.example/index.php?r=index/getAdverRecommend";
    private String url_banner = "http://app.example/index.php?r=index/getAdverSlide";
    private String url_action = "http://app.example/index.php?r=index/getAdverPerfect";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.fragment_home, container, false);
        findView();
        initListView();

        PushAgent.getInstance(getActivity()).onAppStart();
        // Must follow initListView, because it may start a refresh on bodyPtrlv or post messages
        // whose handling uses contentLv and the adapters.
        loadLocalData();
        return mBaseView;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }

    private void findView() {
        mHeaderView = new HomeHeaderView(getActivity());
        bodyPtrlv = (PullToRefreshListView) mBaseView.findViewById(R.id.home_content_ptrlv);
    }

    private void initListView() {
        bodyPtrlv.setPullLoadEnabled(false);// 不支持上拉加载更多
        bodyPtrlv.setHasMoreData(false);// 去除默认的显示加载更多
        bodyPtrlv.setScrollLoadEnabled(false);
        contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
        contentLv.addHeaderView(mHeaderView);
        contentLv.setDivider(null);
        // The header is added before any adapter is set, and is then kept across every adapter
        // swap in dataLoadHandler.
        mHeaderView.registerSlideableViewPager(contentLv);

        placeholderAdapter = new PlaceholderAdapter(getActivity(), R.drawable.xiaoshang_zm, "加载中...",
                new PlaceholderAdapter.OnPlaceholderClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the placeholder starts a refresh only when no load is running.
                        if (!isLoading) bodyPtrlv.doPullRefreshing(true, 500l);
                    }
                });
        adapter = new HomeProjectAdapter(getActivity(), datas);
        adapter.notifyDataSetChanged();

        // Pull-down refreshes each section: the header view loads its own banner and action data,
        // and loadData fetches the list.
        bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mHeaderView.loadBanner();
                mHeaderView.loadAction();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // The placeholder, showing "加载中...", stays until the first list or error message is
        // handled.
        contentLv.setAdapter(placeholderAdapter);
    }

    /**
     * Offline, any cached data is shown regardless of age. Online, one cache time stored in
     * preferences decides freshness for all three sections. Example: saved 20 minutes ago gives
     * 1,200,000 ms, which is within 1,800,000, so cached data is used; 40 minutes gives 2,400,000,
     * so it is not.
     */
    private void loadLocalData() {
        boolean result = ConnectivityManage.checkNetworkInfo(getActivity());
        if (!result) {
            loadUnDateLocalData();
        } else {
            String cacheTime = SharePreferenceUtil.getCacheTime();
            if (cacheTime != null && !"".equals(cacheTime)) {
                // 缓存在 30 分钟内视为有效
                long cachedtime = System.currentTimeMillis() - Long.parseLong(cacheTime);
                String key = DataFilecache.hashKeyForDisk(url);
                String cacheData = DataCacheManager.getFiles(key);
                String key_banner = DataFilecache.hashKeyForDisk(url_banner);
                String cacheData_banner = DataCacheManager.getFiles(key_banner);
                String key_action = DataFilecache.hashKeyForDisk(url_action);
                String cacheData_action = DataCacheManager.getFiles(key_action);
                boolean flag = false;
                boolean flag_banner = false;
                boolean flag_action = false;
                if (cacheData != null && !"".equals(cacheData) && cachedtime <= 1800000L) {
                    flag = true;
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = cacheData;
                    dataLoadHandler.sendMessage(msg);
                }

                if (cacheData_banner != null && !"".equals(cacheData_banner) && cachedtime <= 1800000L) {
                    flag_banner = true;
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = cacheData_banner;
                    dataLoadHandler.sendMessage(msg);
                }

                if (cacheData_action != null && !"".equals(cacheData_action) && cachedtime <= 1800000L) {
                    flag_action = true;
                    Message msg = Message.obtain();
                    msg.what = 5;
                    msg.obj = cacheData_action;
                    dataLoadHandler.sendMessage(msg);
                }

                // If any one section is missing or stale, a full refresh runs. This reloads all
                // three, including sections already shown from cache.
                if (!flag || !flag_banner || !flag_action) {
                    bodyPtrlv.doPullRefreshing(true, 500l);
                }
            } else {
                bodyPtrlv.doPullRefreshing(true, 500l);
            }
        }
    }

    /**
     * Shows every cached section without checking its age. It also runs on the loadData worker
     * thread, where it only reads files and posts messages.
     */
    private void loadUnDateLocalData() {

        String key = DataFilecache.hashKeyForDisk(url);
        String cacheData = DataCacheManager.getFiles(key);
        String key_banner = DataFilecache.hashKeyForDisk(url_banner);
        String cacheData_banner = DataCacheManager.getFiles(key_banner);
        String key_action = DataFilecache.hashKeyForDisk(url_action);
        String cacheData_action = DataCacheManager.getFiles(key_action);
        boolean flag = false;
        boolean flag_banner = false;
        boolean flag_action = false;
        if (cacheData != null && !"".equals(cacheData)) {
            flag = true;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = cacheData;
            dataLoadHandler.sendMessage(msg);
        }

        if (cacheData_banner != null && !"".equals(cacheData_banner)) {
            flag_banner = true;
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = cacheData_banner;
            dataLoadHandler.sendMessage(msg);
        }
        if (cacheData_action != null && !"".equals(cacheData_action)) {
            flag_action = true;
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = cacheData_action;
            dataLoadHandler.sendMessage(msg);
        }

        // Unlike loadLocalData's ||, this posts the error message only when none of the three
        // sections is cached. That way at least one message is always posted.
        if (!flag && !flag_banner && !flag_action) {
            Message msg = Message.obtain();
            msg.what = 2;
            dataLoadHandler.sendMessage(msg);
        }
    }

    /**
     * Runs the network fetch off the calling thread. isLoading is set inside the thread, not
     * before start.
     */
    protected void loadData() {
        if (isLoading) return;
        new Thread() {
            @Override
            public void run() {
                isLoading = true;
                String homejson = "";
                try {
                    // The first request is retried once after a 500 ms pause. If the retry also
                    // throws, homejson stays "", and the return in the finally block discards that
                    // exception. The fallback to cache then happens instead of an error message.
                    try {
                        try {
                            homejson = HttpUtil.get(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Thread.sleep(500);
                            homejson = HttpUtil.get(url);

                        }
                    } finally {
                        // 请求失败时退回到本地缓存
                        if (homejson == null || "".equals(homejson)) {
                            // This always posts at least one message, so isLoading is still reset
                            // by dataLoadHandler after this early return.
                            loadUnDateLocalData();
                            return;
                        }
                    }

                    // Only failures from here on reach the outer catch and post message 2.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = homejson;
                    dataLoadHandler.sendMessage(msg);
                    String key = DataFilecache.hashKeyForDisk(url);
                    DataCacheManager.saveFile(key, homejson);
                    // The list fetch is the only place shown that updates the shared cache time,
                    // yet loadLocalData also judges banner and action freshness by it.
                    SharePreferenceUtil.setCacheTime(String.valueOf(System.currentTimeMillis()));
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = e;
                    dataLoadHandler.sendMessage(msg);
                }
            }

        }.start();
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the Looper of the thread
     * that constructs the fragment, in the order they were sent.
     */
    protected Handler dataLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            bodyPtrlv.setCurLastUpdatedLabel();
            switch (msg.what) {
                case 1:
                    // Concatenation turns msg.obj into a String. A parse failure is swallowed and
                    // leaves tempList unchanged.
                    String homejson = "" + msg.obj;
                    try {
                        JSONObject jo = JSON.parseObject(homejson);
                        tempList = JSON.parseArray(jo.getString("items"), HomeItemEntity.class);
                    } catch (Exception e) {
                    }

                    // The list is cleared and the real adapter attached before refilling, so the
                    // placeholder is replaced even when the result turns out empty.
                    datas.clear();
                    contentLv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    datas.addAll(tempList);
                    if (datas.size() > 0) {
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                        bodyPtrlv.setHasMoreData(true);// 显示加载更多
                        bodyPtrlv.setScrollLoadEnabled(true);
                    } else {
                        contentLv.setAdapter(placeholderAdapter);
                        placeholderAdapter.setPlaceholderRes(R.drawable.xiaoshang_zm);
                        placeholderAdapter.setPlaceholderText("没有数据");
                        // Clearing the listener means tapping the "没有数据" placeholder no longer
                        // starts a refresh.
                        placeholderAdapter.setOnPlaceholderClickListener(null);
                        placeholderAdapter.notifyDataSetChanged();
                        bodyPtrlv.setHasMoreData(false);// 去除默认的显示加载更多
                        bodyPtrlv.setScrollLoadEnabled(false);
                    }

                    bodyPtrlv.setHasMoreData(false);// 去除默认的显示加载更多
                    bodyPtrlv.setScrollLoadEnabled(false);
                    break;
                case 2:
                    // Already shown items stay on screen after a failure. The retry placeholder
                    // keeps whatever click listener it has: the refresh listener from
                    // initListView, or none after an empty result.
                    if (datas.size() == 0) {
                        contentLv.setAdapter(placeholderAdapter);
                        placeholderAdapter.setPlaceholderRes(R.drawable.xiaoshang_zm);
                        placeholderAdapter.setPlaceholderText("出错啦，点我重试");
                        placeholderAdapter.notifyDataSetChanged();
                        bodyPtrlv.setHasMoreData(false);
                        bodyPtrlv.setScrollLoadEnabled(false);
                    }
                    break;
                case 4:
                    String banner = "" + msg.obj;
                    // The banner JSON, whether cached or fetched, is handed to the header view to
                    // render.
                    mHeaderView.setLocalBanner(banner);
                    break;
                case 5:
                    String action = "" + msg.obj;
                    mHeaderView.setLocalAction(action);
                    break;
            }
            // Runs for every message code, so each cached section or network result also ends the
            // refresh state.
            bodyPtrlv.onPullDownRefreshComplete();
            bodyPtrlv.onPullUpRefreshComplete();
            isLoading = false;
        }

    };
}
