/*
 * Lists supported projects in a pull-to-refresh list that pages on scroll, showing a cached copy
 * first when one is available. onCreateView wires the views and builds the main-thread handler,
 * then asks LocalCacheDataUtil to post cached data to it; if that fails, a pull refresh starts.
 * Each refresh or scroll load runs loadData on a worker thread, which posts the response (what 1)
 * or the exception (what 2) to the same handler and saves the body to disk. The handler parses the
 * JSON, replaces or appends rows in datas, advances page and swaps between the real adapter and a
 * placeholder adapter.
 */
package cn.mivatra.shangji.modules.fuchi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.LocalCacheDataUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.modules.base.ZwBaseFragment;
import cn.mivatra.shangji.modules.fuchi.adaptor.FuchiAdapter;
import cn.mivatra.shangji.modules.fuchi.entity.FuchiPjEntity;
import cn.mivatra.shangji.modules.fuchi.widget.HeaderView;
import cn.mivatra.shangji.user.util.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChuangYeFragment extends ZwBaseFragment {
    private PullToRefreshListView bodyPtrlv;
    private HeaderView mHeaderView;

    /**
     * isAdd tells loadData and the handler whether the current request appends the next page
     * (true) or replaces the list from page 1 (false).
     */
    private boolean isLoading = false;
    private boolean isAdd = false;
    /**
     * Next page to request. Only the handler advances it, and loadData resets it to 1 for a
     * pull-down refresh.
     */
    private int page = 1;
    private View mBaseView;
    private Handler dataLoadHandler;
    private ListView contentLv;
    private PlaceholderAdapter placeholderAdapter;
    public boolean isShowing = true;
    /**
     * Static, so any code can ask the fragment to refresh on its next onResume.
     */
    public static boolean needRefresh = false;
    private FuchiAdapter adapter;
    /**
     * Rows from the latest response only; null when the server returned an error code.
     */
    private List<FuchiPjEntity> tempList = new ArrayList<FuchiPjEntity>();
    private List<FuchiPjEntity> datas = new ArrayList<FuchiPjEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         mBaseView = inflater.inflate(R.layout.layout_fuchi,
                container, false);

        findView();
        // init must run before loadLocalData because it creates dataLoadHandler, which the cache
        // lookup posts to.
        init();
         loadLocalData();
        return mBaseView;
    }
    protected void findView() {
        bodyPtrlv = (PullToRefreshListView)  mBaseView.findViewById(R.id.normal_listview);
        mHeaderView = new HeaderView(getActivity());

    }

    protected void loadData(){
        // Network and disk work stay off the main thread, and results return only through
        // dataLoadHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    if (!isAdd) {
                        page=1;
                    }
                    String url ="https://app.example/index.php?r=home/supportProject&page="+page;
                    String entity=HttpUtil.get(url);
                    final Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = entity;
                    // The message is sent before the disk write, so the list updates without
                    // waiting for caching. A failure while saving still sends a what 2 message
                    // after the data was already shown.
                    dataLoadHandler.sendMessage(msg);
                    // keep the response on disk so it can be shown on the next start
                    String key= DataFilecache.hashKeyForDisk(url);
                    // The disk key is a hash of the full request URL, so each page number is
                    // stored under its own key. The saved time is what loadLocalData later hands
                    // to the cache lookup.
                    DataCacheManager.saveFile(key, entity);
                    SharePreferenceUtil.setFuchiCacheTime("" + System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                    final Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = e;
                    dataLoadHandler.sendMessage(msg);
                }
            }
        }).start();

    }
    protected  void  loadLocalData(){
        String url ="https://app.example/index.php?r=home/supportProject&page="+page;
        // An accepted cached response arrives as a what 1 message exactly like a network result,
        // with isAdd still false, so it replaces the list. A false return means nothing usable was
        // found, and a fresh pull refresh starts instead.
        if (!LocalCacheDataUtil.loadLocalData(url, dataLoadHandler, 1, SharePreferenceUtil.getFuchiCacheTime())) {
            bodyPtrlv.doPullRefreshing(true, 500);
        }

    }
    protected void init() {
        initHandler();

        // Loading by the pull-up gesture is off. The next page is fetched by scrolling to the end
        // instead, which calls onPullUpToRefresh.
        bodyPtrlv.setPullLoadEnabled(false);
        bodyPtrlv.setScrollLoadEnabled(true);
        placeholderAdapter = new PlaceholderAdapter(getContext(), R.drawable.load_default,
                "加载中...", new PlaceholderAdapter.OnPlaceholderClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the placeholder retries only when isLoading reports no request in
                // progress.
                if (!isLoading) {
                    bodyPtrlv.doPullRefreshing(true, 500);
                }
            }
        });
        contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
        // The header is added before any adapter is set on the list.
        contentLv.addHeaderView(mHeaderView);
        contentLv.setDivider(null);
        // When isShowing is already false, the list starts with a non-clickable empty-state
        // placeholder instead of the loading one.
        if ( !isShowing) {
            isShowing = false;
            contentLv.setAdapter(placeholderAdapter);
            placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
            placeholderAdapter.setPlaceholderText("暂时没有发现APP");
            placeholderAdapter.setOnPlaceholderClickListener(null);
            placeholderAdapter.notifyDataSetChanged();
        }

        adapter=new FuchiAdapter((Activity) getContext(),datas);
        adapter.notifyDataSetChanged();
        // Pull-down clears isAdd, so the next request is page 1 and replaces the rows. Scrolling
        // to the end sets it, so the current page is fetched and appended.
        bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isAdd = false;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isAdd = true;
                loadData();
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts a pull refresh whenever the shared flag is set at resume time.
        if (needRefresh) {
            bodyPtrlv.doPullRefreshing(true, 500);
        }


       MobclickAgent.onPageStart("ChuangYeFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChuangYeFragment");
    }

    protected void initHandler() {
        // Built on the main thread inside onCreateView, so handleMessage runs on the UI thread and
        // may touch views and adapters.
        dataLoadHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(android.os.Message msg) {
                bodyPtrlv.setCurLastUpdatedLabel();
                switch (msg.what) {
                    case 1:
                        String entity= msg.obj+"";

                        JSONObject object= JSONObject.parseObject(entity);
                        String errocode=object.getString("errorcode");
                        // Only an errorcode of "0" counts as success. Any other code, or a missing
                        // one, is treated like an empty page.
                        if (!TextUtils.isEmpty(errocode)&&"0".equals(errocode)) {
                           tempList = JSON.parseArray(object.getString("items"), FuchiPjEntity.class);
                        } else {

                            tempList = null;
                        }
                        // On a refresh the old rows are dropped and the real adapter is
                        // reattached, replacing any placeholder that was showing.
                        if (!isAdd) {
                            datas.clear();
                            contentLv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        }
                        if (tempList != null) {
                            datas.addAll(tempList);
                        }
                        if (datas.size() > 0) {
                            adapter.setDatas(datas);
                            adapter.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                            // A page with at least one row means more may follow. For example,
                            // page 1 returns 10 rows, so datas holds 10 and page becomes 2.
                            // Scrolling then fetches page 2, which returns 0 rows, so hasMore is
                            // false and page stays 2.
                            boolean hasMore = tempList != null && tempList.size() > 0;
                            bodyPtrlv.setHasMoreData(hasMore);
                            bodyPtrlv.setScrollLoadEnabled(true);
                            if (hasMore) {
                                page++;
                            }
                        } else {
                            // With nothing to show after this response, the empty placeholder
                            // replaces the list and scroll loading is turned off.
                            contentLv.setAdapter(placeholderAdapter);
                            placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                            placeholderAdapter.setPlaceholderText("没有扶持项目");
                            placeholderAdapter.setOnPlaceholderClickListener(null);
                            placeholderAdapter.notifyDataSetChanged();
                            bodyPtrlv.setHasMoreData(false);
                            bodyPtrlv.setScrollLoadEnabled(false);
                        }
                        break;
                    case 2:

                        // Only exceptions whose message mentions an inactive network get a toast.
                        // Other exceptions show nothing, while a non-exception payload shows the
                        // generic failure toast.
                        if (msg.obj != null && msg.obj instanceof Exception) {
                            Exception e = (Exception) msg.obj;
                            if (e.getMessage() != null && e.getMessage().contains("net is not Active")) {
                                Util.showSToast(getContext(),"网络连接失败，请检查您的网络");
                            }
                        } else {
                            Toast.makeText(getContext(),"加载失败", Toast.LENGTH_LONG).show();
                        }
                        // Existing rows are kept on failure; the retry placeholder appears only
                        // when the list is empty.
                        if (datas.size() == 0) {
                            contentLv.setAdapter(placeholderAdapter);
                            placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                            placeholderAdapter.setPlaceholderText("出错啦，点我重试");
                            placeholderAdapter.notifyDataSetChanged();
                            bodyPtrlv.setHasMoreData(false);
                            bodyPtrlv.setScrollLoadEnabled(false);
                        }
                    default:
                        break;
                }
                // Both refresh indicators are reset and isLoading is cleared after every message,
                // success or failure.
                bodyPtrlv.onPullDownRefreshComplete();
                bodyPtrlv.onPullUpRefreshComplete();
                isLoading = false;
            }
        };
    }

}
