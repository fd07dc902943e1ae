/*
 * Shows a paged, pull-to-refresh list of projects found either by a search (keyword plus a numeric
 * type) or by a catalog category, with three drop-down filters for area, industry/category and
 * investment amount. onCreate binds views, copies intent extras into the filter fields, starts a
 * worker thread that fetches filter options (turned into "name;id" strings by loacalData via
 * loadHandler), then triggers the first refresh. Pull-down and pull-up both route to
 * loadProjectData (search URL built from the current filters) or loadCataProjectData (catalog
 * URL), each on its own thread, and results return as Messages to dataLoadHandler, which replaces
 * or appends datas and advances page. The filter ids, page, isAdd and isLoading are shared between
 * the UI thread and these worker threads, and findView must run before initInputParams, and
 * initHandler before the first refresh.
 */
package cn.mivatra.shangji.modules.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.commom.entity.AreaEntity;
import cn.mivatra.shangji.commom.entity.IndustryEntity;
import cn.mivatra.shangji.commom.entity.MoneyEntity;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.PressedLayout;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.modules.search.adapter.SearchAdapter;
import cn.mivatra.shangji.modules.search.entity.SearchEntiry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProjectSearchResActivity extends Activity {

    /**
     * Result adapter bound to contentLv whenever results exist; it is built over the same datas
     * list that dataLoadHandler fills.
     */
    private SearchAdapter adapter;
    private ImageView title_left_iv;// left
    private ImageView search_iv;// right
    private TextView titleTv;
    private PullToRefreshListView bodyPtrlv;
    /**
     * Drop-down list of filter options; its VISIBLE/GONE state is the open/closed flag the three
     * filter buttons test before toggling.
     */
    private ListView searchLv;
    /**
     * Swapped into contentLv for the loading, empty and error states, then replaced by adapter
     * once results arrive.
     */
    private PlaceholderAdapter placeholderAdapter;
    /**
     * Inner list of bodyPtrlv, assigned in initListView; every call that sets an adapter on it
     * depends on that having run.
     */
    private DispatchChildListView contentLv;

    private PressedLayout industPl;
    private PressedLayout areaPl;
    private PressedLayout moneyPl;
    private TextView industryTv;
    private TextView areaTv;
    private TextView moneyTv;

    /**
     * Raw filter options written by the loadData worker thread and read on the UI thread in
     * loacalData once message 1 arrives.
     */
    List<IndustryEntity> industryList;
    List<AreaEntity> areaList;
    List<MoneyEntity> moneyList;
    /**
     * Option strings in "name;id" form; index 0 is always the catch-all entry added first by
     * loacalData.
     */
    private List<String> industrys = new ArrayList<String>();
    private List<String> areas = new ArrayList<String>();
    private List<String> moneys = new ArrayList<String>();
    /**
     * An empty id means "no filter"; setCurUrl leaves out any parameter whose value is empty.
     */
    private String moneyId = "";
    private String cityId = "";
    /**
     * Selected positions in each option list, 0 being the catch-all; used to highlight rows and to
     * decide isCataCon.
     */
    private int industryInt = 0;
    private int areaInt = 0;
    private int moneyInt = 0;
    private String cataId = ""; // 产品类型id
    /**
     * Not initialised, so it can be null; the code tests it with null checks or TextUtils.isEmpty,
     * which treats null as empty.
     */
    private String subclassid;// 二级分类id
    /**
     * tempList holds only the last parsed page, while datas accumulates every page currently
     * shown.
     */
    private List<SearchEntiry> tempList = new ArrayList<SearchEntiry>();
    private List<SearchEntiry> datas = new ArrayList<SearchEntiry>();
    private RelativeLayout contentRl;
    private String itemname = "";
    private String type = "";
    private String typeId = "";
    private String keyword = "";
    private String moneyName = "";
    private String areaName = "";
    private String cataName = "";

    /**
     * Base search URL without parameters; loadProjectData caches a response only when the URL it
     * requested equals this string.
     */
    private String url = "https://app.example/index.php?r=cat/searchItem";
    /**
     * "1" (search) or "2" (catalog); decides which loader the refresh listener calls and how an
     * industry selection is applied.
     */
    private String fromtype = "1";// 数据来源 search_activity;catatlog
    /**
     * Next page to request: reset to 1 on pull-down and incremented after each successful response
     * that leaves datas non-empty.
     */
    private int page = 1;
    /**
     * True for pull-up (append to datas), false for pull-down (clear datas and start at page 1).
     */
    private boolean isAdd = false;// 上拉下拉
    /**
     * Only meaningful for catalog origin: true when any filter is off its catch-all, which routes
     * refreshes to the filtered search endpoint instead of the catalog endpoint.
     */
    private boolean isCataCon = false;// 是否使用了筛选项
    /**
     * Stops a second loader thread from starting; it is set inside the worker thread and cleared
     * in its finally block.
     */
    private boolean isLoading = false;

    /**
     * Intent extra keys and FROM values shared with the activities that start this one.
     */
    public static final String FROM = "from";
    public static final String KEYWORD = "search_key";
    public static final String TYPE = "search_type";
    public static final String TYPEID = "search_typeid";
    public static final String CATA_ID = "cata_id";
    public static final String CATA_SUB_ID = "cata_sub_id";
    public static final String CATA_NAME = "cata_name";
    public static final String FROM_TYPE_SEARCH = "1";
    public static final String FROM_TYPE_CATA = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_search);
        findView();
        initInputParams();
        initHandler();
        loadData();
        init();
        // Registers the app start with the push library.
        PushAgent.getInstance(this).onAppStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProjectSearchResActivity");
        MobclickAgent.onResume(this);
        UmsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProjectSearchResActivity");
        MobclickAgent.onPause(this);
        UmsAgent.onPause(this);
    }

    /**
     * Reads the launch extras into filter fields; without extras every filter stays empty and
     * fromtype stays "1". Example: FROM "1", TYPE "4", TYPEID "12" sets moneyId "12" and moneyName
     * to the keyword, which loacalData later shows in moneyTv.
     */
    private void initInputParams() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            fromtype = getString(bundle, FROM, "");
            if (fromtype.equals(FROM_TYPE_SEARCH)) {
                type = getString(bundle, TYPE, "");
                typeId = getString(bundle, TYPEID, "");
                keyword = getString(bundle, KEYWORD, "");
                if (type != null && !"".equals(type)) {
                    // type has to be a decimal integer string; values other than 2 to 5 all treat
                    // the keyword as a project name.
                    switch (Integer.parseInt(type)) {
                        case 1:
                            itemname = keyword;
                            break;
                        case 2:// 产品类型
                            cataId = typeId;
                            cataName = keyword;
                            break;
                        case 3:// 子类型
                            subclassid = typeId;
                            cataName = keyword;
                            break;
                        case 4:// 投资分类
                            moneyId = typeId;
                            moneyName = keyword;
                            break;
                        case 5:// 地区分类
                            cityId = typeId;
                            areaName = keyword;
                            break;
                        case 6:// 名字
                            itemname = keyword;
                            break;
                        default:
                            itemname = keyword;
                            break;
                    }
                    titleTv.setText(keyword);
                }
            } else if (fromtype.equals(FROM_TYPE_CATA)) {
                cataId = getString(bundle, CATA_ID, "");
                subclassid = getString(bundle, CATA_SUB_ID, "");
                titleTv.setText(getString(bundle, CATA_NAME, ""));
            }
            // When a subclass is already fixed, the industry filter is hidden, because in catalog
            // mode that filter would overwrite subclassid.
            if (subclassid != null && !"".equals(subclassid)) {
                industPl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns defaultValue when the key is absent, since Bundle.getString yields null for a
     * missing key.
     */
    private String getString(Bundle bundle, String key, String defaultValue) {
        String value = bundle.getString(key);
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    /** 显示数据 */
    private void loacalData() {
        // The catch-all string ends in ";" so that split(";") on it gives only the display name.
        areas.add("不限;");
        industrys.add("不限;");
        moneys.add("不限;");
        if (areaList != null) {
            for (AreaEntity entity : areaList) {
                areas.add(entity.getName() + ";" + entity.getId());
            }
        }
        if (industryList != null) {
            for (IndustryEntity entity : industryList) {
                industrys.add(entity.getName() + ";" + entity.getId());
            }
        }
        if (moneyList != null) {
            for (MoneyEntity entity : moneyList) {
                moneys.add(entity.getName() + ";" + entity.getId());
            }
        }

        // Shows the preset filter names that initInputParams took from a type 4 or 5 search.
        if (moneyId != null && !"".equals(moneyId)) {
            moneyTv.setText(moneyName);
        }
        if (cityId != null && !"".equals(cityId)) {
            areaTv.setText(areaName);
        }
    }

    /**
     * Fetches filter options on a worker thread, reading the disk cache first under a hash of the
     * URL and calling the network only on a miss, then saving the response. The response is a JSON
     * object whose "area", "cat" and "money" values are re-serialised and parsed into entity
     * lists; success sends message 1 and failure sends message 0 with the exception, which
     * loadHandler ignores.
     */
    protected void loadData() {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String url = "https://app.example/index.php?r=cat/getMoneyAndArea";
                    // Adding catid makes category-specific option sets cache under a different key
                    // from the general set.
                    if (cataId != null && !"".equals(cataId)) {
                        url += "&catid=" + cataId;
                    }
                    String key = DataFilecache.hashKeyForDisk(url);
                    String data = DataCacheManager.getFiles(key);
                    if (data == null || "".equals(data)) {
                        data = HttpUtil.get(url);
                        DataCacheManager.saveFile(key, data);
                    }
                    Map<String, Object> searchMap = JSON.parseObject(data, new TypeReference<Map<String, Object>>() {
                    });
                    areaList = JSON.parseArray(JSON.toJSONString(searchMap.get("area")), AreaEntity.class);
                    industryList = JSON.parseArray(JSON.toJSONString(searchMap.get("cat")), IndustryEntity.class);
                    moneyList = JSON.parseArray(JSON.toJSONString(searchMap.get("money")), MoneyEntity.class);

                    loadHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = e;
                    loadHandler.sendMessage(msg);
                }
            }
        };
        thread.start();
    }

    /**
     * Loads one page from the search endpoint on a worker thread. One failed request is retried
     * after a 10 second sleep, an empty or null body is turned into an exception, and every
     * failure reaches dataLoadHandler as message 2.
     */
    protected void loadProjectData() {
        if (!isLoading) {// 没有进行下拉刷新
            Thread thread = new Thread() {
                public void run() {
                    // The isLoading check above runs on the UI thread, but the flag is only set
                    // here once the new thread is running.
                    isLoading = true;// 正在加载，不允许下拉刷新
                    try {
                        // A pull-down always restarts from page 1; a pull-up keeps the page that
                        // the last success advanced to.
                        if (!isAdd) {// 下拉刷新
                            page = 1;
                        }
                        String search_url = setCurUrl();
                        String data = "";
                        try {
                            data = HttpUtil.get(search_url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the retry also throws, the finally block still runs and, with
                            // data still empty, throws its own exception, so the outer catch
                            // reports failure either way.
                            Thread.sleep(10000);
                            data = HttpUtil.get(search_url);
                        } finally {
                            if (data == null || "".equals(data)) {
                                throw new Exception();
                            }
                        }

                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = data;
                        // The JSON text goes to the main-thread handler before caching, so the
                        // list updates even if saving the cache fails.
                        dataLoadHandler.sendMessage(msg);

                        if (url.equals(search_url)) {
                            String key = DataFilecache.hashKeyForDisk(url);
                            DataCacheManager.saveFile(key, data);
                            // Records when the cached search response was stored, as milliseconds
                            // since the epoch.
                            SharePreferenceUtil.setSearchCacheTime(String.valueOf(System.currentTimeMillis()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = e;
                        dataLoadHandler.sendMessage(msg);
                    } finally {
                        isLoading = false;// 加载完成，允许下拉刷新
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Loads one page of a catalog category on a worker thread, passing subid only when subclassid
     * is set. The local url here, not the field, is requested and cached; a failure gets one retry
     * after 500 ms, and results use the same message protocol as loadProjectData.
     */
    protected void loadCataProjectData() {
        if (!isLoading) {// 没有进行下拉刷新
            Thread thread = new Thread() {
                public void run() {
                    isLoading = true;// 正在加载，不允许下拉刷新

                    // Same page rule as the search loader: pull-down resets to page 1 before the
                    // URL is built.
                    if (!isAdd) {// 下拉刷新
                        page = 1;
                    }
                    try {
                        String surl = "https://app.example/index.php?r=cat/getProjectListByCatId&catid=" + cataId + "&subid=" + subclassid;
                        String url = "";
                        if (TextUtils.isEmpty(subclassid)) {
                            url = "https://app.example/index.php?r=cat/getProjectListByCatId&catid=" + cataId + "&page=" + page;
                        } else {
                            url = "https://app.example/index.php?r=cat/getProjectListByCatId&catid=" + cataId + "&subid=" + subclassid + "&page=" + page;
                        }

                        String json = "";
                        try {
                            json = HttpUtil.get(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Thread.sleep(500);
                            json = HttpUtil.get(url);
                        } finally {
                            if (json == null || "".equals(json)) {
                                throw new Exception();
                            }
                        }

                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = json;
                        dataLoadHandler.sendMessage(msg);

                        // Each successful catalog response is stored under the hash of the exact
                        // URL requested, page number included.
                        if (url.equals(url)) {
                            String key = DataFilecache.hashKeyForDisk(url);
                            DataCacheManager.saveFile(key, json);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = e;
                        dataLoadHandler.sendMessage(msg);
                    } finally {
                        isLoading = false;// 加载完成，允许下拉刷新
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Replaced with a new instance in initListView, and that instance is the one searchLv shows.
     */
    SearchItemAdapter siAdapter = new SearchItemAdapter();

    /**
     * Created in initHandler; it has to exist before any loader thread posts a result.
     */
    protected Handler dataLoadHandler;

    /**
     * Built while the activity is constructed on the main thread, so its handleMessage runs there
     * and may touch views; only message 1 acts.
     */
    protected Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loacalData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message protocol: what 1 carries the response JSON as obj, and what 2 carries the exception
     * that ended the load.
     */
    protected void initHandler() {
        dataLoadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                bodyPtrlv.setCurLastUpdatedLabel();
                switch (msg.what) {
                    case 1:
                        // String concatenation turns obj into text, and a null obj becomes "null".
                        String json = "" + msg.obj;
                        JSONObject jo = JSON.parseObject(json);
                        String code = jo.getString("errorcode");
                        tempList = new ArrayList<SearchEntiry>();
                        // An "errorcode" of "0" marks success, and then the "items" array is
                        // parsed; an absent array leaves an empty tempList.
                        if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                            List<SearchEntiry> ItemsList = JSON.parseArray(jo.getString("items"), SearchEntiry.class);
                            if (ItemsList != null) {
                                tempList = ItemsList;
                            } else {
                                tempList = new ArrayList<SearchEntiry>();
                            }

                            contentLv.postInvalidate();
                            // On pull-down the old rows are dropped and the result adapter is
                            // rebound, since the placeholder may be bound from the loading or
                            // empty state.
                            if (!isAdd) {
                                datas.clear();
                                contentLv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            if (tempList != null) {
                                datas.addAll(tempList);
                            }
                            // The test is on the accumulated list, so the results view stays once
                            // any page has loaded. Example: first pull-down asks for page=1, items
                            // arrive, page becomes 2, and the next pull-up asks for page=2.
                            if (datas.size() > 0) {
                                adapter.setDatas(datas);
                                adapter.notifyDataSetChanged();
                                bodyPtrlv.setHasMoreData(true);
                                bodyPtrlv.setScrollLoadEnabled(true);
                                page++;
                            } else {
                                contentLv.setAdapter(placeholderAdapter);
                                placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                                placeholderAdapter.setPlaceholderText("没有数据");
                                placeholderAdapter.setOnPlaceholderClickListener(null);
                                placeholderAdapter.notifyDataSetChanged();
                                bodyPtrlv.setHasMoreData(false);
                                bodyPtrlv.setScrollLoadEnabled(false);
                            }
                        } else {
                            if (!isAdd) {
                                datas.clear();
                                contentLv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            datas.addAll(tempList);
                            if (datas.size() > 0) {
                                adapter.setDatas(datas);
                                adapter.notifyDataSetChanged();
                            } else {
                                contentLv.setAdapter(placeholderAdapter);
                                placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                                placeholderAdapter.setPlaceholderText("没有数据");
                                placeholderAdapter.setOnPlaceholderClickListener(null);
                                placeholderAdapter.notifyDataSetChanged();
                            }
                            bodyPtrlv.setHasMoreData(false);
                            bodyPtrlv.setScrollLoadEnabled(false);
                        }

                        break;
                    // On failure any rows already shown are kept; only an empty list switches to
                    // the error placeholder, whose tap action is whatever click listener it
                    // currently holds.
                    case 2:
                        Toast.makeText(ProjectSearchResActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                        if (datas.size() == 0) {
                            contentLv.setAdapter(placeholderAdapter);
                            placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                            placeholderAdapter.setPlaceholderText("出错啦，点我重试");
                            placeholderAdapter.notifyDataSetChanged();
                            bodyPtrlv.setHasMoreData(false);
                            bodyPtrlv.setScrollLoadEnabled(false);
                        }
                        break;
                    default:
                        break;
                }
                // Both pull states are completed whichever one started the load, so the header and
                // footer never stay spinning.
                bodyPtrlv.onPullDownRefreshComplete();
                bodyPtrlv.onPullUpRefreshComplete();
            }
        };
    }

    /**
     * Builds the search URL from every non-empty filter plus page. Example: itemname "ab", cityId
     * "5", page 1 gives the base URL followed by "&itemname=ab&areaid=5&page=1". Only itemname is
     * URI-encoded; the ids are appended as they are.
     */
    private String setCurUrl() {
        String curUrl = "https://app.example/index.php?r=cat/searchItem";
        List<String> tempUrls = new ArrayList<String>();
        if (!TextUtils.isEmpty(itemname)) {
            tempUrls.add("itemname=" + Uri.encode(itemname));
        }
        if (!TextUtils.isEmpty(cityId)) {
            tempUrls.add("areaid=" + cityId);
        }
        if (!TextUtils.isEmpty(cataId)) {
            tempUrls.add("catid=" + cataId);
        }
        if (!TextUtils.isEmpty(moneyId)) {
            tempUrls.add("moneyid=" + moneyId);
        }
        if (!TextUtils.isEmpty(subclassid)) {
            tempUrls.add("subclassid=" + subclassid);
        }

        tempUrls.add("page=" + page);
        for (int i = 0; i < tempUrls.size(); i++) {
            curUrl += "&";
            curUrl += tempUrls.get(i);
        }
        System.out.println(curUrl);
        return curUrl;
    }

    /**
     * Binds views and title-bar actions; it must run before initInputParams, which writes to
     * titleTv and industPl.
     */
    protected void findView() {
        industPl = (PressedLayout) findViewById(R.id.sortlist_indust_btn);
        areaPl = (PressedLayout) findViewById(R.id.sortlist_area_btn);
        moneyPl = (PressedLayout) findViewById(R.id.sortlist_money_btn);
        industryTv = (TextView) findViewById(R.id.sortlist_indust_tv);
        areaTv = (TextView) findViewById(R.id.sortlist_area_tv);
        moneyTv = (TextView) findViewById(R.id.sortlist_money_tv);
        contentRl = (RelativeLayout) findViewById(R.id.sortlist_content_rl);
        bodyPtrlv = (PullToRefreshListView) findViewById(R.id.sortlist_content_ptrlv);
        searchLv = (ListView) findViewById(R.id.sortlist_search_lv);

        // The right title icon opens the search input screen with a slide-in animation.
        search_iv = (ImageView) findViewById(R.id.title_right_iv);
        search_iv.setBackgroundResource(R.drawable.ss_so);
        search_iv.setVisibility(View.VISIBLE);
        search_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent middleIntent = new Intent(ProjectSearchResActivity.this, ProjectSearchActivity.class);
                startActivity(middleIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });
        titleTv = (TextView) findViewById(R.id.title_middle_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(getResources().getColor(R.color.style_cl));

        // The left title icon closes this screen.
        title_left_iv = (ImageView) findViewById(R.id.title_left_iv);
        title_left_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    /**
     * Filter buttons are wired before the list, whose setup starts the first refresh.
     */
    protected void init() {

        initButtons();
        initListView();
    }

    /**
     * Paging stays off until a page arrives and dataLoadHandler turns it on. The refresh listener
     * is registered before doPullRefreshing so that the first refresh reaches a loader, and the
     * placeholder's tap handler asks for another pull refresh.
     */
    private void initListView() {
        bodyPtrlv.setPullLoadEnabled(false);
        bodyPtrlv.setHasMoreData(false);
        bodyPtrlv.setScrollLoadEnabled(false);
        contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
        contentLv.setDivider(null);

        placeholderAdapter = new PlaceholderAdapter(ProjectSearchResActivity.this, R.drawable.load_default, "正在加载...", new PlaceholderAdapter.OnPlaceholderClickListener() {

            @Override
            public void onClick(View v) {
                bodyPtrlv.doPullRefreshing(true, 500);
            }
        });

        // The adapter is built over datas itself, so dataLoadHandler's clear and addAll change
        // what it shows.
        adapter = new SearchAdapter(ProjectSearchResActivity.this, datas);
        adapter.notifyDataSetChanged();

        bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            // Pull-down replaces the list; catalog origin switches to the filtered search endpoint
            // once any filter is set.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isAdd = false;
                if (fromtype.equals(FROM_TYPE_SEARCH)) {
                    loadProjectData();
                } else if (fromtype.equals(FROM_TYPE_CATA)) {
                    if (isCataCon) {
                        loadProjectData();
                    } else {
                        loadCataProjectData();
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up appends the next page using the same routing as pull-down.
                isAdd = true;
                if (fromtype.equals(FROM_TYPE_SEARCH)) {
                    loadProjectData();
                } else if (fromtype.equals(FROM_TYPE_CATA)) {
                    if (isCataCon) {
                        loadProjectData();
                    } else {
                        loadCataProjectData();
                    }
                }
            }
        });
        contentLv.setAdapter(placeholderAdapter);
        bodyPtrlv.doPullRefreshing(true, 500);

        // The drop-down list is set up last, and it starts with index 0 (area options).
        searchLv.setDivider(null);
        searchLv.setVerticalScrollBarEnabled(false);
        siAdapter = new SearchItemAdapter();
        searchLv.setAdapter(siAdapter);
    }

    /**
     * Each filter button closes the drop-down if it is open, or else opens it on its own list: 0
     * area, 1 industry, 2 money.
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
     * Clears every button highlight and hides the drop-down.
     */
    private void doShrink() {
        industPl.setSelected(false);
        areaPl.setSelected(false);
        moneyPl.setSelected(false);
        if (searchLv.getVisibility() == View.VISIBLE) {
            searchLv.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights only the chosen button and switches the drop-down to that option list before
     * showing it; an index outside 0 to 2 highlights nothing and shows an empty list.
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
            default:
                break;
        }
        siAdapter.setIndex(index);
        if (searchLv.getVisibility() == View.GONE) {
            searchLv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves one of the three option lists chosen by index and applies a tapped option to the
     * matching filter field, then refreshes the results.
     */
    class SearchItemAdapter extends BaseAdapter {
        private int index = 0;

        public void setIndex(int index) {
            this.index = index;
            // Invalidating, not just notifying a change, rebuilds the rows because the whole
            // backing list has switched.
            notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            // An unknown index yields an empty list, so the count is 0.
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
                default:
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
                default:
                    break;
            }
            return temp.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Picks the list and selected position for the current index, reuses the row's ViewHolder
         * when possible, and binds a fresh click listener on every call so it captures this row's
         * item and position.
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
                default:
                    break;
            }
            final String item = temp.get(position);
            final int curSeleceted = selected;
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ProjectSearchResActivity.this).inflate(R.layout.item_sort_search, null);
                holder.sortSearchTv = (TextView) convertView.findViewById(R.id.sort_search_tv);
                holder.sortSearchIv = (ImageView) convertView.findViewById(R.id.sort_search_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The text before ";" is the display name; the id after it is read only when the row
            // is clicked.
            String text = item.split(";")[0];
            holder.sortSearchTv.setText(text);
            // Only the stored selected position gets the selected text state and the check icon.
            if (curSeleceted == position) {
                holder.sortSearchTv.setSelected(true);
                holder.sortSearchIv.setVisibility(View.VISIBLE);
            } else {
                holder.sortSearchTv.setSelected(false);
                holder.sortSearchIv.setVisibility(View.GONE);
            }
            // Applies the tapped option to the filter for the current list, then refreshes with
            // the new filters.
            OnClickListener onClickListener = new OnClickListener() {

                @Override
                public void onClick(View view) {
                    switch (index) {
                        case 0:
                            // Position 0 is the catch-all; its string "name;" splits into one
                            // element because String.split drops trailing empty strings, so the id
                            // is set to empty instead of reading index 1.
                            if (position == 0) {
                                cityId = "";
                            } else {
                                cityId = item.split(";")[1];
                            }
                            areaTv.setText(item.split(";")[0]);
                            areaInt = position;
                            break;
                        case 1:
                            // In catalog mode with a category set, this list selects a subclass
                            // within it; in search mode it selects the category itself. Catalog
                            // mode without a category only changes the label and position.
                            if (fromtype.equals(FROM_TYPE_CATA) && !TextUtils.isEmpty(cataId)) {
                                if (position == 0) {
                                    subclassid = "";
                                } else {
                                    subclassid = item.split(";")[1];
                                }
                            } else if (fromtype.equals(FROM_TYPE_SEARCH)) {
                                if (position == 0) {
                                    cataId = "";
                                } else {
                                    cataId = item.split(";")[1];
                                }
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
                        default:
                            break;
                    }
                    // 全是不限，isCataCon=false
                    if (fromtype.equals(FROM_TYPE_CATA)) {
                        isCataCon = true;
                        if (areaInt == 0 && industryInt == 0 && moneyInt == 0) {
                            isCataCon = false;
                        }
                    }

                    // A pull-down refresh is requested, so isAdd becomes false and the list
                    // restarts at page 1 with the new filters.
                    bodyPtrlv.doPullRefreshing(true, 100);
                    doShrink();
                    // Redraws the rows so the check icon moves to the new selection.
                    notifyDataSetInvalidated();

                }
            };
            convertView.setOnClickListener(onClickListener);

            return convertView;
        }

        /**
         * Caches the row's text and check icon so recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView sortSearchTv;
            public ImageView sortSearchIv;
        }

    }
}
