/*
 * Shows a paged list of news items for the category id passed in the intent, fetched as JSON on a
 * background thread. A pull-down refresh sets isAdd false and reloads from page 0, replacing the
 * list. Scrolling to the bottom sets isAdd true and appends the next page. The worker thread
 * stores its parsed page in tempList and posts a code to handler (1 for a full page, 3 for a short
 * page, 2 for an error). Handler then merges tempList into datas, switches between the placeholder
 * adapter and NewsItemAdapter, and clears isLoading. Tapping a row opens NewsContentActivity with
 * that item's body and title.
 */
package cn.mivatra.shangji.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.commom.entity.NewsItemEntity;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;

import com.alibaba.fastjson.JSON;
import com.fennolio.bal.util.HttpUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsItemActivity extends Activity {
	/**
	 * Intent extra key for the category id. An empty or missing value shows an error toast and
	 * finishes the activity; the value "0" is sent to the server as an empty typeid.
	 */
	public static final String ID = "typeid";
	public static final String NAME = "name";
	// 实例化布局对象
	private ListView contentLv;
	private ImageView title_left_iv;
	private ImageView title_right_iv;
	private TextView title_middle_tv;
	
	private String typeid;
	private String typename;
	/**
	 * isLoading is set by the worker thread and cleared only at the end of handleMessage. isAdd
	 * chooses between appending a page and replacing the list.
	 */
	boolean isLoading = false;
	boolean isAdd = false;
	/**
	 * Index of the next page to request. It is reset to 0 on refresh and incremented only after a
	 * full page.
	 */
	int page = 0;
	/**
	 * Page size threshold: a result with fewer items than this is treated as the last page.
	 */
	int size = 10;
	/**
	 * Hand-off from the worker thread to handler. It is reassigned on every fetch and read in
	 * handleMessage.
	 */
	List<NewsItemEntity> tempList = new ArrayList<NewsItemEntity>();
	private List<NewsItemEntity> datas = new ArrayList<NewsItemEntity>();

	private NewsItemAdapter adapter;
	private PullToRefreshListView bodyPtrlv;
	private PlaceholderAdapter placeholderAdapter;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		typeid = getIntent().getStringExtra(ID);
		typename = getIntent().getStringExtra(NAME);
		if (TextUtils.isEmpty(typeid)) {
			Toast.makeText(this, "参数出错", 0).show();
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		findView();
		init();
	}
	protected void findView() {
		// 查找控件
		bodyPtrlv = (PullToRefreshListView) findViewById(R.id.pl_news_list);

		title_left_iv = (ImageView) findViewById(R.id.title_left_iv);
		title_right_iv = (ImageView) findViewById(R.id.title_right_iv);
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_middle_tv.setText(typename);
	}

	/**
	 * Returns at once if a load is already running; otherwise fetches one page off the main thread
	 * and reports through handler.
	 */
	protected void loadData() {
		if (isLoading) {
			return;
		}
		new Thread() {

			public void run() {
				isLoading = true;
				try {
					// A refresh restarts at page 0, so the result replaces the list rather than
					// extending it.
					if (!isAdd) {
						page = 0;
					}
					String id = typeid;
					if (id.equals("0")) {
						id = "";
					}
					String jsonStr = HttpUtil.get("http://app.example/index.php?r=index/news&typeid=" + id + "&page=" + page);
					tempList = JSON.parseArray(jsonStr, NewsItemEntity.class);
					// For example, 7 items posts code 3, which turns off scroll loading; 10 items
					// posts code 1, so another page may follow.
					if (tempList.size() < size) {
						handler.sendEmptyMessage(3);// 更新ui
					} else {
						handler.sendEmptyMessage(1);// 更新ui
					}

				} catch (Exception e) {
					e.printStackTrace();
					// An exception from the request, the parsing or the size check is posted as
					// code 2, with the exception as obj.
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = e;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	protected void init() {
		// 对标题中的控件做处理
		title_right_iv.setVisibility(View.GONE);
		title_left_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		// The placeholder adapter fills the list before the first data arrives and whenever
		// nothing can be shown. Tapping it starts another refresh unless a load is running.
		placeholderAdapter = new PlaceholderAdapter(NewsItemActivity.this, R.drawable.xiaoshang_zm, "加载中...", new PlaceholderAdapter.OnPlaceholderClickListener() {
			public void onClick(View placeholderView) {
				if (!isLoading) {
					bodyPtrlv.doPullRefreshing(true, 500);
				}
			}
		});

		// 设置是否可以上拉刷新
		bodyPtrlv.setPullLoadEnabled(false);
		// 设置是否滚动到底部自动加载
		bodyPtrlv.setScrollLoadEnabled(true);
		// 初始化ListViewl和Adapter
		contentLv = bodyPtrlv.getRefreshableView();
		contentLv.setDivider(null);
		adapter = new NewsItemAdapter(this);
		// The list starts on the placeholder; handler switches in the real adapter once a refresh
		// delivers items.
		contentLv.setAdapter(placeholderAdapter);
		adapter.notifyDataSetChanged();

		// 给下拉刷新和上啦加载点击添加点击监听
		bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isAdd = false;
				loadData();
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isAdd = true;
				loadData();
			}
		});
		// Starts a pull-down refresh on entry so the first page loads without user action.
		bodyPtrlv.doPullRefreshing(true, 500);
	}

	/**
	 * Builds options on every call: memory and disk caching, a one-second delay before loading,
	 * and power-of-two downsampling. A null or empty url shows list_default directly instead of
	 * loading anything.
	 */
	private void initLogo(CacheImageView image, String url) {
		DisplayImageOptions.Builder buid = new DisplayImageOptions.Builder();
		DisplayImageOptions options = buid.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).delayBeforeLoading(1000).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.resetViewBeforeLoading(false)// default
				.showImageOnLoading(R.drawable.list_default).displayer(new SimpleBitmapDisplayer()).build();

		if (url == null || "".equals(url)) {
			image.setOptions(options);
			image.setImageResource(R.drawable.list_default);
		} else {
			image.load(url, options, null);
		}
	}

	/**
	 * Binds rows from the activity's shared datas list, which handler mutates on the main thread.
	 */
	class NewsItemAdapter extends BaseAdapter {
		private Activity activity;
		private int iconWidth;
		private int iconHeight;
		private float proportion = 0.27f;

		public NewsItemAdapter(Activity activity) {
			this.activity = activity;

			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			// The icon is 27% of the screen width, with height at 3/4 of that. For example, 1080
			// px gives 291.6, so the icon is 291 px wide and (int) 218.7 = 218 px high.
			float width = metric.widthPixels * proportion;
			iconWidth = (int) width;
			iconHeight = (int) (width * 3 / 4);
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

		@SuppressWarnings("deprecation")
		@SuppressLint({ "ViewHolder", "InflateParams", "InlinedApi" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates only when no recycled row is given; the ViewHolder cached in the row's tag
			// avoids repeated findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(NewsItemActivity.this).inflate(R.layout.article_list_item, null);
				holder.AIV = (CacheImageView) convertView.findViewById(R.id.article_image);
				holder.titleTv = (TextView) convertView.findViewById(R.id.article_title);
				holder.contentTv = (TextView) convertView.findViewById(R.id.article_content);
				holder.readNumTv = (TextView) convertView.findViewById(R.id.art_read_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final NewsItemEntity item = datas.get(position);
			initLogo(holder.AIV, item.getPic());

			holder.AIV.getLayoutParams().width = iconWidth;
			holder.AIV.getLayoutParams().height = iconHeight;
			if (item != null) {
				holder.titleTv.setText(item.getTitle());
				String description = item.getDescription();
				// The description arrives as Base64 text. It is trimmed, decoded, and turned into
				// a String with the platform default charset.
				byte[] DBytes = Base64.decode(description.trim(), Base64.DEFAULT);
				holder.contentTv.setText(new String(DBytes));
				holder.readNumTv.setText(item.getPubdate() + "发布");
			}
			// The listener is set on every bind, so a recycled row opens the item now shown in it
			// rather than an earlier one.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (item == null)
						return;

					Intent i = new Intent(NewsItemActivity.this, NewsContentActivity.class);
					i.putExtra("body", item.getBody());
					i.putExtra("name", item.getTitle());
					NewsItemActivity.this.startActivity(i);
					NewsItemActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
			return convertView;
		}

		class ViewHolder {
			public TextView titleTv;// 标题
			public TextView contentTv;// 内容摘要
			public TextView readNumTv;// 发布时间
			public CacheImageView AIV;// 文章图片
		}
	}

	// 加载完成后去掉加载进度条，更新列表
	@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
	private Handler handler = new Handler() {
		// Runs on the thread that created the handler, the main thread during activity
		// construction, so it can touch views and datas directly.
		@Override
		public void handleMessage(Message msg) {
			// The last-updated label is refreshed for every outcome, including errors.
			setLastUpdateTime(bodyPtrlv);
			switch (msg.what) {
			case 1:// 正常完成加载
				// On a refresh, drop the old rows and switch back from the placeholder before the
				// new page is added.
				if (!isAdd) {
					datas.clear();
					contentLv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				datas.addAll(tempList);
				// If rows exist, scroll loading stays enabled. If not, a "no data" placeholder is
				// shown with its click listener removed, so tapping it does nothing.
				if (datas.size() > 0) {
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
				// Page advances only here, after a full page; codes 2 and 3 leave it unchanged.
				page++;
				break;
			case 3:// 加载完成，没有更多数据
				if (!isAdd) {
					datas.clear();
					contentLv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				datas.addAll(tempList);
				if (datas.size() > 0) {
					adapter.notifyDataSetChanged();
				} else {
					contentLv.setAdapter(placeholderAdapter);
					placeholderAdapter.setPlaceholderRes(R.drawable.xiaoshang_zm);
					placeholderAdapter.setPlaceholderText("没有数据");
					placeholderAdapter.setOnPlaceholderClickListener(null);
					placeholderAdapter.notifyDataSetChanged();
				}

				// A short page ends scroll loading whether or not any rows exist.
				bodyPtrlv.setHasMoreData(false);
				bodyPtrlv.setScrollLoadEnabled(false);
				break;

			case 2:// 加载出错
				// When obj is an Exception, only its message is read and no toast appears; the
				// "load failed" toast shows only for any other payload.
				if (msg.obj != null && msg.obj instanceof Exception) {
					Exception e = (Exception) msg.obj;
					@SuppressWarnings("unused")
					String exc = e.getMessage();
				} else {
					Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_LONG).show();
				}
				// The retry placeholder replaces the list only when nothing is shown; after a
				// failed append, existing rows stay visible. The click listener is not reset here.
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

			// Both refresh directions are completed whichever one started the load, then isLoading
			// is cleared so loadData can run again.
			bodyPtrlv.onPullDownRefreshComplete();
			bodyPtrlv.onPullUpRefreshComplete();
			isLoading = false;
		}
	};

	private String formatDateTime(long time) {
		// A time of zero yields an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	public void setLastUpdateTime(PullToRefreshListView ptrlv) {
		String text = formatDateTime(System.currentTimeMillis());
		ptrlv.setLastUpdatedLabel(text);
	}

}
