/*
 * Shows a project search screen: a keyword box, three filter buttons (area, industry, money) that
 * open a shared option list, and a pull-to-refresh result list. A background thread fills the
 * filter options from a cached or fetched JSON document and hands control to loadHandler on the UI
 * thread. Each search runs through loadProjectData, which builds a query URL from the current
 * keyword and filter ids, fetches on a worker thread and posts the outcome to dataLoadHandler.
 * Only the unfiltered query is cached on disk with a timestamp, and that cache stands in when the
 * network is down or the fetch returns nothing.
 */
package cn.mivatra.shangji.modules.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.commom.entity.AreaEntity;
import cn.mivatra.shangji.commom.entity.IndustryEntity;
import cn.mivatra.shangji.commom.entity.ItemsEntiry;
import cn.mivatra.shangji.commom.entity.MoneyEntity;
import cn.mivatra.shangji.common.ConnectivityManage;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.adapter.SearchProjectAdapter;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.PressedLayout;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.modules.base.ZwBaseFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFragment extends ZwBaseFragment {


    private View mBaseView;
    private PressedLayout industPl, areaPl, moneyPl;
    private TextView industryTv, areaTv, moneyTv;
    private RelativeLayout contentRl;
    private EditText searchEt;
    private ListView searchLv;
    private PullToRefreshListView bodyPtrlv;
    private DispatchChildListView contentLv;
    private PlaceholderAdapter placeholderAdapter;
    private SearchProjectAdapter adapter;

    /**
     * Option lists hold "name;id" strings for the option list; index 0 of each is an entry with
     * nothing after the semicolon, which selection treats as "no filter".
     */
    private List<String> industrys = new ArrayList<String>(), areas = new ArrayList<String>(), moneys = new ArrayList<String>();
    /**
     * Empty string means no industry or money filter; setCurUrl then leaves the parameter out of
     * the query.
     */
    private String industryId = "", moneyId = "";
    /**
     * Positions of the currently selected entry in industrys, areas and moneys, used by getView to
     * mark the chosen row; 0 is the no-filter entry.
     */
    private int industryInt = 0, areaInt = 0, moneyInt = 0;
    /**
     * Area id sent as areaid; empty means no area filter.
     */
    private String cityId = "";

    private TextView titleTv;
    private List<ItemsEntiry> tempList = new ArrayList<ItemsEntiry>(), datas = new ArrayList<ItemsEntiry>();
    /**
     * Current keyword; the text watcher, doSearch and option clicks all overwrite it before a
     * refresh so setCurUrl picks it up.
     */
    private String itemname = "";

    /**
     * Written by the loadData worker thread and read by loacalData on the UI thread after
     * loadHandler receives message 1.
     */
    List<AreaEntity> areaList;
    List<IndustryEntity> industryList;
    List<MoneyEntity> moneyList;

    /**
     * Base query with no parameters; setCurUrl returns exactly this string only when keyword and
     * all filters are empty, and that equality decides whether a result is cached or the cache is
     * used as a fallback.
     */
    private String url = "http://wapdata.biz-search.example/appDataSoap/webservice_app.php?fun=search_item";

    /**
     * Order matters: handlers exist before any worker can post, views are found before init wires
     * them, and loadLocalData runs last because it may start a refresh on bodyPtrlv.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_project_search, container, false);

        initHandler();
        loadData();
        findView();
        init();


        PushAgent.getInstance(getActivity()).onAppStart();

        loadLocalData();
        return mBaseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchFragment"); //统计页面
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchFragment");
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the fragment;
     * message 1 fills the option lists, message 0 (load failure) is ignored and the lists stay
     * empty.
     */
    protected Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    loacalData();
                    break;
            }
        }

    };

    /**
     * Appends to the option lists rather than replacing them, so each call adds another no-filter
     * entry plus all entries from the parsed lists; null lists are skipped.
     */
    private void loacalData() {
        areas.add("不限;");
        industrys.add("不限;");
        moneys.add("不限;");
        if (areaList != null) {
            for (AreaEntity area : areaList) {
                areas.add(area.getName() + ";" + area.getId());
            }
        }
        if (industryList != null) {
            for (IndustryEntity indust : industryList) {
                industrys.add(indust.getName() + ";" + indust.getId());
            }
        }
        if (moneyList != null) {
            for (MoneyEntity money : moneyList) {
                moneys.add(money.getName() + ";" + money.getId());
            }
        }
    }

    /**
     * Reads the area, industry and money options from the disk cache keyed by a hash of the
     * options URL; only on a cache miss is the URL fetched and the response saved, so options are
     * fetched at most once while the cache file exists.
     */
    protected void loadData() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = "http://wapdata.biz-search.example/appDataSoap/webservice_app.php?fun=get_area_industry_android";
                    String json = "";
                    String key = DataFilecache.hashKeyForDisk(url);
                    String cacheData = DataCacheManager.getFiles(key);
                    if (cacheData != null && !"".equals(cacheData)) {
                        json = cacheData;
                    } else {
                        json = HttpUtil.get(url);
                        DataCacheManager.saveFile(key, json);
                    }
                    // The response is one JSON object; each of its "area", "industries" and
                    // "money" values is reserialized and parsed into the matching entity list.
                    Map<String, Object> searchMap = com.alibaba.fastjson.JSON.parseObject(json, new TypeReference<Map<String, Object>>() {
                    });
                    areaList = com.alibaba.fastjson.JSON.parseArray(
                            com.alibaba.fastjson.JSON.toJSONString(searchMap.get("area")),
                            AreaEntity.class);


                    industryList = com.alibaba.fastjson.JSON.parseArray(
                            com.alibaba.fastjson.JSON.toJSONString(searchMap.get("industries")),
                            IndustryEntity.class);


                    moneyList = com.alibaba.fastjson.JSON.parseArray(
                            com.alibaba.fastjson.JSON.toJSONString(searchMap.get("money")),
                            MoneyEntity.class);
                    loadHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a fetch or parse error, reaches loadHandler as
                    // message 0 with the exception attached.
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = e;
                    loadHandler.sendMessage(msg);
                }
            }
        }.start();
    }


    /**
     * With no network the cached unfiltered results are shown as they are; online, the cache is
     * used only if it is younger than 30 minutes (1800000 ms), otherwise a pull-down refresh
     * fetches fresh data.
     */
    public void loadLocalData() {
        if (!ConnectivityManage.checkNetworkInfo(getContext())) {
            loadUnDateLocalData();
        } else {
            String cacheTime = SharePreferenceUtil.getSearchCacheTime();
            if (cacheTime != null && !"".equals(cacheTime)) {
                // Age in milliseconds; a stored time of 1000 read at 1801000 gives exactly 1800000
                // and still counts as fresh.
                long cachedtime = System.currentTimeMillis() - Long.parseLong(cacheTime);
                String key = DataFilecache.hashKeyForDisk(url);
                String cacheData = DataCacheManager.getFiles(key);
                boolean flag = false;
                if (cacheData != null && !"".equals(cacheData) && cachedtime <= 1800000) {
                    flag = true;
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = cacheData;
                    dataLoadHandler.sendMessage(msg);
                }
                // Stale cache, empty cache or a missing file all fall through to a refresh with a
                // 500 ms delay.
                if (!flag) {
                    bodyPtrlv.doPullRefreshing(true, 500);
                }
            } else {
                bodyPtrlv.doPullRefreshing(true, 500);
            }
        }
    }

    /**
     * Posts the cached unfiltered result as message 1, or message 2 (error) when nothing is
     * cached; loadProjectData also calls it from its worker thread when an unfiltered fetch
     * returns nothing.
     */
    private void loadUnDateLocalData() {
        String key = DataFilecache.hashKeyForDisk(url);
        String cacheData = DataCacheManager.getFiles(key);
        boolean flag = false;
        if (cacheData != null && !"".equals(cacheData)) {
            flag = true;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = cacheData;
            dataLoadHandler.sendMessage(msg);
        }
        if (!flag) {
            Message msg = Message.obtain();
            msg.what = 2;
            dataLoadHandler.sendMessage(msg);
        }
    }


    /**
     * Guarded by the fragment's monitor: isLoading marks a running fetch and reloadPending records
     * that another request arrived meanwhile.
     */
    private boolean isLoading = false;
    private boolean reloadPending = false;

    /**
     * Coalesces requests: while a fetch runs, any number of further calls collapse into one
     * pending flag, and when the fetch ends exactly one more fetch starts so the latest keyword
     * and filters are used.
     */
    protected synchronized void loadProjectData() {
        if (isLoading) {
            reloadPending = true;
        } else {
            isLoading = true;
            new Thread() {
                @Override
                public void run() {
                    String search_url = "";
                    try {
                        // The URL is built on the worker thread from fields the UI thread can
                        // change, so a later change is picked up by the pending reload.
                        search_url = setCurUrl();
                        String json = "";
                        try {
                            json = HttpUtil.get(search_url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // A failed fetch leaves json empty; the return in this finally ends
                            // the run early, but the outer finally still clears isLoading.
                            if (json != null && !"".equals(json)) {
                            } else {
                                // Only the unfiltered query has a cache to fall back on; a
                                // filtered query that returns nothing is reported as an error.
                                if (url.equals(search_url)) {
                                    loadUnDateLocalData();
                                } else {
                                    Message errMsg = Message.obtain();
                                    errMsg.what = 2;
                                    dataLoadHandler.sendMessage(errMsg);
                                }
                                return;
                            }
                        }
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = json;
                        dataLoadHandler.sendMessage(msg);
                        // Cache file and timestamp are written only for the unfiltered query,
                        // after the result is already posted for display.
                        if (url.equals(search_url)) {
                            String key = DataFilecache.hashKeyForDisk(url);
                            DataCacheManager.saveFile(key, json);
                            SharePreferenceUtil.setSearchCacheTime(System.currentTimeMillis() + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = e;
                        dataLoadHandler.sendMessage(msg);
                    } finally {
                        // Flags are read and cleared under the same lock that loadProjectData
                        // holds, so a request made between the fetch ending and this block is not
                        // lost.
                        boolean again;
                        synchronized (SearchFragment.this) {
                            isLoading = false;
                            again = reloadPending;
                            reloadPending = false;
                        }
                        if (again) {
                            // Runs from this worker thread; it starts a new worker and returns.
                            loadProjectData();
                        }
                    }
                }
            }.start();
        }
    }

    protected Handler dataLoadHandler;

    /**
     * Message 1 carries a JSON string with an "items" array to show; message 2 reports an error.
     * Either way the pull-down and pull-up refresh indicators are completed at the end.
     */
    protected void initHandler() {
        dataLoadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                bodyPtrlv.setCurLastUpdatedLabel();
                List<ItemsEntiry> ItemsList;
                switch (msg.what) {
                    case 1:
                        // Concatenation turns a null obj into the text "null", which then fails
                        // parsing and takes the error path.
                        String json = "" + msg.obj;
                        try {
                            ItemsList = JSON.parseArray(JSON.parseObject(json).getString("items"), ItemsEntiry.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "加载失败", Toast.LENGTH_LONG).show();
                            // On a parse error the previous list stays on screen; break still
                            // reaches the refresh completion calls.
                            break;
                        }
                        if (ItemsList != null) {
                            tempList = ItemsList;
                        } else {
                            tempList = new ArrayList<ItemsEntiry>();
                        }
                        contentLv.postInvalidate();
                        // datas is the list handed to SearchProjectAdapter, so it is cleared and
                        // refilled in place rather than replaced.
                        datas.clear();
                        contentLv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        if (tempList != null) {
                            datas.addAll(tempList);
                        }
                        // Results enable scroll loading; an empty result swaps in the placeholder
                        // with no click action and disables it.
                        if (datas.size() > 0) {
                            adapter.setDatas(datas);
                            adapter.notifyDataSetChanged();
                            bodyPtrlv.setHasMoreData(true);
                            bodyPtrlv.setScrollLoadEnabled(true);
                        } else {
                            contentLv.setAdapter(placeholderAdapter);
                            placeholderAdapter.setPlaceholderRes(R.drawable.xiaoshang_zm);
                            placeholderAdapter.setPlaceholderText("没有数据");
                            placeholderAdapter.setOnPlaceholderClickListener(null);
                            placeholderAdapter.notifyDataSetChanged();
                            bodyPtrlv.setHasMoreData(false);
                            bodyPtrlv.setScrollLoadEnabled(false);
                        }
                        break;
                    // An error replaces the list with a retry placeholder only when nothing is
                    // shown yet; existing results stay visible. The click listener is left as it
                    // is.
                    case 2:
                        Toast.makeText(getContext(), "加载失败", Toast.LENGTH_LONG).show();
                        if (datas.size() == 0) {
                            contentLv.setAdapter(placeholderAdapter);
                            placeholderAdapter.setPlaceholderRes(R.drawable.xiaoshang_zm);
                            placeholderAdapter.setPlaceholderText("出错啦，点我重试");
                            placeholderAdapter.notifyDataSetChanged();
                            bodyPtrlv.setHasMoreData(false);
                            bodyPtrlv.setScrollLoadEnabled(false);
                        }
                        break;
                }
                bodyPtrlv.onPullDownRefreshComplete();
                bodyPtrlv.onPullUpRefreshComplete();
            }
        };
    }

    /**
     * Appends each non-empty parameter with "&", since the base URL already has a query. Example:
     * keyword "abc" and industryId "5" give base + "&itemname=abc&cateid=5". Only the keyword is
     * URL-encoded; ids are appended as they are.
     */
    private String setCurUrl() {

        String url = "http://wapdata.biz-search.example/appDataSoap/webservice_app.php?fun=search_item";
        List<String> params = new ArrayList<String>();
        if (!TextUtils.isEmpty(itemname)) {
            params.add("itemname=" + Uri.encode(itemname));
        }
        if (!TextUtils.isEmpty(cityId)) {
            params.add("areaid=" + cityId);
        }
        if (!TextUtils.isEmpty(industryId)) {
            params.add("cateid=" + industryId);
        }
        if (!TextUtils.isEmpty(moneyId)) {
            params.add("moneyid=" + moneyId);
        }
        for (int i = 0; i < params.size(); i++) {
            url += "&";
            url += params.get(i);
        }
        return url;
    }


    /**
     * Must run before init, which uses these views; bodyPtrlv's inner list is taken later in
     * initListView.
     */
    protected void findView() {
        searchEt = (EditText) mBaseView.findViewById(R.id.sortlist_search_et);
        industPl = (PressedLayout) mBaseView.findViewById(R.id.sortlist_indust_btn);
        areaPl = (PressedLayout) mBaseView.findViewById(R.id.sortlist_area_btn);
        moneyPl = (PressedLayout) mBaseView.findViewById(R.id.sortlist_money_btn);
        industryTv = (TextView) mBaseView.findViewById(R.id.sortlist_indust_tv);
        areaTv = (TextView) mBaseView.findViewById(R.id.sortlist_area_tv);
        moneyTv = (TextView) mBaseView.findViewById(R.id.sortlist_money_tv);

        contentRl = (RelativeLayout) mBaseView.findViewById(R.id.sortlist_content_rl);
        bodyPtrlv = (PullToRefreshListView) mBaseView.findViewById(R.id.sortlist_content_ptrlv);
        searchLv = (ListView) mBaseView.findViewById(R.id.sortlist_search_lv);
        searchEt.addTextChangedListener(watcher);
    }

    /**
     * Every edit of the search box stores the text as the keyword, closes the option list and
     * schedules a refresh 100 ms later, so typing alone runs searches without pressing the search
     * key.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            itemname = searchEt.getText().toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            bodyPtrlv.doPullRefreshing(true, 100);
            doShrink();
            siAdapter.notifyDataSetInvalidated();
            MobclickAgent.onEvent(getActivity(), "search_keyword");
        }
    };

    /**
     * initListView must run after findView because it reads bodyPtrlv's refreshable view and
     * replaces siAdapter with a new instance attached to searchLv.
     */
    protected void init() {
        initEdit();
        initButtons();
        initListView();
    }

    /**
     * Pull-up loading and scroll loading start off; dataLoadHandler turns scroll loading on only
     * when a result has items.
     */
    private void initListView() {
        bodyPtrlv.setPullLoadEnabled(false);
        bodyPtrlv.setHasMoreData(false);
        bodyPtrlv.setScrollLoadEnabled(false);
        contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
        contentLv.setDivider(null);

        // The placeholder first shows a loading message; clicking it starts another pull-down
        // refresh.
        placeholderAdapter = new PlaceholderAdapter(getActivity(), R.drawable.xiaoshang_zm, "正在加载...", new PlaceholderAdapter.OnPlaceholderClickListener() {

            @Override
            public void onClick(View v) {
                bodyPtrlv.doPullRefreshing(true, 500);
            }
        });
        adapter = new SearchProjectAdapter(getActivity(), datas);
        adapter.notifyDataSetChanged();
        // A pull-down refresh, whether from a drag or from doPullRefreshing, is answered with
        // loadProjectData; pull-up does nothing.
        bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadProjectData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });


        contentLv.setAdapter(placeholderAdapter);

        searchLv.setDivider(null);
        searchLv.setVerticalScrollBarEnabled(false);
        siAdapter = new SearchItemAdapter();
        searchLv.setAdapter(siAdapter);
    }

    /**
     * The search key starts a search only when the trimmed text is non-empty; returning false
     * otherwise leaves the key event to default handling.
     */
    private void initEdit() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !"".equals(searchEt.getText().toString().trim())) {
                    doSearch(searchEt.getText().toString().trim());
                    flag = true;
                }
                return flag;
            }

        });

    }

    /**
     * Hides the keyboard, stores the trimmed keyword and closes the option list if it is open
     * before scheduling a refresh 100 ms later.
     */
    private void doSearch(String keyword) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0); //强制隐藏键盘

        itemname = keyword;
        if (searchLv.getVisibility() == View.VISIBLE)
            doShrink();
        bodyPtrlv.doPullRefreshing(true, 100);
    }


    /**
     * Each button toggles the shared option list: if it is open it closes, whatever button was
     * pressed; if closed it opens with that button's options (area 0, industry 1, money 2).
     */
    private void initButtons() {

        industPl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchLv.getVisibility() == View.VISIBLE) {
                    doShrink();
                } else if (searchLv.getVisibility() == View.GONE) {
                    doExpand(1);
                }
            }
        });

        areaPl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (searchLv.getVisibility() == View.VISIBLE) {
                    doShrink();
                } else if (searchLv.getVisibility() == View.GONE) {
                    doExpand(0);
                }
            }
        });

        moneyPl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (searchLv.getVisibility() == View.VISIBLE) {
                    doShrink();
                } else if (searchLv.getVisibility() == View.GONE) {
                    doExpand(2);
                }
            }
        });


    }

    /**
     * This instance is replaced in initListView; the one attached to searchLv is the one created
     * there.
     */
    SearchItemAdapter siAdapter = new SearchItemAdapter();

    /**
     * Clears the selected state of all three filter buttons and hides the option list.
     */
    private void doShrink() {
        industPl.setSelected(false);
        areaPl.setSelected(false);
        moneyPl.setSelected(false);
        if (searchLv.getVisibility() == View.VISIBLE)
            searchLv.setVisibility(View.GONE);
    }

    /**
     * Selects only the button for index (0 area, 1 industry, 2 money), points the adapter at that
     * option list and shows it. Any other index leaves all buttons unselected.
     */
    private void doExpand(int index) {
        industPl.setSelected(false);
        areaPl.setSelected(false);
        moneyPl.setSelected(false);
        switch (index) {
            case 0:
                areaPl.setSelected(true);
                break;
            case 1:
                industPl.setSelected(true);
                break;
            case 2:
                moneyPl.setSelected(true);
                break;
        }
        siAdapter.setIndex(index);
        if (searchLv.getVisibility() == View.GONE)
            searchLv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows one of the three option lists chosen by index; getCount, getItem and getView pick the
     * same list, and any index outside 0 to 2 behaves as an empty list.
     */
    class SearchItemAdapter extends BaseAdapter {

        private int index = 0;

        /**
         * Invalidating makes the list rebuild its rows from the newly chosen option list.
         */
        public void setIndex(int index) {
            this.index = index;
            this.notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {

            List<String> temp = new ArrayList<String>();
            switch (index) {
                case 0:
                    temp = areas;
                    break;
                case 1:
                    temp = industrys;
                    break;
                case 2:
                    temp = moneys;
                    break;
            }
            return temp.size();
        }

        @Override
        public Object getItem(int position) {

            List<String> temp = new ArrayList<String>();
            switch (index) {
                case 0:
                    temp = areas;
                    break;
                case 1:
                    temp = industrys;
                    break;
                case 2:
                    temp = moneys;
                    break;
            }

            return temp.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Rows show the name part of each "name;id" entry and mark the row whose position equals
         * the stored selection for the current list. Rows are inflated without a parent and reused
         * through a ViewHolder tag.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int selected = 0;
            List<String> temp = new ArrayList<String>();
            switch (index) {
                case 0:
                    temp = areas;
                    selected = areaInt;
                    break;
                case 1:
                    temp = industrys;
                    selected = industryInt;
                    break;
                case 2:
                    temp = moneys;
                    selected = moneyInt;
                    break;
            }

            final String item = temp.get(position);
            final int curSeleceted = selected;
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sort_search, null);
                holder.sortSearchTv = (TextView) convertView.findViewById(R.id.sort_search_tv);
                holder.sortSearchIv = (ImageView) convertView.findViewById(R.id.sort_search_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // split drops trailing empty strings, so the no-filter entry "X;" splits to a single
            // element and index 0 is always present.
            String text = item.split(";")[0];
            holder.sortSearchTv.setText(text);
            if (curSeleceted == position) {
                holder.sortSearchTv.setSelected(true);
                holder.sortSearchIv.setVisibility(View.VISIBLE);
            } else {
                holder.sortSearchTv.setSelected(false);
                holder.sortSearchIv.setVisibility(View.GONE);
            }

            // The listener is set on every bind because the reused row now stands for a different
            // position and item.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemname = searchEt.getText().toString();
                    switch (index) {
                        case 0:
                            // Position 0 is handled apart because its split has no element 1; it
                            // clears the filter id so setCurUrl omits the parameter. Other entries
                            // store the id after the semicolon.
                            if (position == 0) {
                                cityId = "";
                            } else {
                                cityId = item.split(";")[1];
                            }
                            areaTv.setText(item.split(";")[0]);
                            areaInt = position;
                            break;
                        case 1:
                            if (position == 0) {
                                industryId = "";
                            } else {
                                industryId = item.split(";")[1];
                            }
                            industryTv.setText(item.split(";")[0]);
                            industryInt = position;
                            break;
                        case 2:
                            if (position == 0) {
                                moneyId = "";
                            } else {
                                moneyId = item.split(";")[1];
                            }
                            moneyTv.setText(item.split(";")[0]);
                            moneyInt = position;
                            break;
                    }
                    // After updating label, id and selected position, a refresh is scheduled 100
                    // ms later and the option list closes; the invalidate redraws the selection
                    // mark for the next opening.
                    bodyPtrlv.doPullRefreshing(true, 100);
                    doShrink();
                    SearchItemAdapter.this.notifyDataSetInvalidated();
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView sortSearchTv;
            public ImageView sortSearchIv;
        }
    }

}
