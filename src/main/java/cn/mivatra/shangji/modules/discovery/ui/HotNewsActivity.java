/*
 * Shows a pull-to-refresh list of hot news items that are fetched as JSON over HTTP on a worker
 * thread and handed to a main-thread Handler for display. onCreate wires the views, then
 * loadLocalData either shows cached JSON or starts a refresh that reaches loadData. The Handler
 * swaps the list between the news adapter and a placeholder adapter holding a loading, empty or
 * retry message. The Handler also resets the isLoading and needRefresh flags that gate further
 * loads. Tapping a row opens the article by id, and tapping the category bar blurs the screen
 * before opening the category page.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.blur.BlurBehind;
import cn.mivatra.shangji.blur.OnBlurCompleteListener;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.LocalCacheDataUtil;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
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

public class HotNewsActivity extends Activity {
   

	
	/**
	 * Message codes for the Handler: loadData sends ERROR_INT with the exception in obj, and
	 * OK_INT with the JSON string in obj.
	 */
	private final static int ERROR_INT = 0;
	private final static int NO_MORE_INT = 272;
	private final static int OK_INT = 273;
	/**
	 * Cleared at the start of every handled message and set to true only after an error.
	 */
	public	static boolean needRefresh = false;
	private	PullToRefreshListView bodyPtrlv;
	private ImageView returnIv;
	private TextView titleTv;
	private CustomShapeSquareImageView cusview;
	private LinearLayout linearLayout;
	private DispatchChildListView contentLv;
	private HotNewsAdapter adapter;
	/**
	 * Pixel height applied to every row image; set in findView.
	 */
	private int height;
	/**
	 * Items parsed from the latest OK_INT message; copied into datas, which backs HotNewsAdapter.
	 */
	private List<HotNewsEntity> tempList = new ArrayList<HotNewsEntity>();
	private List<HotNewsEntity> datas = new ArrayList<HotNewsEntity>();
	private PlaceholderAdapter placeholderAdapter;
	/**
	 * Built on the main thread during field initialisation, so handleMessage runs on the UI thread
	 * and may touch views that the worker thread in loadData must not touch.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			needRefresh = false;
			setLastUpdateTime(bodyPtrlv);
			switch (msg.what) {
			case OK_INT:
				// Concatenating with an empty string turns a null obj into the text "null" rather
				// than throwing.
				String json = ""+msg.obj;
				try {
					JSONObject jo = JSON.parseObject(json);
					// If parsing throws, tempList keeps whatever it held from the previous
					// message; a missing "items" value leaves it null, which falls to the
					// placeholder branch below.
					tempList = JSON.parseArray(jo.getString("items"),HotNewsEntity.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				datas.clear();
				// Re-attaching the news adapter replaces the loading placeholder set in init.
				contentLv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				if (tempList != null && tempList.size() > 0) {
					datas.addAll(tempList);
					adapter.notifyDataSetChanged();
					bodyPtrlv.setHasMoreData(true);
					bodyPtrlv.setScrollLoadEnabled(true);
				} else {
					contentLv.setAdapter(placeholderAdapter);
					placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
					placeholderAdapter.setPlaceholderText("没有数据");
					placeholderAdapter.setOnPlaceholderClickListener(null);
					placeholderAdapter.notifyDataSetChanged();
					bodyPtrlv.setHasMoreData(false);
					bodyPtrlv.setScrollLoadEnabled(false);
				}
				// Whichever branch ran, both flags end up false here after a successful load.
				bodyPtrlv.setHasMoreData(false);
				bodyPtrlv.setScrollLoadEnabled(false);
				zixun_cata_rl.setVisibility(View.VISIBLE);
				break;
	        case ERROR_INT:
	        	// An exception whose message lacks "net is not Active" shows no toast at all; only
	        	// a non-exception obj gets the generic failure toast. A toast duration of 1 is
	        	// Toast.LENGTH_LONG.
	        	if (msg.obj!= null && msg.obj instanceof Exception) {
	        		Exception e = (Exception ) msg.obj;
					if (e.getMessage() != null && e.getMessage().contains("net is not Active")) {
						Toast.makeText(HotNewsActivity.this,"网络连接失败，请检查您的网络",1).show();
					}
				} else {
					Toast.makeText(HotNewsActivity.this,"加载失败",1).show();
				}

				// The retry placeholder replaces the list only when nothing is shown yet, so a
				// failed refresh keeps earlier items visible.
				if (datas.size() == 0) {
					contentLv.setAdapter(placeholderAdapter);
					placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
					placeholderAdapter.setPlaceholderText("出错啦，点我重试");
					placeholderAdapter.notifyDataSetChanged();
					bodyPtrlv.setHasMoreData(false);
					bodyPtrlv.setScrollLoadEnabled(false);
				}
				needRefresh = true;
			}
			bodyPtrlv.onPullDownRefreshComplete();
			bodyPtrlv.onPullUpRefreshComplete();
			// The only place isLoading is cleared, so each started load must end in a message here
			// before another load can begin.
			isLoading = false;
		}
	};
	private RelativeLayout zixun_cata_rl;
	boolean isAdd = false;
	boolean isLoading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hotnews_activity);
		// findView must run before init, which uses titleTv, bodyPtrlv and zixun_cata_rl. init
		// must run before loadLocalData, because the Handler needs contentLv and both adapters.
		findView();
		init();
		PushAgent.getInstance(this).onAppStart();
		loadLocalData();
	}
	@Override
    public void onResume(){
	    super.onResume();
	    MobclickAgent.onPageStart("HotNewsActivity");
	    MobclickAgent.onResume(this);
	    UmsAgent.onResume(this);
	}

	@Override
	public void onPause(){
	    super.onPause();
	    MobclickAgent.onPageEnd("HotNewsActivity");
	    MobclickAgent.onPause(this);
	    UmsAgent.onPause(this);
	}
	protected void findView() {
		bodyPtrlv = (PullToRefreshListView) findViewById(R.id.activity_area_list);
		returnIv = (ImageView) findViewById(R.id.title_left_iv);
		titleTv = (TextView) findViewById(R.id.title_middle_tv);
		cusview = new CustomShapeSquareImageView(this, R.color.shape_blue,3, R.raw.shape);
		linearLayout = (LinearLayout) findViewById(R.id.hot_zixun_ll);
		linearLayout.removeAllViews();
		linearLayout.addView(cusview);
		zixun_cata_rl = (RelativeLayout) findViewById(R.id.zixun_cata_rl);
		// Scales the image height to the screen height; multiplying before dividing keeps
		// precision, e.g. 1920 * 630 / 2208 = 547 in integer arithmetic.
		height = ScreenUtil.getScreenHeight(this)*630/2208;
	}

	protected void loadData() {
		// Checked on the main thread but set inside the worker, so two calls in quick succession
		// can both pass before the flag flips.
		if(!isLoading){
			new Thread(){

				@Override
				public void run() {
					isLoading = true;
					try {
						if(!isAdd){
						} 
						String url ="https://app.news.example/index.php?r=news/hotRecommendNews";
						String json = "";
						try {
							// A first failure waits 500 ms and retries once.
							json = HttpUtil.get(url);
						} catch (Exception e) {
							e.printStackTrace();
							Thread.sleep(500L);
							json = HttpUtil.get(url);
						}finally{
							// nothing fetched: fall back to the cached data
							if(json ==null || "".equals(json)){
								LocalCacheDataUtil.loadUnLocalData(url,handler,OK_INT);
								return;
							}
						}
						Message msg = Message.obtain();
						msg.what = OK_INT;
						msg.obj = json;
						// The UI is updated first; the response is then stored under a disk hash
						// of the URL and the current time is recorded for the cache-age check in
						// loadLocalData.
						handler.sendMessage(msg);
						String key =DataFilecache.hashKeyForDisk(url);
						DataCacheManager.saveFile(key, json);
						SharePreferenceUtil.setHotNewsCacheTime(""+System.currentTimeMillis());
					} catch (Exception e) {
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = ERROR_INT;
						msg.obj = e;
						handler.sendMessage(msg);
					}
				}
			
			}.start();
		}
	}

	protected void loadLocalData() {
		String url ="https://app.news.example/index.php?r=news/hotRecommendNews";
		// When the cache helper reports it did not serve data, a refresh is requested after 500
		// ms; a pull-down refresh reaches loadData through the listener registered in init.
		if(!LocalCacheDataUtil.loadLocalData(url, handler, OK_INT,SharePreferenceUtil.getHotNewsCacheTime())){
			bodyPtrlv.doPullRefreshing(true, 500);
		}
	}

	protected void init() {
		titleTv.setText("热门资讯");
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setTextColor(getResources().getColor(R.color.style_cl));
		returnIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		bodyPtrlv.setPullLoadEnabled(false);
		// Pull-up loading is off while scroll loading is on, but onPullUpToRefresh only sets isAdd
		// and starts no load.
		bodyPtrlv.setScrollLoadEnabled(true);
		contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
		contentLv.setDivider(null);
		// Pauses image loading during scroll and fling to keep scrolling smooth.
		contentLv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// Starts in the loading state; its click handler is cleared when the list is empty but
		// stays active for the error placeholder, giving tap-to-retry.
		placeholderAdapter = new PlaceholderAdapter(HotNewsActivity.this, R.drawable.load_default, "加载中...", new PlaceholderAdapter.OnPlaceholderClickListener() {
			@Override
			public void onClick(View v) {
				if(!isLoading){
					bodyPtrlv.doPullRefreshing(true, 500);
				}
			}
		});
		adapter = new HotNewsAdapter();
		contentLv.setAdapter(placeholderAdapter);
		adapter.notifyDataSetChanged();
		bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isAdd = false;
				loadData();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isAdd = true;
			}
		});
		isAdd = false;
		// 模糊
		zixun_cata_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The category page starts only after the blur completes, and
				// FLAG_ACTIVITY_NO_ANIMATION suppresses the default transition in favour of the
				// push-left animation.
				BlurBehind.getInstance().execute(HotNewsActivity.this, new OnBlurCompleteListener() {
					public void onBlurComplete() {
						Intent intent = new Intent(HotNewsActivity.this,
								NewsCataActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						 startActivity(intent);
						 overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					}
				});
			}
		});
		
	}
	
	// 设置刷新时间
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private String formatDateTime(long time) {
		// Zero maps to an empty label; otherwise the time is shown as month-day and hour:minute in
		// the default time zone.
		return (0 == time) ? "" : mDateFormat.format(new Date(time));
	}

	private void setLastUpdateTime(PullToRefreshListView ptrlv) {
		// Stamps the time the message was handled, not the time the data was fetched or cached.
		String text = formatDateTime(System.currentTimeMillis());
		ptrlv.setLastUpdatedLabel(text);
	}

	class HotNewsAdapter extends BaseAdapter {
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
			return position;
		}
		@Override
		@SuppressLint({ "InflateParams", "InlinedApi", "SimpleDateFormat" })
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(HotNewsActivity.this).inflate(R.layout.layout_hotnews_list_item, null);
				holder.hot_img_iv = (DiscoveryCacheImageView) convertView.findViewById(R.id.hot_news_iv);				
				holder.hot_title_tv = (TextView) convertView.findViewById(R.id.hot_news__title_tv);
				holder.hot_body_tv = (TextView) convertView.findViewById(R.id.hot_news__body_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reset on every bind because a recycled row still holds the previous item's view;
			// when the item has no picture, no load is started.
			holder.hot_img_iv.setBackgroundResource(R.drawable.zixun);
			final HotNewsEntity hotnews = datas.get(position);
			String images_url = hotnews.getPic();
			RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams)holder.hot_img_iv.getLayoutParams();
			// Edits the existing layout params in place so every image uses the height computed in
			// findView.
			laParams.height = height;
			if (!TextUtils.isEmpty(images_url)) {
				holder.hot_img_iv.load(images_url);
			} 
			// Set again on each bind so a recycled row opens the item now at this position,
			// captured through the final hotnews.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(HotNewsActivity.this, NewsContentActivity.class);
					i.putExtra("id", hotnews.getId());
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
			// A null or empty title hides its view with GONE, so the row collapses instead of
			// leaving a blank line; the type name below follows the same rule.
			if (hotnews.getTitle() != null && !"".equals(hotnews.getTitle())) {
				holder.hot_title_tv.setText(hotnews.getTitle());
				holder.hot_title_tv.setVisibility(View.VISIBLE);
			} else {
				holder.hot_title_tv.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(hotnews.getTypename())) {
				holder.hot_body_tv.setText(hotnews.getTypename());
				holder.hot_body_tv.setVisibility(View.VISIBLE);
			} else {
				holder.hot_body_tv.setVisibility(View.GONE);
			}
			return convertView;
		}
		/**
		 * Caches the three child views on the row's tag so recycled rows skip findViewById.
		 */
		class ViewHolder {
			public  DiscoveryCacheImageView hot_img_iv;
			public  TextView hot_title_tv; 
			public  TextView hot_body_tv; 
		}
	}
}
