/*
 * Shows a paged, pull-to-refresh list of news items for one category, whose id and display name
 * arrive as intent extras. onCreate binds the views, then init wires the listeners and starts a
 * pull-down refresh. loadData fetches one page over HTTP on a background thread and posts either
 * the raw text or the exception to handler. The handler parses the JSON and replaces or extends
 * datas depending on isAdd. It also swaps the list between NewsAdapter and a PlaceholderAdapter
 * for the loading, error and empty states. The flags isLoading and isAdd and the counter page are
 * shared between these steps.
 */
package cn.mivatra.shangji.modules.discovery.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.modules.discovery.entity.HotNewsEntity;
import cn.mivatra.shangji.modules.discovery.widget.DiscoveryCacheImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.meg7.widget.CustomShapeSquareImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsActivity extends Activity {

    /** 无更多数据 **/
    private static final int NO_MORE_INT = 0X110;
    /** 请求成功 **/
    private static final int OK_INT = 0X111;
    /** 请求失败 **/
    private static final int ERROR_INT = 0;

    // 返回
    private ImageView returnIv;

    // 标题
    private TextView titleTv;
    /**
     * Category id sent in the request URL; read from the "id" extra in onCreate, so it is null if
     * the caller did not supply that extra.
     */
    private String typeid="";
    private String typename="";
    //标题栏的切换按钮
    private RelativeLayout zixun_cata_rl;

    // 正文部分
    private DispatchChildListView contentLv;
    private PlaceholderAdapter placeholderAdapter;
    private NewsAdapter adapter;
    private CustomShapeSquareImageView cusview;
    private LinearLayout linearLayout;
    /**
     * Pixel height given to every item image in getView; computed once in findView from the screen
     * height.
     */
    private int height;
    // 下拉刷新、排序控件
    private PullToRefreshListView bodyPtrlv;
    // 分页数
    int page = 1;
    int size = 10;
    // 临时存放的数据
    private List<HotNewsEntity> tempList = new ArrayList<HotNewsEntity>();
    /**
     * Backing list handed to NewsAdapter; handler clears it on a fresh load and appends each page
     * to it.
     */
    private List<HotNewsEntity> datas = new ArrayList<HotNewsEntity>();
    /**
     * Extra keys with the same values that onCreate reads, so a caller can build the intent with
     * these constants.
     */
    public static final String ID="id";
    public static final String NAME="name";

    /**
     * Cleared at the start of every handled message and set again after an error; init sets it to
     * true right before deciding whether to start the first refresh.
     */
    public static boolean needRefresh = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because window features cannot be requested once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_hotnews_activity);

        Intent intent =getIntent();
        typeid=intent.getStringExtra("id");
        typename=intent.getStringExtra("name");

        findView();
        init();
        // 统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewsActivity");
        MobclickAgent.onResume(this);
        UmsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsActivity");
        MobclickAgent.onPause(this);
        UmsAgent.onPause(this);
    }

    protected void findView() {
        bodyPtrlv = (PullToRefreshListView) findViewById(R.id.activity_area_list);
        returnIv = (ImageView) findViewById(R.id.title_left_iv);
        titleTv = (TextView) findViewById(R.id.title_middle_tv);
        cusview=new CustomShapeSquareImageView(NewsActivity.this, R.color.shape_blue, 3, R.raw.shape);
        linearLayout = (LinearLayout) findViewById(R.id.hot_zixun_ll);
        // Whatever the layout placed in this container is dropped, leaving the shaped image view
        // as its only child.
        linearLayout.removeAllViews();
        linearLayout.addView(cusview);
        zixun_cata_rl = (RelativeLayout) findViewById(R.id.zixun_cata_rl);
        // Integer arithmetic drops the fraction: a 1920-pixel-high screen gives 1920*630/2208 =
        // 547 pixels.
        height = ScreenUtil.getScreenHeight(NewsActivity.this)*630/2208;
    }
    /**
     * Built while the activity is constructed, so its messages run on the main thread, where the
     * views below may be touched.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            needRefresh=false;
            // The refresh header gets the current time for both success and failure.
            setLastUpdateTime(bodyPtrlv);
            switch (msg.what) {
                case ERROR_INT:
                    // Only an exception whose message contains the network-inactive text produces
                    // a toast here; other exceptions show none, and a payload that is not an
                    // exception gets the generic failure toast.
                    if (msg.obj != null && msg.obj instanceof Exception) {
                        Exception e = (Exception) msg.obj;
                        if (e.getMessage() != null
                                && e.getMessage().contains("net is not Active")) {
                            Toast.makeText(NewsActivity.this, "网络连接失败，请检查您的网络",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(NewsActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                    }
                    // The placeholder replaces the list only when nothing has loaded yet; after a
                    // failed append the existing items stay. Its click listener, set in init,
                    // retries through a pull refresh.
                    if(datas.size()==0){
                        contentLv.setAdapter(placeholderAdapter);
                        placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                        placeholderAdapter.setPlaceholderText("出错啦，点我重试");
                        placeholderAdapter.notifyDataSetChanged();
                        bodyPtrlv.setHasMoreData(false);
                        bodyPtrlv.setScrollLoadEnabled(false);
                    }
                    needRefresh=true;
                    break;
                case OK_INT:
                    // Concatenation turns a null payload into the text "null" instead of throwing.
                    String entity=""+msg.obj;
                    try {
                        JSONObject object = JSONObject.parseObject(entity);
                        String code=object.getString("errorcode");
                        // Items are taken only when errorcode is exactly "0"; any other code sets
                        // tempList to null, so nothing is appended below.
                        if (!TextUtils.isEmpty(code)&&"0".equals(code)) {
                            tempList = JSON.parseArray(object.getString("items"),HotNewsEntity.class);
                        } else {
                            tempList = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A fresh load discards the old items and switches from any placeholder back
                    // to the news adapter before merging.
                    if (!isAdd) {
                        datas.clear();
                        contentLv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    if (tempList != null) {
                        datas.addAll(tempList);
                    }
                    // page advances whenever the merged list is non-empty, so the next scroll load
                    // asks for the following page; after page 1 returns ten items, page becomes 2
                    // and the next append requests page 2.
                    if (datas.size() > 0) {
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                        bodyPtrlv.setHasMoreData(true);
                        bodyPtrlv.setScrollLoadEnabled(true);
                        page++;
                    } else {
                        // 替换全部
                        contentLv.setAdapter(placeholderAdapter);
                        placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                        placeholderAdapter.setPlaceholderText("没有数据");
                        // With no data the placeholder gets a null click listener, so tapping it
                        // no longer retries, and scroll loading is switched off.
                        placeholderAdapter.setOnPlaceholderClickListener(null);
                        placeholderAdapter.notifyDataSetChanged();
                        bodyPtrlv.setHasMoreData(false);
                        bodyPtrlv.setScrollLoadEnabled(false);
                    }
                    break;
            }
            // Both refresh indicators close and isLoading is released after every message, which
            // lets the next loadData call start.
            bodyPtrlv.onPullDownRefreshComplete();
            bodyPtrlv.onPullUpRefreshComplete();
            isLoading = false;
        }
    };

    /**
     * True for a scroll-triggered append and false for a pull-down refresh; the refresh listener
     * sets it just before calling loadData, which reads it on the worker thread.
     */
    boolean isAdd = false;// 是否是添加数据
    boolean isLoading = false;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");
    /**
     * Does nothing while a load is marked as running. The worker resets page to 1 for a fresh
     * load. If the first GET throws, it waits 500 ms and tries once more. A null or empty body
     * counts as an error. Any exception, including one from the retry, is posted as ERROR_INT.
     */
    protected void loadData() {
        if (!isLoading) {
            new Thread() {
                public void run() {
                    // Set here on the worker thread and cleared by handler on the main thread.
                    isLoading = true;
                    try {
                        if (!isAdd) {
                            page = 1;
                        }
                        String url = "https://app.example/index.php?r=news/news&typeid=" + typeid
                                + "&page=" + page;
                        String file_result = "";
                        try {
                            file_result = HttpUtil.get(url);
                        }catch (Exception e){
                            // 失败后稍等再重试一次
                            e.printStackTrace();
                            Thread.sleep(500);
                            file_result = HttpUtil.get(url);
                        }
                        if (null==file_result||"".equals(file_result)) {
                            throw new Exception("empty response");
                        }
                        Message msg = Message.obtain();
                        msg.what = OK_INT;
                        msg.obj = file_result;
                        handler.sendMessage(msg);
                        // The cache key is hashed from the full URL, so each category and page
                        // pair is stored under its own key.
                        String key= DataFilecache.hashKeyForDisk(url);
                        DataCacheManager.saveFile(key,file_result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = ERROR_INT;
                        msg.obj = e;
                        handler.sendMessage(msg);
                    }
                };
            }.start();
        }
    }

    protected void init() {
        titleTv.setText(typename);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(getResources().getColor(
                R.color.style_cl));
        returnIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                NewsActivity.this.finish();
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);

            }
        });
        bodyPtrlv.setPullLoadEnabled(false);// 禁用盘上拉动作
        bodyPtrlv.setScrollLoadEnabled(true);// 开启滑动自动加载

        // The inner list comes from the refresh wrapper; it is the view whose adapter the handler
        // swaps.
        contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
        contentLv.setDivider(null);

        // Image requests pause while the list scrolls or flings and resume when it stops.
        contentLv.setOnScrollListener(new PauseOnScrollListener(
                ImageLoader.getInstance(), true, true));


        // 加载中动画
        placeholderAdapter = new PlaceholderAdapter(NewsActivity.this, R.drawable.load_default,
                "加载中...", new PlaceholderAdapter.OnPlaceholderClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the placeholder retries with the same pull-down refresh, unless a load
                // is already running.
                if (!isLoading) {
                    bodyPtrlv.doPullRefreshing(true, 500);
                }
            }
        });
        adapter = new NewsAdapter(datas);
        // The list starts on the loading placeholder; NewsAdapter is installed only when a
        // successful response arrives.
        contentLv.setAdapter(placeholderAdapter);
        adapter.notifyDataSetChanged();

        // 刷新
        bodyPtrlv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-down is a fresh load, so loadData restarts from page 1 and the
                        // handler clears the old items.
                        isAdd=false;
                        loadData();
                    }
                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // Reaching the end of the list appends the next page to the current items.
                        isAdd = true;
                        loadData();
                    }
                });
        // The first load is a fresh one, and because needRefresh is set just above, the automatic
        // refresh below runs on every creation.
        isAdd = false;
        needRefresh=true;
        //是否需要刷新
        if(needRefresh) {
            bodyPtrlv.doPullRefreshing(true, 500);
        }
        // The title-bar button opens the category list screen with a slide-in animation.
        zixun_cata_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(NewsActivity.this, NewsCataActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * A zero time yields an empty label; any other value is formatted as month-day and
     * hours:minutes in the default time zone.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * 设置最后更新的时间
     */
    private void setLastUpdateTime(PullToRefreshListView ptrlv) {
        String text = formatDateTime(System.currentTimeMillis());
        ptrlv.setLastUpdatedLabel(text);
    }
    /**
     * Renders each entry as a row with an image, a title and a category name. It keeps a reference
     * to the list it is given, so items added to datas appear after notifyDataSetChanged.
     */
    class NewsAdapter extends BaseAdapter {
        private List<HotNewsEntity> datas;

        public NewsAdapter(List<HotNewsEntity> datas) {
            this.datas = datas;
        }

        public void setDatas(List<HotNewsEntity> datas) {
            this.datas = datas;
        }
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so an id names a row slot rather than a particular
            // item.
            return position;
        }

        class ViewHolder {
            public DiscoveryCacheImageView hot_img_iv;
            public TextView hot_title_tv;
            public TextView hot_body_tv;

        }

        @SuppressLint({ "InflateParams", "InlinedApi",
                "SimpleDateFormat" })
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the tag, which avoids repeating the
            // findViewById lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(NewsActivity.this).inflate(
                        R.layout.layout_hotnews_list_item,
                        null);
                holder.hot_img_iv = (DiscoveryCacheImageView) convertView.findViewById(R.id.hot_news_iv);
                holder.hot_title_tv = (TextView) convertView.findViewById(R.id.hot_news__title_tv);
                holder.hot_body_tv = (TextView) convertView.findViewById(R.id.hot_news__body_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every bind resets the default background before the new image is requested,
            // including on a recycled row.
            holder.hot_img_iv.setBackgroundResource(R.drawable.zixun);
            final HotNewsEntity hotnews = datas.get(position);
            final String images_url=hotnews.getPic();
            // The cast requires the image's parent in the item layout to be a RelativeLayout; the
            // shared height is written into the existing params.
            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.hot_img_iv.getLayoutParams();
            laParams.height=  height;
            holder.hot_img_iv.load(images_url);

            // A fresh listener is attached on each bind, so a recycled row opens the item now
            // shown at this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent i=new Intent(NewsActivity.this,NewsContentActivity.class);
                    i.putExtra("id",hotnews.getId());
                    startActivity(i);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
            // The title is hidden when it is null or empty; the category name below follows the
            // same rule through TextUtils.
            if(hotnews.getTitle()!=null&&!"".equals(hotnews.getTitle())){
                holder.hot_title_tv.setVisibility(View.VISIBLE);
                holder.hot_title_tv.setText(hotnews.getTitle());
            }
            else{
                holder.hot_title_tv.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(hotnews.getTypename())){
                holder.hot_body_tv.setVisibility(View.VISIBLE);
                holder.hot_body_tv.setText(hotnews.getTypename());
            }
            else{
                holder.hot_body_tv.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
