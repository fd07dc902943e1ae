/*
 * Shows a list of news categories fetched from the server inside a pull-to-refresh list over a
 * blurred background. onCreate sets up the views, and init installs a "loading" placeholder and
 * starts a pull refresh at once, whose listener calls loadData. loadData fetches JSON on a worker
 * thread, retrying once after 500 ms, caches it, and posts message 1 (or 2 on failure) to the
 * handler. The handler runs on the UI thread: it parses the "items" array, puts two fixed
 * categories in front of it and shows the result through NewsCataAdapter wrapping
 * SvgImagesAdapter, or shows the placeholder instead.
 */
package cn.mivatra.shangji.modules.discovery.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.blur.BlurBehind;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.util.BitmapUtil;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.modules.discovery.adaptor.NewsCataAdapter;
import cn.mivatra.shangji.modules.discovery.adaptor.SvgImagesAdapter;
import cn.mivatra.shangji.modules.discovery.entity.NewsCataEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;

public class NewsCataActivity extends Activity  {

	private DispatchChildListView contentLv;
		
	private PullToRefreshListView bodyPtrlv;
	/**
	 * Guards loadData against starting a second fetch thread; the worker sets it and clears it in
	 * its finally, whichever way the fetch ends.
	 */
	private boolean isLoading = false;
	private PlaceholderAdapter placeholderAdapter;
	/**
	 * Rows on screen; rebuilt by initdatas on every message 1, so it holds the two fixed
	 * categories followed by the server's items.
	 */
	private List<NewsCataEntity> datas = new ArrayList<NewsCataEntity>();
	private ImageView image;
	/**
	 * Parsed server items; if parsing throws, it keeps its previous value, which starts as an
	 * empty list.
	 */
	private List<NewsCataEntity> tempList = new ArrayList<NewsCataEntity>();
	
	public static boolean needRefresh = false;
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread and may
	 * touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				String json = ""+msg.obj;
				try {
					JSONObject jo = JSON.parseObject(json);
					tempList = JSON.parseArray(jo.getString("items"), NewsCataEntity.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Rebuilding from initdatas keeps repeated refreshes from stacking items: 5 server
				// items always give 7 rows, not 7 more each time.
				datas = initdatas();
				// JSON.parseArray can return null when "items" is missing, hence the check.
				if(tempList != null){
					datas.addAll(tempList);
				}
				
				SvgImagesAdapter svgadaptor = new SvgImagesAdapter(NewsCataActivity.this,datas);
				
				NewsCataAdapter cataAdapter = new NewsCataAdapter(NewsCataActivity.this,svgadaptor);				
				contentLv.setAdapter(cataAdapter);
				cataAdapter.notifyDataSetChanged();
				
				if (datas.size()>0) {
					bodyPtrlv.setHasMoreData(true);
					bodyPtrlv.setScrollLoadEnabled(true);
				}else{
					contentLv.setAdapter(placeholderAdapter);
					placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
					placeholderAdapter.setPlaceholderText("没有数据");
					placeholderAdapter.setOnPlaceholderClickListener(null);
					placeholderAdapter.notifyDataSetChanged(); 
					bodyPtrlv.setHasMoreData(false);
					bodyPtrlv.setScrollLoadEnabled(false);
				}
				bodyPtrlv.setHasMoreData(false);
				bodyPtrlv.setScrollLoadEnabled(false);
			}	break;
	
			// Posted by loadData's outer catch; the placeholder gets no click listener here, so
			// tapping it does not retry.
			case 2:
				contentLv.setAdapter(placeholderAdapter);
				placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
				placeholderAdapter.setPlaceholderText("没有数据");
				placeholderAdapter.setOnPlaceholderClickListener(null);
				placeholderAdapter.notifyDataSetChanged(); 
				bodyPtrlv.setHasMoreData(false);
				bodyPtrlv.setScrollLoadEnabled(false);
				break;
			default:
				break;
			}

			// Both refresh indicators are ended after every handled message, whichever branch ran.
			bodyPtrlv.onPullDownRefreshComplete();
			bodyPtrlv.onPullUpRefreshComplete();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_news_cata);
		findView();
		init();
		
		PushAgent.getInstance(this).onAppStart();		
		BlurBehind.getInstance()
				.withAlpha(80)
				.withFilterColor(Color.parseColor("#555555"))
				.setBackground(this);  
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewsCataActivity");
		MobclickAgent.onResume(this);	
		UmsAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewsCataActivity");
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
	}

	protected void findView() {
		// init relies on bodyPtrlv, so findView must run first.
		bodyPtrlv = (PullToRefreshListView) findViewById(R.id.news_cate_list);				
		image = (ImageView) findViewById(R.id.picture);
	}


	protected void init() {
		// Only pull-down refresh is wired to loadData; the pull-up callback below does nothing.
		bodyPtrlv.setPullLoadEnabled(false);
		bodyPtrlv.setScrollLoadEnabled(false);
		contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
		contentLv.setDivider(null);
		// The click listener makes the same doPullRefreshing call as init, so tapping the
		// placeholder reloads.
		placeholderAdapter = new PlaceholderAdapter(this, R.drawable.load_default, "加载中...", new PlaceholderAdapter.OnPlaceholderClickListener() {

			@Override
			public void onClick(View v) {
				bodyPtrlv.doPullRefreshing(true, 500);
			}
		});
		contentLv.setAdapter(placeholderAdapter);
		
		bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		
		// Starts the first load through onPullDownToRefresh, which calls loadData.
		bodyPtrlv.doPullRefreshing(true, 500);

	}

	
	public void loadData(){
		if (!isLoading) {
			new Thread() {
				@Override
				public void run() {
					isLoading = true;
					String url = "https://app.example/index.php?r=news/NewsClass";
					String json = "";
					try {
						try {
							try {
								json = HttpUtil.get(url);
							} catch (Exception e) {
								e.printStackTrace();
								Thread.sleep(500);
								// A second failure here propagates to the outer catch and becomes
								// message 2.
								json = HttpUtil.get(url);
							}
						} finally {
							// without a response the load ends quietly, even if the retry failed
							if (json == null || "".equals(json)) {
								return;
							}
						}
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = json;
						// The message goes out before the cache write, so the UI update does not
						// wait on disk.
						handler.sendMessage(msg);
						// The cache entry is keyed by a hash of the request URL.
						String key = DataFilecache.hashKeyForDisk(url);
						DataCacheManager.saveFile(key, json);
					} catch (Exception e) {
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = e;
						handler.sendMessage(msg);
					} finally {
						isLoading = false;
					}
				}
			}.start();
		}	
	}
	
	/**
	 * Returns the same list it stores in datas; IDs "9999" and "10000" mark the two fixed
	 * categories shown before the server's.
	 */
	private List<NewsCataEntity> initdatas(){
		datas = new ArrayList<NewsCataEntity>();
		NewsCataEntity hot = new NewsCataEntity();
		hot.setID("9999");
		hot.setTypename("热门推荐");
		NewsCataEntity newitem = new NewsCataEntity();
		newitem.setID("10000");
		newitem.setTypename("最近更新");
		
		datas.add(hot);
		datas.add(newitem);		
		return datas;
	}

	/**
	 * Waits for the first pre-draw so the image is laid out before its drawing cache is read;
	 * removing the listener first makes this run once.
	 */
	private void applyBlur() {
		image.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						image.getViewTreeObserver().removeOnPreDrawListener(
								this);
						image.buildDrawingCache();

						Bitmap bmp = image.getDrawingCache();
						// Blurs the image's bitmap with BitmapUtil.blur, passing bodyPtrlv as the
						// target view and 70 as the level.
						BitmapUtil.blur(NewsCataActivity.this, getResources(), bmp, bodyPtrlv, 70);

						return true;
					}
				});
	}
}
