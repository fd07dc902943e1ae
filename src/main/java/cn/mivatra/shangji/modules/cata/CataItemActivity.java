/*
 * Shows the project list for one category, whose id and name arrive as Intent extras. onCreate
 * reads the extras, builds the handler and list, then builds the request URL from the id and calls
 * loadLocalData. That method either posts a cached response or starts a pull refresh, whose
 * listener runs loadData on a background thread. Every outcome reaches dataLoadHandler as message
 * 1 carrying JSON text or message 2 for failure. The handler parses the "items" array on the main
 * thread, fills the list or shows a placeholder, ends the refresh and clears isLoading.
 */
package cn.mivatra.shangji.modules.cata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.commom.entity.TopEntity;
import cn.mivatra.shangji.common.ConnectivityManage;
import cn.mivatra.shangji.common.adapter.CataProjectAdapter;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.HeaderTextView;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class CataItemActivity extends Activity {

	/** Intent参数键：分类id和name */
	public static final String TYEP_ID = "type_id";
	/**
	 * Extra keys for the category; both read as empty when absent, so the request then carries an
	 * empty id.
	 */
	public static final String TYEP_NAME = "type_name";

	/** 分类id和name */
	public String typeId = "";
	public String typename = "";

	/** 返回按钮 */
	private ImageView backIv;

	/** title栏目文字 */
	private TextView titleTv;

	/** 整页内容布局 */
	private RelativeLayout contentRl;

	/** 项目列表布局 */
	private PullToRefreshListView bodyPtrlv;
	/**
	 * Header row added above the list; it is hidden at setup and again whenever a failure message
	 * is handled.
	 */
	private HeaderTextView hearderTv;
	private DispatchChildListView contentLv;
	/** 搜索结果列表布局 */
	private ListView searchLv;

	/** 项目列表adapter */
	private CataProjectAdapter adapter;
	/**
	 * Shown in place of the project adapter while loading, when a response has no items, and after
	 * a failure with nothing listed; its click listener starts a refresh unless a load is running.
	 */
	private PlaceholderAdapter placeholderAdapter;

	/** 临时数据列表 */
	private List<TopEntity> tempList = new ArrayList<TopEntity>();

	/** 数据列表 */
	private List<TopEntity> datas = new ArrayList<TopEntity>();

	/**
	 * Created on the main thread in initHandler, so messages posted from the loader thread are
	 * handled there; what 1 carries JSON text, what 2 signals failure.
	 */
	protected Handler dataLoadHandler;

	/** 公共内容是否正在加载标识 */
	protected boolean isLoading = false;

	/**
	 * 接口链接
	 */
	private String url = "";
	/**
	 * Copied from the category name in initInputParams and written to the title bar.
	 */
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_project_sortlist);

		// Order matters: extras are read before the title is set, the handler exists before
		// anything can post to it, and findView runs before initTop and init, which use its views.
		initInputParams();
		initHandler();
		findView();
		initTop();
		init();
		PushAgent.getInstance(this).onAppStart();

        // Must be set before loadLocalData, since both the cache key and the request are derived
        // from it.
        url = "http://wapdata.example/appDataSoap/webservice_app.php?fun=get_itemByid&fl="+this.typeId;
		loadLocalData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CataItemActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CataItemActivity");
		MobclickAgent.onPause(this);
	}

	private void initInputParams() {
		Intent i = getIntent();
		Bundle b = i.getExtras();
		if (b != null) {
			typeId = b.getString(TYEP_ID, "");
			typename = b.getString(TYEP_NAME, "");
		}

		title = typename;
	}

	private void initTop() {
		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title view's window token identifies this window, so the keyboard is hidden
				// before the activity finishes.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(titleTv.getWindowToken(), 0);
				CataItemActivity.this.finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		// 显示项目名称
		titleTv.setText(title);
	}

	protected void findView() {
		backIv = (ImageView) findViewById(R.id.title_left_iv);
		titleTv = (TextView) findViewById(R.id.title_middle_tv);

		contentRl = (RelativeLayout) findViewById(R.id.sortlist_content_rl);
		bodyPtrlv = (PullToRefreshListView) findViewById(R.id.sortlist_content_ptrlv);

		searchLv = (ListView) findViewById(R.id.sortlist_search_lv);
	}

	protected void loadData() {
		// isLoading is set inside the thread and cleared by the handler, so a call while a load is
		// in flight does nothing.
		if (!isLoading) {
			new Thread() {

				@Override
				public void run() {
					isLoading = true;

					String json = "";

					try {
						// The first failure is logged and retried once after 500 ms. Because the
						// finally block returns whenever json is still empty, an exception from
						// the retry gives way to the cache fallback rather than reaching the outer
						// catch.
						try {
							try {
								json = HttpUtil.get(url);
							} catch (Exception e) {
								e.printStackTrace();
								sleep(500);
								json = HttpUtil.get(url);
							}
						} finally {
							// 没有取到数据时改用本地缓存
							if (json == null || "".equals(json)) {
								loadUnDateLocalData();
								return;
							}
						}

						// The data message goes out before the cache is written, so a failure
						// while saving reaches the outer catch and sends a second message, what 2,
						// after it.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = json;
						dataLoadHandler.sendMessage(msg);

						// save cache
						String key = DataFilecache.hashKeyForDisk(url);
						DataCacheManager.saveFile(key, json);
						// Saved as millisecond text; loadLocalData subtracts it from the current
						// time to judge freshness.
						SharePreferenceUtil.setCataItemCacheTime(String.valueOf(System.currentTimeMillis()));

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
	}

	private void loadLocalData() {
		// Offline, any cached copy is used regardless of age.
		if (!ConnectivityManage.checkNetworkInfo(this)) {
			loadUnDateLocalData();
		} else {

			String cacheTime = SharePreferenceUtil.getCataItemCacheTime();

			if (cacheTime != null && !"".equals(cacheTime)) {
				// Age in milliseconds: a save 20 minutes ago gives 1200000, within the 1800000
				// limit, so the cache is shown; at 31 minutes it is 1860000 and a refresh starts
				// instead.
				long cachedtime = System.currentTimeMillis() - Long.parseLong(cacheTime);
				String key = DataFilecache.hashKeyForDisk(url);
				String cacheData = DataCacheManager.getFiles(key);
				boolean flag = false;

				// 缓存30分钟内有效
				if (cacheData != null && !"".equals(cacheData) && cachedtime <= 1800000L) {
					flag = true;
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = cacheData;
					dataLoadHandler.sendMessage(msg);
				}

				if (!flag) {
					bodyPtrlv.doPullRefreshing(true, 500);
				}

			} else {
				// No recorded time means nothing has been saved yet, so the network is asked
				// directly.
				bodyPtrlv.doPullRefreshing(true, 500);
			}

		}
	}

	/**
	 * Posts the cached copy of any age; with none it sends what 2 without an object, which the
	 * handler treats as a failure.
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

	protected void init() {
		initListView();
	}

	@SuppressWarnings("unchecked")
	protected void initHandler() {
		dataLoadHandler = new Handler() {

			@Override
			@SuppressLint({ "NewApi", "NewApi" })
			public void handleMessage(Message msg) {
				bodyPtrlv.setCurLastUpdatedLabel();

				switch (msg.what) {
				case 1:
					// Only what 1 messages reach here, and they always carry a String.
					String json = msg.obj + "";

					try { // 解析数据
						// Parse errors are swallowed, so tempList then keeps its earlier value; a
						// null tempList is skipped below.
						Map<String, Object> homeMap = JSON.parseObject(json, new TypeReference<Map<String, Object>>() {
						});
						tempList = JSON.parseArray(JSON.toJSONString(homeMap.get("items")), TopEntity.class);
					} catch (Exception e) {
					}

					contentLv.postInvalidate();
					titleTv.setText(title);

					// Cleared and refilled in place rather than replaced, since this is the list
					// passed to the adapter.
					datas.clear();
					contentLv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					if (tempList != null) {
						datas.addAll(tempList);
					}

					if (datas.size() > 0) { // 数据加载不为0
						adapter.setDatas(datas);
						adapter.notifyDataSetChanged();
						// There is a single page, so more loading and scroll loading stay off in
						// both branches.
						bodyPtrlv.setHasMoreData(false);
						bodyPtrlv.setScrollLoadEnabled(false);
					} else { // 数据加载为0
						contentLv.setAdapter(placeholderAdapter);
						placeholderAdapter.setPlaceholderRes(R.drawable.xiaoshang_zm);
						placeholderAdapter.setPlaceholderText("没有数据");
						// Drops the click listener given at construction, so tapping the "no data"
						// placeholder does not retry.
						placeholderAdapter.setOnPlaceholderClickListener(null);
						placeholderAdapter.notifyDataSetChanged();
						bodyPtrlv.setHasMoreData(false);
						bodyPtrlv.setScrollLoadEnabled(false);
					}
					break;
				case 2:
					// The toast always appears, but the placeholder replaces the list only when
					// nothing is shown, so a failed refresh keeps earlier items.
					hearderTv.setGone();
					Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_LONG).show();

					if (datas.size() == 0) {
						contentLv.setAdapter(placeholderAdapter);
						placeholderAdapter.setPlaceholderRes(R.drawable.xiaoshang_zm);
						placeholderAdapter.setPlaceholderText("出错啦，点我重试");
						placeholderAdapter.notifyDataSetChanged();
						bodyPtrlv.setHasMoreData(false);
						bodyPtrlv.setScrollLoadEnabled(false);
					}
					break;
				default:
					break;
				}

				// 结束下拉刷新和上拉加载状态
				bodyPtrlv.onPullDownRefreshComplete();
				bodyPtrlv.onPullUpRefreshComplete();

				isLoading = false;
			}
		};
	}

	private void initListView() {
		hearderTv = new HeaderTextView(this);
		// 关闭上拉加载
		bodyPtrlv.setPullLoadEnabled(false);
		// 设置是否有更多数据待加载
		bodyPtrlv.setHasMoreData(false);
		// 滚动到尾部自动加载更多
		bodyPtrlv.setScrollLoadEnabled(false);
		// The header is added before any adapter is set, which ListView requires on older Android
		// versions.
		contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
		contentLv.addHeaderView(hearderTv);
		hearderTv.setGone();
		contentLv.setDivider(null);
		// 占位图
		placeholderAdapter = new PlaceholderAdapter(this, R.drawable.xiaoshang_zm, "正在加载...", new PlaceholderAdapter.OnPlaceholderClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLoading) {
					// 未在加载时，点击占位图触发下拉刷新
					bodyPtrlv.doPullRefreshing(true, 500);
				}
			}
		});
		// 展示数据adapter
		adapter = new CataProjectAdapter(this, datas); // 展示项目信息加载数据源
		adapter.notifyDataSetChanged();
		// 刷新时的监听
		bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The only path to the network; loadLocalData and the placeholder click reach it
				// through doPullRefreshing.
				loadData();
			}

			// 上拉刷新（未使用）
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

		});
		// 初始显示占位图
		contentLv.setAdapter(placeholderAdapter);
		// The search list is only styled here; nothing in this class fills it.
		searchLv.setDivider(null);
		searchLv.setVerticalScrollBarEnabled(false);
	}
}
