/*
 * Builds a discovery screen: a pull-to-refresh list whose visible content is a header holding a
 * banner carousel with dot indicators and three tiles that open other activities. On creation it
 * asks LocalCacheDataUtil.loadLocalData for cached banner data. If that returns false, it starts a
 * pull refresh, and the refresh listener calls loadBanner to fetch on a background thread.
 * loadBanner posts the JSON to loadHandler under the BANNER code. The handler parses the items
 * into bannerProjectBeans, rebuilds the carousel through startBannerVp and stops the refresh
 * indicator. Banner images are filled only when their page becomes the selected one.
 */
package cn.mivatra.shangji.modules.discovery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.adapter.DefaultPageAdapter;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.LocalCacheDataUtil;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.SlideableViewPager;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.modules.base.ZwBaseFragment;
import cn.mivatra.shangji.modules.discovery.ui.FindAppActivity;
import cn.mivatra.shangji.modules.discovery.ui.HotActionActivity;
import cn.mivatra.shangji.modules.discovery.ui.HotNewsActivity;
import cn.mivatra.shangji.modules.discovery.widget.DisBannerImageView;
import cn.mivatra.shangji.modules.home.pojo.HomeBannerEntity;

import com.alibaba.fastjson.JSON;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发现主界面
 */
public class DiscoverFragment extends ZwBaseFragment {



    private View view;
    private PullToRefreshListView bodyPtrlv;
    private View headview;
    private DispatchChildListView contentLv;
    /**
     * BANNER tags a banner JSON message. ERROR is sent when a fetch fails and falls to the
     * handler's default branch, which still ends the refresh.
     */
    private static final int BANNER = 1;
    private static final int ERROR = 5;
    private SlideableViewPager bannerVp;
    private LinearLayout mainVpLl;
    private RelativeLayout mainVpRl;
    /**
     * Replaced on each BANNER message that parses. If parsing throws, the previous list stays.
     */
    private List<HomeBannerEntity> bannerProjectBeans = new ArrayList<HomeBannerEntity>();
    /**
     * Carousel pages, one DisBannerImageView per usable banner. Index i matches child i of
     * mainVpLl and entry i of the filtered entity list built in startBannerVp.
     */
    private List<View> bannerInternetImageViewList = new ArrayList<View>();
    /**
     * The highlighted dot. It is reset to the normal drawable when another page is selected.
     */
    private ImageView selectPointIv;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private RelativeLayout activity_rl;
    private RelativeLayout compensation_rl;
    private RelativeLayout college_rl;

    /**
     * Banner height in pixels, set in initTopBanner.
     */
    private int height;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and header views are inflated first because findView reads from both. init must
        // run before loadLocalData, since loadLocalData may start a refresh that needs the
        // listener set in init.
        view = inflater.inflate(R.layout.discover_main, null);
        headview = inflater.inflate(R.layout.discover_heard_main, null);
        findView();
        init();
        loadLocalData();
        return view;
    }
    /**
     * Pairs with onPageEnd in onPause so the analytics agent times how long this page is shown.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DiscoverFragment");
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DiscoverFragment");
    }
    private void findView() {
        bodyPtrlv = (PullToRefreshListView) view.findViewById(R.id.discover_list);
        bannerVp = (SlideableViewPager) headview.findViewById(R.id.discoverheader_topbanner_vp);
        mainVpRl = (RelativeLayout) headview.findViewById(R.id.discoverheader_viewpager_rl);
        mainVpLl = (LinearLayout) headview.findViewById(R.id.discoverheader_toppoints_ll);
        activity_rl = (RelativeLayout) headview.findViewById(R.id.activity_rl);
        compensation_rl = (RelativeLayout) headview.findViewById(R.id.compensation_rl);
        college_rl = (RelativeLayout) headview.findViewById(R.id.college_rl);
        // Each tile gets its own OnClick instance, which picks its action by view id.
        activity_rl.setOnClickListener(new OnClick());
        compensation_rl.setOnClickListener(new OnClick());
        college_rl.setOnClickListener(new OnClick());
    }


    /**
     * A time of zero yields an empty label instead of a date.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Always stamps the current time. It is called from the BANNER branch, that is, when data
     * arrives.
     */
    private void setLastUpdateTime(PullToRefreshListView ptrlv){
        String text = formatDateTime(System.currentTimeMillis());
        ptrlv.setLastUpdatedLabel(text);

    }

    /**
     * Height is 420/2208 of the screen height, multiplied before dividing. For example, a 1920 px
     * screen gives 1920*420/2208 = 365 after integer division. One blank page is attached so the
     * pager has an adapter before any data exists.
     */
    protected void initTopBanner(){
        int screenHeight = ScreenUtil.getScreenHeight(getContext());
        height = screenHeight * 420 / 2208;
        //设置图片轮播区域的高度
        bannerVp.getLayoutParams().height = height;
        mainVpRl.getLayoutParams().height = height;
        bannerInternetImageViewList = new ArrayList<View>();
        ImageView tempIv = new DisBannerImageView(getContext());
        bannerInternetImageViewList.add(tempIv);
        DefaultPageAdapter pageAdapter = new DefaultPageAdapter(bannerInternetImageViewList);
        bannerVp.setAdapter(pageAdapter);
    }

    private void startBannerVp() {
        // A null or empty list leaves the current pages and dots untouched.
        if (bannerProjectBeans != null && bannerProjectBeans.size() > 0) {
            bannerInternetImageViewList = new ArrayList<View>();
            // Holds only the entities that got a page, so its indices line up with the pages. It
            // is final because the page listener captures it.
            final List<HomeBannerEntity> bannerProjecttmps = new ArrayList<HomeBannerEntity>();
            for(HomeBannerEntity bpb : bannerProjectBeans){
                // Keeps an entry if its thumbnail is empty or ends in one of the four lowercase
                // image extensions. Any other entry is skipped, for example one ending in ".JPG".
                if (TextUtils.isEmpty(bpb.getThumb_pic())
                        || (bpb.getThumb_pic().endsWith(".jpeg") || bpb.getThumb_pic().endsWith(".jpg")
                        || bpb.getThumb_pic().endsWith(".png") || bpb.getThumb_pic().endsWith(".gif"))) {
                    ImageView tempIv = new DisBannerImageView(getContext());
                    bannerInternetImageViewList.add(tempIv);
                    bannerProjecttmps.add(bpb);
                }
            }
            DefaultPageAdapter pageAdapter = new DefaultPageAdapter(bannerInternetImageViewList);
            bannerVp.setAdapter(pageAdapter);

            bannerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Before any selection this is null, so nothing is reset.
                    if (selectPointIv != null) {
                        selectPointIv.setBackgroundResource(R.drawable.point_normal);
                    }
                    // Depends on the dot count equalling the page count; both are built from
                    // bannerInternetImageViewList.
                    ImageView currentBt = (ImageView) mainVpLl.getChildAt(i);
                    currentBt.setBackgroundResource(R.drawable.point_read);
                    selectPointIv = currentBt;
                    // 由于要在滑动页面的时候触发，所以需要放到onPageSelected
                    ((DisBannerImageView) bannerInternetImageViewList.get(i)).setInternetData(bannerProjecttmps.get(i));
                }
                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            mainVpLl.removeAllViews();
            // The normal dot bitmap is decoded only to size each dot's layout params. Each dot
            // gets a 3 px margin on either side.
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.point_normal);
            for (int i = 0; i < bannerInternetImageViewList.size(); i++) {
                ImageView pointIv = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                lp.leftMargin = 3;
                lp.rightMargin = 3;
                pointIv.setLayoutParams(lp);
                pointIv.setBackgroundResource(R.drawable.point_normal);
                mainVpLl.addView(pointIv);
            }
            // 没有可显示的图片时不选中指示点
            if (bannerProjecttmps.isEmpty()) {
                return;
            }
            // The first page is shown without an onPageSelected call, so it is highlighted and
            // loaded here by hand.
            ImageView currentBt = (ImageView) mainVpLl.getChildAt(0);
            currentBt.setBackgroundResource(R.drawable.point_read);
            selectPointIv = currentBt;
            ((DisBannerImageView) bannerInternetImageViewList.get(0)).setInternetData(bannerProjecttmps.get(0));
        }
    }

    /**
     * Registers the banner pager with the list so horizontal swipes on the banner reach the pager.
     */
    public void registerSlideableViewPager(DispatchChildListView dispatchChildListView) {
        dispatchChildListView.registerChildSlideable(bannerVp);
    }

    private void init() {
        initTopBanner();
        // Pull-up loading is off. Scroll loading stays on until the first BANNER message turns it
        // off.
        bodyPtrlv.setPullLoadEnabled(false);
        bodyPtrlv.setScrollLoadEnabled(true);
        contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
        contentLv.setDivider(null);
        contentLv.addHeaderView(headview);
        // No list adapter is set, so only the header is shown.
        contentLv.setAdapter(null);
        registerSlideableViewPager(contentLv);
        bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadBanner();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

        });
    }

    @SuppressLint("HandlerLeak")
    private Handler loadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case BANNER:
                    // String concatenation turns a null obj into the text "null", which then fails
                    // or yields no object. The exception is swallowed.
                    String banner = ""+ msg.obj;
                    try {
                        com.alibaba.fastjson.JSONObject jo = com.alibaba.fastjson.JSON.parseObject(banner);
                        // If "items" is missing, the result can be null. startBannerVp checks for
                        // null before using the list.
                        bannerProjectBeans = JSON.parseArray(jo.getString("items"), HomeBannerEntity.class);
                    } catch (Exception e) {
                    }
                    setLastUpdateTime(bodyPtrlv );
                    startBannerVp();
                    // 设置当前滑动模式
                    bodyPtrlv.setHasMoreData(false);
                    bodyPtrlv.setScrollLoadEnabled(false);
                    bodyPtrlv.onPullDownRefreshComplete();
                    bodyPtrlv.onPullUpRefreshComplete();
                    break;
                default:
                    break;
            }
            // This runs for every message, including ERROR, so the refresh indicator stops
            // whatever the outcome. The BANNER branch has already done the same calls.
            bodyPtrlv.setHasMoreData(false);
            bodyPtrlv.setScrollLoadEnabled(false);
            bodyPtrlv.onPullDownRefreshComplete();
            bodyPtrlv.onPullUpRefreshComplete();

        }
    };

    /**
     * True while a fetch thread runs. loadBanner returns at once while it is set.
     */
    private boolean isLoadingBanner = false;

    public void loadBanner() {
        if (isLoadingBanner) {
            return;
        }
        // The network call runs off the main thread. Results go back to the UI through
        // loadHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {

                isLoadingBanner = true;
                try {
                    String url = "https://app.discovery.example/index.php?r=home/slide&position=3";
                    String response = null;
                    // If the first get throws, it waits 500 ms and retries once. If the retry also
                    // throws, the outer catch sends ERROR. Before that, the finally block falls
                    // back to cached data whenever no response text was obtained.
                    try {
                        response = HttpUtil.get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Thread.sleep(500);
                        response = HttpUtil.get(url);
                    } finally{
                        if (null == response || "".equals(response)) {
                            LocalCacheDataUtil.loadUnLocalData(url, loadHandler, BANNER);
                        }
                    }
                    // An empty response posts no BANNER message from here. The refresh then
                    // depends on the cache fallback called just above, and the outer finally still
                    // clears the flag.
                    if (null == response || "".equals(response)) {
                        return;
                    }
                    // The response is posted before it is cached, so a failure while saving still
                    // lets the UI update. That failure does send ERROR afterwards.
                    Message msg = Message.obtain();
                    msg.what = BANNER;
                    msg.obj = response;
                    loadHandler.sendMessage(msg);
                    // 缓存数据
                    String key = DataFilecache.hashKeyForDisk(url);
                    DataCacheManager.saveFile(key, response);
                    SharePreferenceUtil.setDisBannerCacheTime(""+ System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                    loadHandler.sendEmptyMessage(ERROR);
                } finally {
                    // Cleared on every path, including the early return and the exception path.
                    isLoadingBanner = false;
                }
            }
        }).start();
    }

    protected void loadLocalData() {
        String url = "https://app.discovery.example/index.php?r=home/slide&position=3";
        // Passes the stored banner cache time. A false return starts a pull refresh, which calls
        // loadBanner.
        if (!LocalCacheDataUtil.loadLocalData(url, loadHandler, BANNER, SharePreferenceUtil.getDisBannerCacheTime())) {
            bodyPtrlv.doPullRefreshing(true, 500);
        }
    }


    /**
     * Routes the three header tiles. Each opens its activity with a left-push animation and logs
     * the same event name to both analytics agents.
     */
    private class OnClick implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                // The compensation tile opens FindAppActivity and logs "fx_app_click".
                case R.id.compensation_rl:
                    intent = new Intent(DiscoverFragment.this.getContext(), FindAppActivity.class);
                    DiscoverFragment.this.getActivity().startActivity(intent);
                    DiscoverFragment.this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    //友盟统计
                    MobclickAgent.onEvent(DiscoverFragment.this.getContext(), "fx_app_click");
                    UmsAgent.onEvent(DiscoverFragment.this.getContext(), "fx_app_click");
                    break;

                // The activity tile opens HotActionActivity and logs "fx_jxhd_click".
                case R.id.activity_rl:
                    intent = new Intent(DiscoverFragment.this.getContext(), HotActionActivity.class);
                    DiscoverFragment.this.getActivity().startActivity(intent);
                    DiscoverFragment.this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    //友盟统计
                    MobclickAgent.onEvent(DiscoverFragment.this.getContext(), "fx_jxhd_click");
                    UmsAgent.onEvent(DiscoverFragment.this.getContext(), "fx_jxhd_click");
                    break;

                // The college tile opens HotNewsActivity and logs "fx_cyzx_click". Any other id
                // does nothing.
                case R.id.college_rl:
                    intent = new Intent(DiscoverFragment.this.getContext(), HotNewsActivity.class);
                    DiscoverFragment.this.getActivity().startActivity(intent);
                    DiscoverFragment.this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    //友盟统计
                    MobclickAgent.onEvent(DiscoverFragment.this.getContext(), "fx_cyzx_click");
                    UmsAgent.onEvent(DiscoverFragment.this.getContext(), "fx_cyzx_click");
                    break;
            }
        }
    }
}
