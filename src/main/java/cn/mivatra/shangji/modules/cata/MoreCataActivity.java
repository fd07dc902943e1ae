/*
 * Shows a two-level category browser: a list of top-level categories beside a three-column grid of
 * subcategories, with a banner header above the grid. onCreate binds the views, builds both
 * handlers and starts a background fetch of the category list. That list reaches firstHandler
 * either directly or through LocalCacheDataUtil, and it seeds firstMenu with a leading hot entry.
 * Choosing an entry requests the grid's pull-down refresh, whose listener calls doHot or doSecond;
 * these set curSelected and curItem and start a subcategory thread and a banner thread. Their
 * replies return through dataLoadHandler, which drops any reply tagged with an older selection,
 * and successful network replies are also written to the disk cache under a hash of the URL.
 */
package cn.mivatra.shangji.modules.cata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.LocalCacheDataUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.HeaderGridView;
import cn.mivatra.shangji.common.widget.LoadingView;
import cn.mivatra.shangji.common.widget.RoundICataImageView;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildGridView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshGridView;
import cn.mivatra.shangji.modules.cata.pojo.MoreSecondBean;
import cn.mivatra.shangji.modules.cata.widget.MoreAdHeaderView;
import cn.mivatra.shangji.modules.home.pojo.HomeBannerEntity;
import cn.mivatra.shangji.modules.search.ProjectSearchActivity;
import cn.mivatra.shangji.modules.search.ProjectSearchResActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;

public class MoreCataActivity extends Activity {

    /**
     * Message code that dataLoadHandler reads as a hot-subcategory reply; loadHotData and its
     * cache fallback both use it.
     */
    public final static int HOT_OK_INT = 0;
    /**
     * Code for one category's subcategory reply in dataLoadHandler. firstHandler uses the same
     * value 1 for a category-list success, and the values 2 and 4 are written as literals for
     * failure and banner replies.
     */
    public final static int CATA_OK_INT = 1;

    private ImageView backIv;
    private TextView titleTv;
    private ImageView rightIv;


    private RelativeLayout firstRl;
    private ListView fstLv;
    /**
     * A loading placeholder, not a list: it covers the content until the category list arrives, is
     * hidden on success and is shown again in state 4 on failure.
     */
    private LoadingView secLv;

    private PullToRefreshGridView bodyPtrlv;
    /**
     * The grid inside bodyPtrlv, taken in initPushList; headerView, with the banner and the
     * subcategory section, is its header row.
     */
    private DispatchChildGridView contentLv;

    private MoreAdHeaderView moreAdHeaderView;
    private LinearLayout secLl;

    /**
     * Index in firstMenu whose data is loaded or loading. Only doSecond and doHot change it, and
     * it also supplies the cata_id sent when a subcategory is tapped.
     */
    private int curSelected = 0;
    /**
     * Index the user last tapped in the first-level list. The pull-down listener reads it to
     * choose between doHot (0) and doSecond, so it can run ahead of curSelected until that
     * listener runs.
     */
    private int curClickPos = 0;
    /**
     * The selected firstMenu entry as "name;id". Each worker copies it into its message bundle,
     * and dataLoadHandler ignores replies whose copy differs, so a reply for an earlier selection
     * cannot overwrite the grid. Empty until the first doHot or doSecond.
     */
    private String curItem = "";

    private FirstMenuAdapter firstMenuAdapter;

    /**
     * Entries in the form "name;catid". Once the list has loaded, index 0 is always the hot entry
     * with id 0.
     */
    private List<String> firstMenu = new ArrayList<String>();
    private List<HomeBannerEntity> bannerProjectBeans = new ArrayList<HomeBannerEntity>();
    private List<MoreSecondBean> moreSecondBeans = new ArrayList<MoreSecondBean>();
    /**
     * Last subcategory list parsed from a reply with errorcode 0, shared by hot and category
     * replies. A reply that fails to parse or has another errorcode leaves it unchanged, so the
     * grid is refilled with the previous list.
     */
    private List<MoreSecondBean> tempMoreSecondBeans = new ArrayList<MoreSecondBean>();

    private Handler firstHandler;
    Handler dataLoadHandler;
    /**
     * Banner and subcategory-section header. It is inflated in onCreate before findView looks up
     * its children and before initPushList adds it to the grid.
     */
    private View headerView;


    /**
     * Redraws the first-level list so the highlight follows curSelected. doSecond and doHot post
     * to it, and firstMenuAdapter is only created in init.
     */
    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            firstMenuAdapter.notifyDataSetChanged();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView for the no-title feature to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_cata_more);
        // Inflated with no parent so it can be added as a grid header; findView and initPushList
        // both use it, so it has to exist first.
        headerView = getLayoutInflater().inflate(R.layout.layout_cata_header, null);
        findView();
        // Runs after findView because it configures bodyPtrlv, which findView looks up.
        initPushList();
        initHandler();
        // Comes after initHandler, because the thread started here posts to firstHandler.
        initFirstMenu();
        initTop();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name has to match the onPageEnd call in onPause.
        MobclickAgent.onPageStart("MoreCataActivity");
        MobclickAgent.onResume(this);
        UmsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MoreCataActivity");
        MobclickAgent.onPause(this);
        UmsAgent.onPause(this);
    }

    /**
     * Fetches the full category list on a worker thread and reports to firstHandler: what 1 with
     * the JSON text on success, or what 2 with the exception if anything after the fetch throws.
     * When both network attempts fail or the reply is empty, control passes to
     * LocalCacheDataUtil.loadLocalData with the same handler and code 1, and nothing is sent from
     * here.
     */
    private void initFirstMenu() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = Message.obtain();

                String url = "https://app.example/index.php?r=cat/getAllCat";
                String catentity = "";
                try {

                    try {
                        try {
                            // One retry: a first failure is logged, the thread waits 500 ms and
                            // tries once more. A failing retry, or an interrupt during the sleep,
                            // falls to the Throwable handler below.
                            catentity = HttpUtil.get(url);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            Thread.sleep(500);
                            catentity = HttpUtil.get(url);
                        }
                    } catch (Throwable t) {
                        // both attempts failed: fall back to the cached copy
                        LocalCacheDataUtil.loadLocalData(url, firstHandler, 1, null);
                        return;
                    }

                    // An empty body is treated like a failed request and is served from the local
                    // cache.
                    if (catentity == null || "".equals(catentity)) {

                        LocalCacheDataUtil.loadLocalData(url, firstHandler, 1, null);
                        return;
                    } else {
                        msg.obj = catentity;
                        msg.what = CATA_OK_INT;

                        // Stored under a hash of the URL, and the cache time is saved as epoch
                        // milliseconds in a string. Both run before sendMessage, so if either
                        // throws, the catch below replaces the result with what 2.
                        String md5Key = DataFilecache.hashKeyForDisk(url);
                        DataCacheManager.saveFile(md5Key, catentity);
                        SharePreferenceUtil.setCataItemCacheTime(System.currentTimeMillis() + "");
                    }
                } catch (Exception e) {
                    // obj carries the exception so that case 2 in firstHandler can check its
                    // message for the network-inactive text.
                    msg.what = 2;
                    msg.obj = e;
                    msg.what = 2;
                }

                firstHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Back hides the soft keyboard using the title's window token, then finishes with a
     * slide-right animation. The right icon opens the search screen and logs the same event to
     * both analytics agents.
     */
    private void initTop() {
        backIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(titleTv.getWindowToken(), 0);
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        titleTv.setText("全部分类");
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(getResources().getColor(R.color.style_cl));
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.sy_so_q);
        rightIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MoreCataActivity.this, ProjectSearchActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.momentary, R.anim.momentary);
                MobclickAgent.onEvent(MoreCataActivity.this, "fl_search_click");
                UmsAgent.onEvent(MoreCataActivity.this, "fl_search_click");
            }
        });
    }

    /**
     * Binds the title bar, the first-level list and the pull-to-refresh grid from the activity
     * layout, and the banner view and section layout from headerView.
     */
    protected void findView() {
        backIv = (ImageView) findViewById(R.id.title_left_iv);
        titleTv = (TextView) findViewById(R.id.title_middle_tv);
        rightIv = (ImageView) findViewById(R.id.title_right_iv);
        firstRl = (RelativeLayout) findViewById(R.id.more_fst_container_rl);
        fstLv = (ListView) findViewById(R.id.more_fst_lv);
        secLv = (LoadingView) findViewById(R.id.more_sec_loading_lv);
        // Initial state of the loading view before the category list arrives; firstHandler later
        // hides it or sets state 4.
        secLv.setState(2);
        moreAdHeaderView = (MoreAdHeaderView) headerView.findViewById(R.id.more_sec_adhv);
        secLl = (LinearLayout) headerView.findViewById(R.id.more_sec_ll);
        bodyPtrlv = (PullToRefreshGridView) findViewById(R.id.cata_more_list);
    }

    /**
     * Only pull-down is used: pull-up and scroll loading are off. The grid has three columns with
     * spacing 10 and headerView as its header.
     */
    private void initPushList() {
        bodyPtrlv.setPullLoadEnabled(false);
        bodyPtrlv.setScrollLoadEnabled(false);
        contentLv = (DispatchChildGridView) bodyPtrlv.getRefreshableView();
        contentLv.setNumColumns(3);
        contentLv.setVerticalSpacing(10);
        contentLv.setHorizontalSpacing(10);
        contentLv.addHeaderView(headerView);
        bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Position 0 is the hot entry, which has its own endpoint; any other position
                // loads that category. Both paths update the selection and then fetch
                // subcategories and banners.
                if (curClickPos != 0) {
                    doSecond(curClickPos);
                } else {
                    doHot();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
            }
        });
    }

    /**
     * Fetches the subcategories of curItem on a worker thread, using the part after ';' as catid;
     * for example "A;12" gives catid=12. The message is tagged with curItem in its bundle before
     * the request, so dataLoadHandler can compare it with the selection that is current when the
     * reply arrives.
     */
    protected void loadData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = Message.obtain();

                String secondStr = curItem;
                Bundle b = new Bundle();
                b.putString("secondStr", secondStr);
                msg.setData(b);
                try {

                    // split(";")[1] needs curItem to contain ';'. With an empty curItem it throws,
                    // and the catch at the end only logs, so no message is sent.
                    String url = "https://app.example/index.php?r=cat/getSubList&catid=" + secondStr.split(";")[1];
                    String content = "";
                    try {
                        try {
                            content = HttpUtil.get(url);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            Thread.sleep(500);
                            content = HttpUtil.get(url);
                        }
                    } catch (Throwable t) {
                        // both attempts failed: fall back to the cached copy
                        LocalCacheDataUtil.loadUnLocalData(url, dataLoadHandler, CATA_OK_INT, msg);
                        return;
                    }

                    if (content == null || "".equals(content)) {
                        // The prepared msg, bundle tag included, is passed to the cache fallback
                        // together with the code CATA_OK_INT.
                        LocalCacheDataUtil.loadUnLocalData(url, dataLoadHandler, CATA_OK_INT, msg);
                    } else {

                        msg.obj = content;
                        msg.what = CATA_OK_INT;
                        // The reply is posted before it is written to the cache, so the main
                        // thread does not wait on the disk write; initFirstMenu uses the reverse
                        // order.
                        dataLoadHandler.sendMessage(msg);

                        String md5Key = DataFilecache.hashKeyForDisk(url);
                        DataCacheManager.saveFile(md5Key, content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Same flow as loadData but for the hot entry: a fixed URL with no catid and the code
     * HOT_OK_INT. The bundle still carries curItem, which is the hot entry after doHot.
     */
    protected void loadHotData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = Message.obtain();

                String secondStr = curItem;
                Bundle b = new Bundle();
                b.putString("secondStr", secondStr);
                msg.setData(b);

                try {

                    String url = "https://app.example/index.php?r=cat/getHotSub";
                    String content = "";
                    try {
                        try {
                            content = HttpUtil.get(url);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            Thread.sleep(500);
                            content = HttpUtil.get(url);
                        }
                    } catch (Throwable t) {
                        // both attempts failed: fall back to the cached copy
                        LocalCacheDataUtil.loadUnLocalData(url, dataLoadHandler, HOT_OK_INT, msg);
                        return;
                    }

                    if (content == null || "".equals(content)) {
                        LocalCacheDataUtil.loadUnLocalData(url, dataLoadHandler, HOT_OK_INT, msg);
                    } else {

                        msg.obj = content;
                        msg.what = HOT_OK_INT;
                        dataLoadHandler.sendMessage(msg);

                        String md5Key = DataFilecache.hashKeyForDisk(url);
                        DataCacheManager.saveFile(md5Key, content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Fetches banner slides for curItem's catid with position=2 and posts them with the literal
     * code 4; for the hot entry the catid is 0. It runs alongside loadData or loadHotData, so the
     * two replies can arrive in either order.
     */
    protected void loadBannerData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = Message.obtain();

                String secondStr = curItem;
                Bundle b = new Bundle();
                b.putString("secondStr", secondStr);
                msg.setData(b);

                try {

                    String url_banner = "https://app.example/index.php?r=home/slide&position=2&cat_id=" + secondStr.split(";")[1];
                    String banner_content = "";
                    try {
                        try {
                            banner_content = HttpUtil.get(url_banner);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            Thread.sleep(500);
                            banner_content = HttpUtil.get(url_banner);
                        }
                    } catch (Throwable t) {
                        // both attempts failed: fall back to the cached copy
                        LocalCacheDataUtil.loadUnLocalData(url_banner, dataLoadHandler, 4, msg);
                        return;
                    }

                    if (banner_content == null || "".equals(banner_content)) {
                        LocalCacheDataUtil.loadUnLocalData(url_banner, dataLoadHandler, 4, msg);
                    } else {
                        msg.obj = banner_content;
                        msg.what = 4;
                        dataLoadHandler.sendMessage(msg);

                        String md5Key = DataFilecache.hashKeyForDisk(url_banner);
                        DataCacheManager.saveFile(md5Key, banner_content);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Runs when firstHandler handles a category list. It sets HttpUtil's shared timeout for later
     * requests, attaches both adapters, then requests a pull-down refresh with a 500 delay, whose
     * listener picks the hot entry while curClickPos is still 0.
     */
    protected void init() {
        HttpUtil.timeout = 5000;
        initFirstView();
        initSecondView();
        bodyPtrlv.doPullRefreshing(true, 500);
    }

    @SuppressLint("HandlerLeak")
    protected void initHandler() {
        // Handles the category-list result: what 1 builds firstMenu and starts the page, and what
        // 2 shows the failure state.
        firstHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        firstRl.setVisibility(View.VISIBLE);
                        // A new list replaces the old one. The hot entry comes first with id 0,
                        // then the server items in reverse order, last one first; for example,
                        // items A(3), B(7) give "热门;0", "B;7", "A;3".
                        firstMenu = new ArrayList<String>();
                        firstMenu.add("热门;0");

                        String entity = "" + msg.obj;
                        // If the JSON cannot be parsed, firstMenu keeps only the hot entry and
                        // init still runs, so the page offers hot subcategories alone.
                        try {
                            entity = JSON.parseObject(entity).getString("items");
                            JSONArray jsonArray = JSON.parseArray(entity);

                            for (int i = jsonArray.size() - 1; i >= 0; i--) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String signal = object.getString("name") + ";" + object.getIntValue("catid");
                                firstMenu.add(signal);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        init();
                        secLv.setVisibility(View.GONE);
                    }
                    break;
                    case 2: {
                        firstRl.setVisibility(View.GONE);
                        // Hides the first-level list and shows the loading view in state 4. A
                        // toast appears for an exception whose message contains "net is not
                        // Active", or when obj is not an exception; any other exception shows no
                        // toast.
                        secLv.setState(4);
                        if (msg.obj != null && (msg.obj instanceof Exception)) {
                            Exception e = (Exception) msg.obj;
                            if (e.getMessage() != null && e.getMessage().contains("net is not Active")) {
                                Toast.makeText(getApplicationContext(), "网络连接失败，请检查您的网络", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_LONG).show();
                        }
                        secLv.setVisibility(View.VISIBLE);
                    }
                    break;

                    default:
                        break;
                }
            }
        };
        // Handles subcategory and banner replies. Each message carries the curItem that was
        // current when its thread started; if another entry has been chosen since, the reply is
        // ignored entirely, including the refresh-complete calls at the end.
        dataLoadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Bundle bundle = msg.getData();
                String secondStr = bundle.getString("secondStr");
                if (curItem.equals(secondStr)) {
                    switch (msg.what) {
                        case HOT_OK_INT: {
                            try {
                                String content = msg.obj + "";
                                JSONObject jo = JSON.parseObject(content);
                                String code = jo.getString("errorcode");
                                // Only an errorcode of "0" updates the list; a parse failure or
                                // any other code falls through to the copy below with the older
                                // contents.
                                if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                                    tempMoreSecondBeans = JSON.parseArray(jo.getString("items"), MoreSecondBean.class);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            moreSecondBeans.clear();
                            moreSecondBeans.addAll(tempMoreSecondBeans);
                            // A fresh adapter is set instead of notifying the old one. secLl, the
                            // section inside the header, becomes visible once any subcategory
                            // reply is accepted.
                            contentLv.setAdapter(new SecondMenuAdapter());
                            secLl.setVisibility(View.VISIBLE);
                        }
                        break;
                        // Same handling as HOT_OK_INT; only the endpoint that produced the reply
                        // differs.
                        case CATA_OK_INT: {
                            try {
                                String content = msg.obj + "";
                                JSONObject jo = JSON.parseObject(content);
                                String code = jo.getString("errorcode");
                                if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                                    tempMoreSecondBeans = JSON.parseArray(jo.getString("items"), MoreSecondBean.class);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            moreSecondBeans.clear();
                            moreSecondBeans.addAll(tempMoreSecondBeans);
                            contentLv.setAdapter(new SecondMenuAdapter());
                            secLl.setVisibility(View.VISIBLE);
                        }
                        break;
                        case 4: {
                            String banner_content = msg.obj + "";
                            JSONObject jo;
                            try {
                                jo = JSON.parseObject(banner_content);
                                String code = jo.getString("errorcode");
                                if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                                    // Banners start only on errorcode "0"; otherwise the header
                                    // keeps whatever it showed before.
                                    bannerProjectBeans = JSON.parseArray(jo.getString("items"), HomeBannerEntity.class);
                                    moreAdHeaderView.startBannerVp(bannerProjectBeans);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        default:
                            break;
                    }
                    // Runs after every accepted reply, so whichever of the two replies comes first
                    // ends the pull-down state; loading more is switched off each time.
                    bodyPtrlv.setHasMoreData(false);
                    bodyPtrlv.setScrollLoadEnabled(false);
                    bodyPtrlv.onPullDownRefreshComplete();
                    bodyPtrlv.onPullUpRefreshComplete();
                }
            }

        };
    }

    /**
     * Removes dividers and the scroll bar and attaches firstMenuAdapter, which refreshHandler then
     * redraws.
     */
    private void initFirstView() {
        fstLv.setDivider(null);
        firstMenuAdapter = new FirstMenuAdapter();
        fstLv.setAdapter(firstMenuAdapter);
        fstLv.setVerticalScrollBarEnabled(false);
    }

    private void initSecondView() {
        contentLv.setAdapter(new SecondMenuAdapter());
    }

    /**
     * Grid adapter over moreSecondBeans; each cell shows a subcategory name and image and opens
     * the search results for that subcategory.
     */
    private class SecondMenuAdapter extends BaseAdapter {

        /**
         * Placeholder gd_zwt is used for loading, empty URI and failure. Loading starts after a
         * 1000 delay, and images are cached in memory and on disk, subsampled by powers of two and
         * decoded as RGB_565. The Handler is created on the thread that builds the adapter, which
         * here is the main thread.
         */
        private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.gd_zwt)
                .showImageForEmptyUri(R.drawable.gd_zwt).showImageOnFail(R.drawable.gd_zwt).resetViewBeforeLoading(false)
                .delayBeforeLoading(1000).cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();

        public SecondMenuAdapter() {
        }

        @Override
        public int getCount() {
            return moreSecondBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return moreSecondBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View view, ViewGroup viewgroup) {
            final MoreSecondBean msb = moreSecondBeans.get(position);

            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(MoreCataActivity.this).inflate(R.layout.item_secondmenu, null);
                holder.secCiv = (RoundICataImageView) view.findViewById(R.id.secondmenu_civ);
                holder.cata_sub_text = (TextView) view.findViewById(R.id.cata_sub_text);
                holder.secCiv.setOptions(options);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // An empty name leaves the text untouched, so a recycled cell can keep the previous
            // name.
            if (!TextUtils.isEmpty(msb.getName())) {
                holder.cata_sub_text.setText(msb.getName());
            }

            // The placeholder is set and measured without constraints, and its measured size is
            // fixed in the layout params so the loaded image keeps that box. The cast requires the
            // image's parent in item_secondmenu to be a RelativeLayout.
            holder.secCiv.setImageResource(R.drawable.gd_zwt);
            ImageView imageView = holder.secCiv;
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            imageView.measure(w, h);
            int height = imageView.getMeasuredHeight();
            int width = imageView.getMeasuredWidth();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.secCiv.getLayoutParams();
            lp.width = width;
            lp.height = height;
            holder.secCiv.setLayoutParams(lp);
            holder.secCiv.load(msb.getImages());
            holder.secCiv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fstLv.getWindowToken(), 0);
                    Intent i = new Intent(MoreCataActivity.this, ProjectSearchResActivity.class);
                    Bundle b = new Bundle();
                    // Without a subid only "from"="2" is sent. The cata_id comes from curSelected,
                    // the entry whose data is shown, not from curClickPos.
                    if (!TextUtils.isEmpty(msb.getSubid())) {
                        b.putString("cata_sub_id", msb.getSubid());
                        b.putString("cata_id", firstMenu.get(curSelected).split(";")[1]);
                        b.putString("cata_name", msb.getName());
                    }
                    b.putString("from", "2");
                    i.putExtras(b);
                    startActivity(i);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    MobclickAgent.onEvent(MoreCataActivity.this, "fl_subcata_click");
                    UmsAgent.onEvent(MoreCataActivity.this, "fl_subcata_click");
                }
            });
            return view;
        }

        class ViewHolder {
            public RoundICataImageView secCiv;
            public TextView cata_sub_text;
        }
    }

    /**
     * Left-hand list over firstMenu; the row at curSelected is highlighted, and tapping another
     * row requests its data.
     */
    private class FirstMenuAdapter extends BaseAdapter {

        public FirstMenuAdapter() {
        }

        @Override
        public int getCount() {
            return firstMenu.size();
        }

        @Override
        public Object getItem(int arg0) {
            return firstMenu.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View view, ViewGroup viewgroup) {
            String menuItem = firstMenu.get(position);
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(MoreCataActivity.this).inflate(R.layout.item_firstmenu, null);
                holder.fstTv = (TextView) view.findViewById(R.id.firstmenu_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Shows only the name before ';'.
            String text = menuItem.split(";")[0];
            holder.fstTv.setText(text);
            // Padding is saved and restored around setBackgroundResource, because setting a
            // background drawable can replace the view's padding with the drawable's own.
            int top = holder.fstTv.getPaddingTop();
            int right = holder.fstTv.getPaddingRight();
            int bottom = holder.fstTv.getPaddingBottom();
            int left = holder.fstTv.getPaddingLeft();
            if (curSelected == position) {
                holder.fstTv.setBackgroundResource(R.color.white);
                holder.fstTv.setTextColor(getResources().getColorStateList(R.color.style_cl));
            } else {
                holder.fstTv.setBackgroundResource(R.drawable.more_first_bg_n);
                holder.fstTv.setTextColor(getResources().getColorStateList(R.color.dark_gray_1));
            }
            holder.fstTv.setPadding(left, top, right, bottom);
            holder.fstTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Tapping the row that is already loaded does nothing. Otherwise only
                    // curClickPos changes here; curSelected and the highlight change when the
                    // refresh listener runs doSecond or doHot.
                    if (curSelected != position) {
                        curClickPos = position;
                        bodyPtrlv.doPullRefreshing(true, 500);
                        notifyDataSetChanged();
                        MobclickAgent.onEvent(MoreCataActivity.this, "fl_cata_click");
                        UmsAgent.onEvent(MoreCataActivity.this, "fl_cata_click");
                    }
                }
            });
            return view;
        }

        class ViewHolder {
            public TextView fstTv;
        }

    }

    /**
     * Makes position the current selection, redraws the list through refreshHandler, then starts
     * the subcategory and banner threads. curItem is set first because each thread reads it to
     * build its URL and its tag.
     */
    private void doSecond(int position) {
        curSelected = position;
        curItem = firstMenu.get(position);
        refreshHandler.sendEmptyMessage(0);
        loadData();
        loadBannerData();
    }

    /**
     * Hot variant that always uses index 0, so firstMenu has to be non-empty; that holds once
     * firstHandler has built it.
     */
    private void doHot() {
        curSelected = 0;
        curItem = firstMenu.get(0);
        refreshHandler.sendEmptyMessage(0);
        loadHotData();
        loadBannerData();
    }

}
