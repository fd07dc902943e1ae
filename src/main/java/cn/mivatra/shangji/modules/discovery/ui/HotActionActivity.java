/*
 * Shows a paged list of activities loaded from a web endpoint and opens a tapped entry's URL in
 * ActionActivity. On creation the screen first hands the page-1 URL, the handler and OK_INT to
 * LocalCacheDataUtil, and starts a pull refresh when that call returns false. loadData fetches on
 * a background thread, saves the raw response to the file cache, and posts the string to the
 * main-thread handler. The handler parses it, replaces or appends to the shared datas list, and
 * switches between the list adapter and the placeholder adapter. The isAdd and isLoading flags and
 * the page counter link the refresh callbacks, the thread and the handler.
 */
package cn.mivatra.shangji.modules.discovery.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.LocalCacheDataUtil;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.modules.discovery.entity.HotActionEntity;
import cn.mivatra.shangji.modules.discovery.widget.DiscoveryCacheImageView;
import cn.mivatra.shangji.modules.other.ActionActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotActionActivity extends Activity {
	/**
	 * Message codes: loadData and LocalCacheDataUtil post OK_INT with the response string, and
	 * ERROR_INT with the exception.
	 */
	private static final int ERROR_INT = 0;
	private static final int OK_INT = 0x111;
	private static final int NO_MORE_INT = 0x110;
	/************** UI *****************/
	private PullToRefreshListView bodyPtrlv;
	private ImageView returnIv;
	private TextView titleTv;
	private DispatchChildListView contentLv;
	/**
	 * Next page to request. It is reset to 1 on a refresh and incremented only when a page returns
	 * at least one item.
	 */
	int page = 1;
	/**
	 * Items parsed from the latest response. It is set to null when errorcode is not "0".
	 */
	private List<HotActionEntity> tempList = new ArrayList<HotActionEntity>();
	/**
	 * This same list instance is given to the adapter, so changes here show after
	 * notifyDataSetChanged.
	 */
	private List<HotActionEntity> datas = new ArrayList<HotActionEntity>();
	private HotActionAdapter adapter;
	// 占位符适配器
	private PlaceholderAdapter placeholderAdapter;
	private int height;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			needRefresh = false;
			setLastUpdateTime(bodyPtrlv);
			switch (msg.what) {
			case OK_INT: // 加载成功
				String entity = "" + msg.obj;
				JSONObject obj = JSONObject.parseObject(entity);
				if (obj != null) {
					String code = obj.getString("errorcode");
					// Only an errorcode of exactly "0" counts as success.
					if (!TextUtils.isEmpty(code) && "0".equals(code)) {
						tempList = JSON.parseArray(obj.getString("items"),
								HotActionEntity.class);
					} else {
						tempList = null;
					}
				}
				// On a refresh (not an append), the old rows are dropped and the real adapter
				// replaces any placeholder.
				if (!isAdd) {
					datas.clear();
					contentLv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				if (tempList != null) {
					datas.addAll(tempList);
				}
				// For example, if page 2 returns 10 items they are appended and page becomes 3. If
				// page 3 then returns none while datas is non-empty, hasMoreData turns off. If the
				// first page is empty, the "no data" placeholder is shown.
				if (tempList != null && tempList.size() > 0) {
					adapter.setDatas(datas);
					adapter.notifyDataSetChanged();
					adapter.notifyDataSetChanged();
					bodyPtrlv.setHasMoreData(true);
					bodyPtrlv.setScrollLoadEnabled(true);
					page += 1;
				} else if (datas.size() > 0) {
					bodyPtrlv.setHasMoreData(false);
				} else {
					// 占位
					contentLv.setAdapter(placeholderAdapter);
					placeholderAdapter
							.setPlaceholderRes(R.drawable.load_default);
					placeholderAdapter.setPlaceholderText("没有数据");
					// Clearing the listener means tapping the "no data" placeholder does not
					// retry.
					placeholderAdapter.setOnPlaceholderClickListener(null);
					placeholderAdapter.notifyDataSetChanged();
					bodyPtrlv.setHasMoreData(false);
					bodyPtrlv.setScrollLoadEnabled(false);
				}
				break;
			case ERROR_INT: // 加载失败
				// A network-inactive exception gets a network toast, and a payload that is not an
				// exception gets a generic failure toast.
				if ((msg.obj != null) && (msg.obj instanceof Exception)) {
					Exception ex = (Exception) msg.obj;
					if ((ex.getMessage() != null)
							&& (ex.getMessage().contains("net is not Active"))) {
						Toast.makeText(HotActionActivity.this, "网络连接失败，请检查您的网络",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(HotActionActivity.this, "加载失败",
							Toast.LENGTH_LONG).show();
				}

				// Only an empty list swaps to the placeholder. That placeholder still has the
				// retry listener set in init, so tapping it refreshes.
				if (datas.size() == 0) {
					// 在这里加 占位适配器
					contentLv.setAdapter(placeholderAdapter);
					placeholderAdapter
							.setPlaceholderRes(R.drawable.load_default);
					placeholderAdapter.setPlaceholderText("出错啦，点我重试");
					placeholderAdapter.notifyDataSetChanged();
					bodyPtrlv.setHasMoreData(false);
					bodyPtrlv.setScrollLoadEnabled(false);
				}
				needRefresh = true;
				break;
			default:
				break;
			}
			// Both completions are called whatever the direction, so the widget's indicator stops
			// either way. isLoading is cleared here, not in the thread.
			bodyPtrlv.onPullDownRefreshComplete();
			bodyPtrlv.onPullUpRefreshComplete();
			isLoading = false;
		}
	};
	boolean isAdd = false;
	boolean isLoading = false;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Static, so it is shared by all instances of this activity.
	 */
	public static boolean needRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findView must run before init, which uses those views. loadLocalData must run after
		// init, because it needs the adapters and the refresh widget.
		setContentView(R.layout.layout_hot_action);
		findView();
		init();
		PushAgent.getInstance(this).onAppStart();
		loadLocalData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HotActionActivity"); // 统计页面
		MobclickAgent.onResume(this);
		UmsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HotActionActivity");
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
	}

	/**
	 * 获取控件
	 */
	protected void findView() {
		bodyPtrlv = (PullToRefreshListView) this
				.findViewById(R.id.activity_area_list);
		returnIv = (ImageView) findViewById(R.id.title_left_iv);
		titleTv = (TextView) findViewById(R.id.title_middle_tv);
		// Image height scales a 630/2208 ratio to the screen. On a 1920-pixel screen,
		// 1920*630/2208 = 547 after integer division. Multiplying first avoids truncating the
		// ratio to 0.
		height = (ScreenUtil.getScreenHeight(HotActionActivity.this) * 630 / 2208);
	}

	/**
	 * 加载数据
	 */
	protected void loadData() {
		// isLoading is set to true inside the thread and cleared by the handler, so it blocks
		// overlapping requests while one is running.
		if (!isLoading) {
			new Thread() {
				public void run() {
					isLoading = true;
					try {
						if (!isAdd) {
							// A refresh always restarts at page 1. An append keeps the page the
							// handler advanced.
							page = 1;
						}
						String url = "https://api.example/index.php?r=activity/getActivity&page=" + page;
						String str = HttpUtil.get(url);
						System.out.println(str);

						// The key is derived from the URL, so each page has its own cache file.
						// The timestamp saved next is later passed to LocalCacheDataUtil.
						String key = DataFilecache.hashKeyForDisk(url);
						DataCacheManager.saveFile(key, str);
						SharePreferenceUtil.setHotactCacheTime(String.valueOf(System.currentTimeMillis()));

						Message msg = Message.obtain();
						msg.what = OK_INT;
						msg.obj = str;
						// Posting to the handler moves parsing and UI updates onto the main
						// thread.
						handler.sendMessage(msg);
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
		titleTv.setText("精彩活动");
		titleTv.setTextColor(getResources().getColor(R.color.style_cl));
		titleTv.setVisibility(View.VISIBLE);
		returnIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HotActionActivity.this.finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
		// Pull-up is disabled, so further pages come only through scroll loading.
		bodyPtrlv.setPullLoadEnabled(false);
		bodyPtrlv.setScrollLoadEnabled(true);
		contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
		contentLv.setDivider(null);
		ImageLoader loader = ImageLoader.getInstance();
		// Image loading pauses during scrolling and flinging.
		PauseOnScrollListener listener = new PauseOnScrollListener(loader, true,
				true);
		contentLv.setOnScrollListener(listener);
		// 占位适配器
		placeholderAdapter = new PlaceholderAdapter(this,
				R.drawable.load_default, "加载中...",
				new PlaceholderAdapter.OnPlaceholderClickListener() {
					@Override
					public void onClick(View v) {
						if (!isLoading) {
							// The placeholder's retry starts the same pull refresh as a drag,
							// after a 500 ms delay, unless a load is already running.
							bodyPtrlv.doPullRefreshing(true, 500);
						}
					}
				});
		adapter = new HotActionAdapter(datas);
		// The placeholder shows "加载中..." until the first result arrives and the handler swaps in
		// the real adapter.
		contentLv.setAdapter(placeholderAdapter);
		adapter.notifyDataSetChanged();

		bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isAdd = false;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isAdd = true;
				loadData();
			}
		});

		isAdd = false;
		needRefresh = true;
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label.
		return (0 == time) ? "" : mDateFormat.format(new Date(time));
	}

	private void setLastUpdateTime(PullToRefreshListView ptrlv) {
		String text = formatDateTime(System.currentTimeMillis());
		ptrlv.setLastUpdatedLabel(text);
	}

	/**
	 * Binds each HotActionEntity to a row with an image and the entity's date text.
	 */
	class HotActionAdapter extends BaseAdapter {
		private List<HotActionEntity> datas;

		public HotActionAdapter(List<HotActionEntity> projectBeans) {
			datas = projectBeans;
		}

		public void setDatas(List<HotActionEntity> projectBeans) {
			datas = projectBeans;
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
			return position;
		}

		@SuppressLint({ "InflateParams", "InlinedApi", "SimpleDateFormat" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when no recycled view is given. Otherwise the ViewHolder
			// stored in the tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(HotActionActivity.this)
						.inflate(R.layout.layout_hot_action_item, null);
				holder.hot_img_iv = (DiscoveryCacheImageView) convertView
						.findViewById(R.id.activity_area_item_img_cv);
				holder.areatime = (TextView) convertView
						.findViewById(R.id.actiity_area_item_title_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final HotActionEntity action = datas.get(position);
			// A default background shows while the image loads.
			holder.hot_img_iv.setBackgroundResource(R.drawable.zixun);
			String images_url = action.getImages();
			ScreenUtil.getScreenWidth(HotActionActivity.this);
			RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.hot_img_iv
					.getLayoutParams();
			// The height is set on every bind, so recycled rows keep the screen-scaled height.
			laParams.height = height;
			holder.hot_img_iv.load(images_url);
			holder.areatime.setText(action.getDate());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The row's entity is captured as final, so the click opens that row's URL
					// even after the view is recycled.
					intentWeb(HotActionActivity.this, action.getUrl());
				}
			});
			return convertView;
		}

		class ViewHolder {
			public DiscoveryCacheImageView hot_img_iv;
			public TextView areatime;
		}
	}

	protected void loadLocalData() {
		// page is still 1 here, so only the first page is read from the cache.
		String url = "https://api.example/index.php?r=activity/getActivity&page=" + page;
		if(!LocalCacheDataUtil.loadLocalData(url, handler, OK_INT, SharePreferenceUtil.getHotactCacheTime())){
			bodyPtrlv.doPullRefreshing(true, 500);
		}
	}

	/**
	 * 跳转到自定义的详细页面
	 * 
	 * @param context
	 */
	public static void intentWeb(Context context, String url) {
		// context must be an Activity, because it is cast for startActivity and the transition.
		Intent i = new Intent(context, ActionActivity.class);
		i.putExtra("url", url);
		((Activity) context).startActivity(i);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
