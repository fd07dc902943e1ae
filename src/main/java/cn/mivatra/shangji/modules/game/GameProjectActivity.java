/*
 * Shows a filterable, paged list of activity projects, with two banner carousels above it.
 * onCreate binds the views and creates the list handler, then starts four background loads: the
 * top slide banner, the hot-project banner, the filter options and the first project page. Each
 * worker thread runs an HTTP GET, stores the response through DataCacheManager under a hashed key
 * where coded, and posts the raw JSON to a Handler, which parses it and updates views on the main
 * thread. The three filter buttons open one shared dropdown whose SearchItemAdapter switches
 * between area, industry and money options; picking an option stores its id, which setCurUrl adds
 * as a query parameter before the list reloads. The page counter, filter ids and loading flags are
 * plain fields read and written by worker threads, handlers and click listeners alike.
 */
package cn.mivatra.shangji.modules.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.adapter.DefaultPageAdapter;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.commom.entity.AreaEntity;
import cn.mivatra.shangji.commom.entity.IndustryEntity;
import cn.mivatra.shangji.commom.entity.MoneyEntity;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.CircleIndicator;
import cn.mivatra.shangji.common.widget.NestedListView;
import cn.mivatra.shangji.common.widget.PressedLayout;
import cn.mivatra.shangji.modules.game.adaptor.GameProjectAdapter;
import cn.mivatra.shangji.modules.game.pojo.GameBannerEntity;
import cn.mivatra.shangji.modules.game.widget.GameBannerImageView;
import cn.mivatra.shangji.modules.home.pojo.HomeBannerEntity;
import cn.mivatra.shangji.modules.home.widget.HomeBannerImageView;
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

/**
 * All the views, filter state, paging state and banner data live in fields of this activity, so
 * worker threads and main-thread handlers talk only through these fields and through Message
 * objects.
 */
public class GameProjectActivity extends AppCompatActivity {
    /**
     * Message code for a banner response in both banner handlers; its value matches the what used
     * by the list handler for success, but each handler has its own switch.
     */
    private static final int BANNER = 1;

    /**
     * Message code posted by the banner loaders when no usable response was obtained.
     */
    private static final int ERROR = 5;

    private TextView titleTv;

    private ImageView title_left_iv;

    //几个监听点
    private PressedLayout industPl, areaPl, moneyPl;

    //行业，区域，分类
    private TextView industryTv, areaTv, moneyTv;

    //内容
    private RelativeLayout contentRl;

    //列表适配器
    private GameProjectAdapter adapter;

    /**
     * The main result list; its adapter is swapped between the project adapter and the placeholder
     * adapter depending on whether there is data.
     */
    private NestedListView contentLv;

    //搜索菜单
    private NestedListView searchLv;

    public static final String CATA_ID = "cata_id";

    public static final String CATA_NAME = "cata_name";

    public static final String CATA_SUB_ID = "cata_sub_id";

    //搜索字段
    public static final String KEYWORD = "search_key";

    public static final String TYPE = "search_type";

    public static final String TYPEID = "search_typeid";

    public static final String FROM = "from";

    //搜索词
    private List<String> industrys = new ArrayList<String>();

    private List<String> areas = new ArrayList<String>();

    private List<String> moneys = new ArrayList<String>();

    /**
     * An empty id means no money filter, and setCurUrl then leaves the moneyid parameter out.
     */
    private String moneyId = "";//分类

    /**
     * An empty id means no area filter; setCurUrl sends it as areaid when set.
     */
    private String cityId = "";//地区

    /**
     * Position of the chosen row in industrys; 0 is the first, unfiltered entry, and getView uses
     * it to show the check mark.
     */
    private int industryInt = 0;

    private int areaInt = 0;

    private int moneyInt = 0;

    /**
     * Parsed by the worker thread in loadData and read later on the main thread in loacalData,
     * after the handler message arrives.
     */
    List<IndustryEntity> industryList;

    List<AreaEntity> areaList;

    List<MoneyEntity> moneyList;

    /**
     * Industry filter id sent as catid; also used by loadData to narrow the filter options when
     * set.
     */
    private String cataId = "";

    /**
     * Holds only the page most recently parsed by dataLoadHandler, before it is merged into datas.
     */
    private List<SearchEntiry> tempList = new ArrayList<SearchEntiry>();

    /**
     * The full list shown so far; the same list object is given to GameProjectAdapter and grows
     * across pages.
     */
    private List<SearchEntiry> datas = new ArrayList<SearchEntiry>();

    //搜索关键字
    private String itemname = "";

    private String moneyName = "";

    private String areaName = "";

    private String subclassid ;

    /**
     * Page number for the next search request; dataLoadHandler increments it after a successful
     * non-empty result, and the filter buttons reset it to 0.
     */
    private int page = 0;

    /**
     * True when the next result should be appended to datas, false when it should replace it.
     */
    private boolean isAdd = false;//是否是上拉刷新

    /**
     * Receives the result of loadData on the main thread; only what 1 has a case, which fills the
     * filter lists.
     */
    protected Handler loadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:

                    loacalData();

                    break;

            }
        }

        ;
    };

    /**
     * Shown in contentLv while loading, when the result is empty, and after a failure.
     */
    private PlaceholderAdapter placeholderAdapter;

    //行业，区域，分类
    SearchItemAdapter siAdapter = new SearchItemAdapter();

    private RelativeLayout discoverheader_viewpager_rl;

    CircleIndicator indicator;

    private LayoutInflater mInflater;

    /**
     * Banner height in pixels, computed in initTopBanner and reused for every hot-project banner
     * image.
     */
    int height;

    /**
     * Created in initHandler; it must exist before loadProjectData runs, since the worker thread
     * posts to it.
     */
    protected Handler dataLoadHandler;

//口号板块
    private boolean isLoadingBanner = false;

    ViewPager bannerVp;

    private List<GameBannerEntity> bannerProjectBeans = new ArrayList<GameBannerEntity>();

    private List<View> bannerInternetImageViewList = new ArrayList<View>();

    private RelativeLayout topbanner_rl;

    //结束

//通用banner
    ViewPager banner_viewpager;

    CircleIndicator banner_indicator;

    /**
     * Parses the hot-project response; a response that is not JSON, or an errorcode other than
     * "0", leaves bannerProjectBeans as it was, and startBannerVp still runs, so the carousel
     * keeps its earlier pages.
     */
    @SuppressLint("HandlerLeak")
    private Handler loadBannerHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case BANNER:
                    // Appending "" turns the message object into a String; a null object becomes
                    // the text "null", which fails to parse and is caught below.
                    String banner = msg.obj + "";
                    try {
                    JSONObject jo = JSON.parseObject(banner);

                    String code = jo.getString("errorcode");
                    if (!TextUtils.isEmpty(code)) {
                        if ("0".equals(code)) {
                            try {
                                bannerProjectBeans = JSON.parseArray(jo.getString("items"), GameBannerEntity.class);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startBannerVp();
                    break;
            }
        }
    };

    /**
     * Guards loadAllBanner the same way isLoadingBanner guards loadBanner.
     */
    private boolean isLoadingAll = false;

    private List<HomeBannerEntity> bannerTopBeans = new ArrayList<HomeBannerEntity>();

    private List<View> bannerTopList = new ArrayList<View>();

    /**
     * Parses the top slide response on the main thread; on ERROR, or when startTopBannerVp finds
     * nothing to show, the whole top banner area is hidden.
     */
    private Handler loadTopBannerHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case BANNER:
                    String banner = msg.obj + "";
                    try {
                        JSONObject jo = JSON.parseObject(banner);

                        String code = jo.getString("errorcode");
                        if (!TextUtils.isEmpty(code)) {
                            if ("0".equals(code)) {

                                bannerTopBeans = JSON.parseArray(jo.getString("items"), HomeBannerEntity.class);

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    startTopBannerVp();
                    break;
                case ERROR:
                    topbanner_rl.setVisibility(View.GONE);
                    break;
            }
        }
    };

//结束

    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: findView binds the banner views that initTopBanner needs, initHandler
        // must run before init because init starts the first list load, and the adapters made in
        // init exist before any posted result can be handled, as handlers run only after onCreate
        // returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coord);
        mInflater = LayoutInflater.from(this);
        findView();
        initHandler();
        loadAllBanner();
        loadBanner();
        loadData();
        init();
        //友盟推送
        PushAgent.getInstance(this).onAppStart();

    }

    /**
     * Analytics page start and resume are reported in onResume and paired with the end and pause
     * calls in onPause under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GameProjectActivity");
        MobclickAgent.onResume(this);
        UmsAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GameProjectActivity");
        MobclickAgent.onPause(this);
        UmsAgent.onPause(this);
    }


    /**
     * Runs on the main thread once loadData has parsed the three option lists; each list first
     * gets an entry with an empty id, then one "name;id" string per entity, for example "X;12" for
     * an area named X with id 12.
     */
    private void loacalData() {
        areas.add("不限;");
        industrys.add("不限;");
        moneys.add("不限;");
        if (areaList != null) {
            for (AreaEntity area : areaList)
                areas.add(area.getName() + ";" + area.getId());
        }
        if (industryList != null) {
            for (IndustryEntity indust : industryList)
                industrys.add(indust.getName() + ";" + indust.getId());
        }
        if (moneyList != null) {
            for (MoneyEntity money : moneyList)
                moneys.add(money.getName() + ";" + money.getId());
        }
        // The labels show a preset name only when a matching id was already set.
        if (moneyId != null && !"".equals(moneyId))
            moneyTv.setText(moneyName);
        if (cityId != null && !"".equals(cityId))
            areaTv.setText(areaName);

    }


    /**
     * Fetches the area, industry and money options on a worker thread, reading the cached response
     * first and going to the network only when no cached copy exists, so the options may come from
     * an earlier session.
     */
    protected void loadData() {

        new Thread() {
            public void run() {
                try {
                    // With cataId set, the request carries catid, which also changes the hashed
                    // cache key, so each industry has its own cached options.
                    String url = "https://app.example/index.php?r=cat/getMoneyAndArea";
                    if (cataId != null && !"".equals(cataId))
                        url += "&catid=" + cataId;
                    String key = DataFilecache.hashKeyForDisk(url);
                    String cacheData = DataCacheManager.getFiles(key);
                    String response;
                    if (cacheData == null || "".equals(cacheData)) {
                        response = HttpUtil.get(url);
                        DataCacheManager.saveFile(key, response);

                    } else
                        response = cacheData;
                    // The response is read as a map and its "area", "cat" and "money" values are
                    // reserialized to JSON so they can be parsed into typed lists.
                    Map<String, Object> searchMap = JSON.parseObject(response, new TypeReference<Map<String, Object>>() {
                    });
                    areaList = JSON.parseArray(JSON.toJSONString(searchMap.get("area")), AreaEntity.class);
                    industryList = JSON.parseArray(JSON.toJSONString(searchMap.get("cat")), IndustryEntity.class);
                    moneyList = JSON.parseArray(JSON.toJSONString(searchMap.get("money")), MoneyEntity.class);
                    // Posting to loadHandler moves the list filling onto the main thread, because
                    // loacalData sets TextView text.
                    loadHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = e;
                    loadHandler.sendMessage(msg);
                }
            }
        }.start();

    }

    /**
     * Loads one page of projects for the current filters on a worker thread; onPullDownToRefresh
     * and onPullUpToRefresh set isAdd first to choose replace or append.
     */
    protected void loadProjectData() {
        if (isLoading)
            return;
        new Thread() {
            public void run() {
                isLoading = true;
                String json = "";
                try {
                    // setCurUrl reads the filter fields and page on this worker thread, and may
                    // reset page to 0.
                    String url = setCurUrl();
                    // A failed GET is retried once after 500 ms; the finally block then decides by
                    // whether json holds text, so an empty reply or a failed retry both end in the
                    // catch below.
                    try {
                        json = HttpUtil.get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Thread.sleep(500);
                        json = HttpUtil.get(url);

                    } finally {
                        // Only a non-empty response is posted, stored under its URL hash, and
                        // stamped with the current time as the cache time.
                        if (json != null && !"".equals(json)) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = json;
                            dataLoadHandler.sendMessage(msg);
                            String key = DataFilecache.hashKeyForDisk(url);
                            DataCacheManager.saveFile(key, json);
                            SharePreferenceUtil.setCacheTime(String.valueOf(System.currentTimeMillis()));
                        } else
                            throw new Exception();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    // what 2 makes dataLoadHandler show a failure toast and, when nothing is
                    // listed yet, a retry placeholder.
                    msg.what = 2;
                    msg.obj = e;
                    dataLoadHandler.sendMessage(msg);
                } finally {
                    // Cleared in finally so a failure does not block later loads.
                    isLoading = false;
                }
            }

        }.start();
    }

    /**
     * Builds the handler that turns a search response into list content on the main thread; what 1
     * carries JSON, and what 2 carries the exception from a failed load.
     */
    protected void initHandler() {

        dataLoadHandler = new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        String json = msg.obj + "";
                        JSONObject jo = JSON.parseObject(json);

                        String code = jo.getString("errorcode");
                        // tempList starts empty so a non-zero errorcode adds nothing to datas in
                        // the else branch below.
                        tempList = new ArrayList<SearchEntiry>();
                        if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                            List<SearchEntiry> ItemsList = JSON.parseArray(jo.getString("items"), SearchEntiry.class);
                            if (ItemsList != null) {
                                tempList = ItemsList;
                            } else {
                                tempList = new ArrayList<SearchEntiry>();
                            }

                            contentLv.postInvalidate();
                            // For a fresh load the old rows are dropped and the project adapter
                            // goes back on the list, in case the placeholder adapter was showing.
                            if (!isAdd) {
                                datas.clear();

                                contentLv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                            if (tempList != null) {
                                datas.addAll(tempList);
                            }
                            // page grows only when there is something to show; for example, after
                            // two successful loads of 10 rows each, datas holds 20 rows and page
                            // is 2.
                            if (datas.size() > 0) {
                                adapter.setDatas(datas);
                                adapter.notifyDataSetChanged();
                                page++;
                            } else {
                                // An empty result shows the no-data placeholder with no click
                                // listener, so tapping it does not reload.
                                contentLv.setAdapter(placeholderAdapter);
                                placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                                placeholderAdapter.setPlaceholderText("没有数据");
                                placeholderAdapter.setOnPlaceholderClickListener(null);
                                placeholderAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-zero errorcode is handled like an empty page: a fresh load
                            // ends with the no-data placeholder, an append leaves the list as it
                            // was, and page does not change.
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

                        }

                        break;
                    case 2:
                        Toast.makeText(GameProjectActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                        // Rows already shown are kept on failure; only an empty list gets the
                        // retry placeholder, whose listener from initListView calls
                        // onPullDownToRefresh.
                        if (datas.size() == 0) {
                            contentLv.setAdapter(placeholderAdapter);
                            placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                            placeholderAdapter.setPlaceholderText("出错啦，点我重试");
                            placeholderAdapter.notifyDataSetChanged();
                        }
                }
            }

            ;
        };
    }

    /**
     * True while a loadProjectData thread runs; a call made meanwhile returns at once and its
     * request is dropped.
     */
    private boolean isLoading = false;

    /**
     * Builds the search URL by appending each non-empty filter as a parameter, then the page; for
     * example, with only cityId "12" and page 0 it appends "&areaid=12&page=0".
     */
    private String setCurUrl() {
        String url = "https://app.example/index.php?r=actV2/searchActItem";
        boolean flag = false;
        List<String> params = new ArrayList<String>();
        if (!TextUtils.isEmpty(itemname)) {
            params.add("itemname=" + itemname);
            flag = true;
        }
        if (!TextUtils.isEmpty(cityId)) {
            params.add("areaid=" + cityId);
            flag = true;
        }
        if (!TextUtils.isEmpty(cataId)) {
            params.add("catid=" + cataId);
            flag = true;
        }
        if (!TextUtils.isEmpty(moneyId)) {
            params.add("moneyid=" + moneyId);
            flag = true;
        }
        if (!TextUtils.isEmpty(subclassid)) {
            params.add("subclassid=" + subclassid);
            flag = true;
        }
        params.add("page=" + page);

        // When no filter is set, the page parameter is not used: the all-projects address is
        // returned bare and page is reset to 0.
        if (flag) {
            for (int i = 0; i < params.size(); i++) {
                url += "&";
                url += params.get(i);
            }
        } else {
            url = "https://app.example/index.php?r=actV2/getAllActProject";
            page = 0;
        }
        return url;
    }

    //添加布局
    protected void findView() {

        // Binds the filter buttons, labels, dropdown and title, and sets the back arrow to finish
        // with a slide-right animation.
        industPl = (PressedLayout) findViewById(R.id.sortlist_indust_btn);
        areaPl = (PressedLayout) findViewById(R.id.sortlist_area_btn);
        moneyPl = (PressedLayout) findViewById(R.id.sortlist_money_btn);

        industryTv = (TextView) findViewById(R.id.sortlist_indust_tv);
        areaTv = (TextView) findViewById(R.id.sortlist_area_tv);
        moneyTv = (TextView) findViewById(R.id.sortlist_money_tv);

        contentRl = (RelativeLayout) findViewById(R.id.sortlist_content_rl);
        searchLv = (NestedListView) findViewById(R.id.sortlist_search_lv);


        titleTv = (TextView) findViewById(R.id.title_middle_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(getResources().getColor(R.color.style_cl));
        titleTv.setText("活动项目");

        title_left_iv = (ImageView) findViewById(R.id.title_left_iv);
        title_left_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GameProjectActivity.this.finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }
        });

        //口号板块
        bannerVp = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        discoverheader_viewpager_rl = (RelativeLayout) findViewById(R.id.discoverheader_viewpager_rl);
        //结束

        //通用banner
        topbanner_rl = (RelativeLayout) findViewById(R.id.topbanner_rl);
        // initTopBanner is called between these lookups because it needs bannerVp,
        // discoverheader_viewpager_rl and topbanner_rl, which are bound above, but not
        // banner_viewpager.
        initTopBanner();
        banner_viewpager = (ViewPager) findViewById(R.id.banner_viewpager);
        banner_indicator = (CircleIndicator) findViewById(R.id.top_indicator);
        //结束
    }

    /**
     * Sets up the filter buttons and then the list; the list setup starts the first project load.
     */
    protected void init() {

        initButtons();

        initListView();

    }

    /**
     * The placeholder adapter is shown first with a loading message, and tapping it reloads;
     * GameProjectAdapter gets the shared datas list and is swapped in by dataLoadHandler once rows
     * exist.
     */
    private void initListView() {

        contentLv = (NestedListView) findViewById(R.id.sortlist_content_ptrlv);
        contentLv.setDivider(null);

        // 默认加载无显示类.
        placeholderAdapter = new PlaceholderAdapter(this, R.drawable.load_default, "正在加载...",
                new PlaceholderAdapter.OnPlaceholderClickListener() {

                    @Override
                    public void onClick(View v) {
                        onPullDownToRefresh();

                    }

                });

        adapter = new GameProjectAdapter(this, datas);
        adapter.notifyDataSetChanged();
        contentLv.setAdapter(placeholderAdapter);
        // Starts the first page load; its result reaches dataLoadHandler on the main thread.
        onPullDownToRefresh();

        //添加搜索下拉布局
        searchLv.setDivider(null);
        searchLv.setVerticalScrollBarEnabled(false);
        siAdapter = new SearchItemAdapter();
        searchLv.setAdapter(siAdapter);


    }

    /**
     * Refreshes from the current page value; the filter buttons reset page to 0 before a new
     * filter is picked.
     */
    public void onPullDownToRefresh() {
        isAdd = false;
        loadProjectData();

    }

    /**
     * Sets append mode so the next page is added below the rows already shown.
     */
    public void onPullUpToRefresh() {
        isAdd = true;
        loadProjectData();
    }

    /**
     * Each button resets page to 0, then closes the dropdown if it is open, or opens it with its
     * own index: 0 area, 1 industry, 2 money.
     */
    private void initButtons() {

        industPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                if (searchLv.getVisibility() == View.VISIBLE) {
                    doShrink();
                } else if (searchLv.getVisibility() == View.GONE) {
                    doExpand(1);
                }
            }
        });

        areaPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                if (searchLv.getVisibility() == View.VISIBLE) {
                    doShrink();
                } else if (searchLv.getVisibility() == View.GONE) {
                    doExpand(0);
                }
            }
        });

        moneyPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                if (searchLv.getVisibility() == View.VISIBLE) {
                    doShrink();
                } else if (searchLv.getVisibility() == View.GONE) {
                    doExpand(2);
                }
            }
        });

    }

    //收缩
    private void doShrink() {
        // Clears the selected state on all three buttons and hides the dropdown.
        industPl.setSelected(false);
        areaPl.setSelected(false);
        moneyPl.setSelected(false);

        if (searchLv.getVisibility() == View.VISIBLE) {

            searchLv.setVisibility(View.GONE);
        }

    }

    //扩展
    private void doExpand(int i) {
        // Marks only the tapped button as selected, points siAdapter at the matching option list,
        // then shows the dropdown.
        industPl.setSelected(false);
        areaPl.setSelected(false);
        moneyPl.setSelected(false);
        switch (i) {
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
        siAdapter.setIndex(i);

        if (searchLv.getVisibility() == View.GONE) {
            searchLv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fetches the hot-project banner on a worker thread, retrying once after 500 ms; on success it
     * posts the raw response, stores it under the URL hash and records the banner cache time, and
     * if the retry also fails it posts ERROR.
     */
    public void loadBanner() {

        if (isLoadingBanner)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                isLoadingBanner = true;
                String url = "https://app.example/index.php?r=actV2/getHotActProject";
                try {
                    String response;
                    try {
                        response = HttpUtil.get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Thread.sleep(500);
                        response = HttpUtil.get(url);

                    }
                    Message msg = Message.obtain();
                    msg.what = BANNER;
                    msg.obj = response;
                    loadBannerHandler.sendMessage(msg);
                    String key = DataFilecache.hashKeyForDisk(url);
                    DataCacheManager.saveFile(key, response);
                    SharePreferenceUtil.setDisBannerCacheTime(System.currentTimeMillis() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    loadBannerHandler.sendEmptyMessage(ERROR);
                } finally {
                    isLoadingBanner = false;
                }
            }
        }).start();
    }

    /**
     * Sets the banner heights and shows a single placeholder page until startBannerVp replaces it;
     * for a 1920-pixel screen height the banner is 1920 * 420 / 2208 = 365 pixels, as the
     * multiplication runs before the integer division.
     */
    protected void initTopBanner() {
        height = ScreenUtil.getScreenHeight(this) * 420 / 2208;

        // The hot-project area is 300 pixels taller than the banner image.
        discoverheader_viewpager_rl.getLayoutParams().height = height + 300;

        bannerInternetImageViewList = new ArrayList<View>();
        HomeBannerImageView tempIv = new HomeBannerImageView(this);
        bannerInternetImageViewList.add(tempIv);
        DefaultPageAdapter pageAdapter = new DefaultPageAdapter(bannerInternetImageViewList);
        bannerVp.setAdapter(pageAdapter);

        topbanner_rl.getLayoutParams().height = height;
    }

    /**
     * Supplies the dropdown rows from one of the three filter lists, picked by index; an index
     * other than 0, 1 or 2 gives an empty list, so the count is 0.
     */
    @SuppressWarnings("unchecked")
    class SearchItemAdapter extends BaseAdapter {

        public SearchItemAdapter() {
        }

        private int index = 0;

        //0：地区；1：行业；2：金额
        public void setIndex(int index) {
            // Invalidating makes the list redraw from the newly chosen source list.
            this.index = index;
            notifyDataSetInvalidated();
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
            ;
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
            ;
            return temp.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // curSeleceted is the stored position for the active list, so only that row shows the
            // selected text and check icon.
            List<String> temp = new ArrayList<String>();
            int curSeleceted = 0;
            switch (index) {
                case 0:
                    temp = areas;
                    curSeleceted = areaInt;
                    break;
                case 1:
                    temp = industrys;
                    curSeleceted = industryInt;
                    break;
                case 2:
                    temp = moneys;
                    curSeleceted = moneyInt;
                    break;
            }
            ;

            final String item = temp.get(position);
            ViewHolder holder;
            // Row views are reused through a ViewHolder kept in the tag, so each row inflates its
            // layout only once.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GameProjectActivity.this).inflate(R.layout.item_sort_search, null);
                holder.sortSearchTv = (TextView) convertView.findViewById(R.id.sort_search_tv);
                holder.sortSearchIv = (ImageView) convertView.findViewById(R.id.sort_search_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the name part is shown; for "X;12" the text is "X".
            String text = item.split(";")[0];
            holder.sortSearchTv.setText(text);
            if (curSeleceted == position) {
                holder.sortSearchTv.setSelected(true);
                holder.sortSearchIv.setVisibility(View.VISIBLE);
            } else {
                holder.sortSearchTv.setSelected(false);
                holder.sortSearchIv.setVisibility(View.GONE);
            }

            // A click stores the chosen id, label and position for the active list, reloads the
            // projects, closes the dropdown and redraws the rows to move the check mark.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    switch (index) {
                        case 0:
                            // The first entry splits to a single element, because split drops the
                            // trailing empty string, so it is handled by clearing the id rather
                            // than reading index 1.
                            if (position == 0)
                                cityId = "";
                            else
                                cityId = item.split(";")[1];
                            areaTv.setText(item.split(";")[0]);
                            areaInt = position;
                            break;
                        case 1:
                            if (position == 0)
                                cataId = "";
                            else
                                cataId = item.split(";")[1];
                            industryTv.setText(item.split(";")[0]);
                            industryInt = position;
                            break;
                        case 2:
                            if (position == 0)
                                moneyId = "";
                            else
                                moneyId = item.split(";")[1];
                            moneyTv.setText(item.split(";")[0]);
                            moneyInt = position;
                            break;

                    }
                    ;
                    // The reload uses page, which the button tap that opened the dropdown set to
                    // 0.
                    onPullDownToRefresh();

                    doShrink();
                    notifyDataSetInvalidated();
                }
            });
            return convertView;
        }

        /**
         * Holds the label and check icon of one dropdown row.
         */
        class ViewHolder {
            public TextView sortSearchTv;

            public ImageView sortSearchIv;
        }

    }

    //加载新的banner
    private final class ViewHolder {
        /**
         * Holds the image and text views of one hot-project banner page, kept in that page's tag.
         */
        GameBannerImageView bannerIv;
        TextView item_name;
        TextView jiner_tv;
        TextView pj_area;
        TextView project_cata_tv;
    }

    /**
     * Rebuilds the hot-project carousel only when there are beans; otherwise the current pages
     * stay.
     */
    private void startBannerVp() {
        if (bannerProjectBeans != null && bannerProjectBeans.size() > 0) {
            bannerInternetImageViewList = new ArrayList<View>();
            for (GameBannerEntity bpb : bannerProjectBeans) {
                // Entries whose picture ends in a common image extension, or is empty, get a view
                // inflated, but the inner check adds only those with a non-empty picture.
                if (TextUtils.isEmpty(bpb.getPic()) || (bpb.getPic().endsWith(".gif") || bpb.getPic().endsWith(".jpg") || bpb.getPic().endsWith(".png") || bpb.getPic().endsWith(".jpeg"))) {
                    ViewHolder holder = new ViewHolder();
                    View convertView = mInflater.inflate(R.layout.layout_banner_item, null);
                    holder.bannerIv = (GameBannerImageView) convertView.findViewById(R.id.game_banner_iv);

                    holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
                    holder.jiner_tv = (TextView) convertView.findViewById(R.id.jiner_tv);
                    holder.pj_area = (TextView) convertView.findViewById(R.id.project_area);
                    holder.project_cata_tv = (TextView) convertView.findViewById(R.id.project_cata_tv);

                    convertView.setTag(holder);
                    if (bpb != null && bpb.getPic() != null && !"".equals(bpb.getPic())) {
                        holder.bannerIv.setInternetData(bpb);
                        // Every banner image uses the height computed in initTopBanner.
                        holder.bannerIv.getLayoutParams().height = height;
                        holder.item_name.setText(bpb.getTitle());
                        holder.jiner_tv.setText(bpb.getMoney());
                        holder.pj_area.setText(bpb.getProvince());
                        holder.project_cata_tv.setText(bpb.getDefault_class());
                        bannerInternetImageViewList.add(convertView);
                    }

                }

            }
            // A new adapter replaces the placeholder page, and the indicator is bound again to
            // match the new page count.
            DefaultPageAdapter pageAdapter = new DefaultPageAdapter(bannerInternetImageViewList);
            bannerVp.setAdapter(pageAdapter);
            bannerVp.setCurrentItem(0);
            indicator.setViewPager(bannerVp);
        }
    }
    //结束

    //支持所有Banner
    public void loadAllBanner() {
        // Loads the top slide banner on a worker thread with the same single retry; a non-empty
        // response is posted as BANNER and stored under the URL hash, and an empty or failed one
        // makes loadTopBannerHandler hide the top area.
        if (isLoadingAll)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                isLoadingAll = true;
                String url = "https://app.example/index.php?r=home/slide&position=4";
                String response = null;
                try {

                    try {

                        response = HttpUtil.get(url);
                        System.out.println(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Thread.sleep(500);
                        response = HttpUtil.get(url);

                    } finally {
                        if (response != null && !"".equals(response)) {
                            Message msg = Message.obtain();
                            msg.what = BANNER;
                            msg.obj = response;
                            loadTopBannerHandler.sendMessage(msg);
                            String key = DataFilecache.hashKeyForDisk(url);
                            DataCacheManager.saveFile(key, response);
                        } else
                            throw new Exception();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadTopBannerHandler.sendEmptyMessage(ERROR);
                } finally {
                    isLoadingAll = false;
                }
            }
        }).start();
    }


    /**
     * Builds one HomeBannerImageView per slide whose thumbnail ends in a common image extension;
     * with no beans the top banner area is hidden instead.
     */
    private void startTopBannerVp() {
        if (bannerTopBeans != null && bannerTopBeans.size() > 0) {
            bannerTopList = new ArrayList<View>();
            for (HomeBannerEntity bpb : bannerTopBeans) {
                if ((bpb.getThumb_pic().endsWith(".gif") || bpb.getThumb_pic().endsWith(".jpg") || bpb.getThumb_pic().endsWith(".png") || bpb.getThumb_pic().endsWith(".jpeg"))) {
                    HomeBannerImageView tempIv = new HomeBannerImageView(this);
                    tempIv.setInternetData(bpb);
                    bannerTopList.add(tempIv);
                }

            }
            // A new adapter and a fresh indicator binding replace whatever the top carousel showed
            // before.
            DefaultPageAdapter pageAdapter = new DefaultPageAdapter(bannerTopList);
            banner_viewpager.setAdapter(pageAdapter);
            banner_viewpager.setCurrentItem(0);
            banner_indicator.setViewPager(banner_viewpager);
        } else {
            topbanner_rl.setVisibility(View.GONE);

        }
    }

    //结束


}
