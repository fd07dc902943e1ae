/*
 * Shows the news entries stored in the local hot-news table in a pull-to-refresh list, newest
 * Favtime first, or a placeholder row when the table is empty or the load fails. onCreateView
 * inflates the layout and calls init, which opens the DAO, builds both adapters, wires the refresh
 * listener and asks for a first refresh, and then calls initHandler. Each refresh runs loadData,
 * whose worker thread puts the query result in tempList and posts message 1, or posts message 2
 * with the exception. The main-thread handler copies tempList into collectBeans, picks the list or
 * placeholder adapter and clears isLoading. The static needRefresh flag, set on failure and
 * cleared on every result, makes onResume ask for another refresh.
 */
package cn.mivatra.shangji.user.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.ZwApplication;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.db.DaoSession;
import cn.mivatra.shangji.common.db.HotNewsBean;
import cn.mivatra.shangji.common.db.HotNewsBeanDao;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.modules.base.ZwBaseFragment;
import cn.mivatra.shangji.modules.discovery.ui.NewsContentActivity;
import cn.mivatra.shangji.modules.discovery.widget.DiscoveryCacheImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsTopicFragment extends ZwBaseFragment {
	private PullToRefreshListView bodyPtrlv;
	private ListView contentLv;
	private View view;
	private Dialog dialog;
	/**
	 * Image height for each row, set in init as screen height * 630 / 2208 with integer division;
	 * a 1920 px screen gives 1209600 / 2208 = 547.
	 */
	private int height; //图片高度
	// 适配器
	private HotNewsAdapter adapter;
	/**
	 * Replaced as a whole by the worker thread and read by the handler on the main thread only
	 * after the message is posted.
	 */
	private List<HotNewsBean> tempList = new ArrayList<HotNewsBean>();
	/**
	 * Backing list of HotNewsAdapter; the handler clears it for a pull-down load and appends
	 * tempList for every successful load.
	 */
	private List<HotNewsBean> collectBeans = new ArrayList<HotNewsBean>();
	/**
	 * False for a pull-down, so the handler replaces the rows; true for a pull-up, so new rows are
	 * appended.
	 */
	boolean isAdd = true;
	/**
	 * Static, so every instance shares it; the handler clears it at the start of each message and
	 * case 2 sets it again.
	 */
	public static boolean needRefresh = false; // 是否需要刷新
	private Handler dataLoadHandler; // 数据加载handler
	int page = 0;
	int size = 10;
	/**
	 * Blocks a second query while one is running; set in loadData and cleared only at the end of
	 * handleMessage.
	 */
	boolean isLoading = false;
	public boolean isShowing = true;
	String curDelelteType = "";
	String curCollectId = "";
	boolean isDeleting = false;
	/** 设置没网或加载状态适配器 */
	private PlaceholderAdapter placeholderAdapter;

	private HotNewsBeanDao dao;
	private DaoSession daoSession;
	public NewsTopicFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_colectionpj, null);
		bodyPtrlv = (PullToRefreshListView) view.findViewById(R.id.col_pj);
		init();
		initHandler();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewsTopicFragment");
		if (needRefresh) {
			bodyPtrlv.doPullRefreshing(true, 500);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewsTopicFragment");
	}
	/**
	 * 加载数据
	 */
	protected void loadData() {
		// When a load is already running, the call does nothing, so repeated refresh gestures
		// start at most one query.
		if (!isLoading) {
			isLoading = true;
			new Thread() {
				public void run() {
					try {
						// The query runs off the main thread, and the whole table comes back at
						// once, newest Favtime first.
						tempList = dao.queryBuilder().orderDesc(
								HotNewsBeanDao.Properties.Favtime).list();
						dataLoadHandler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
						// The exception travels in msg.obj so the handler can check its message
						// text.
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = e;
						dataLoadHandler.sendMessage(msg);
					}


				};
			}.start();
		}

	}

	protected void init() {
		/** 获取图片高度 */
		height = ScreenUtil.getScreenHeight(getContext()) * 630 / 2208;
		/** 本地新闻数据库 */
		daoSession = ZwApplication.getDaoSession(getContext());
		dao = daoSession.getHotNewsBeanDao();
		// 初始化listView
		bodyPtrlv.setPullLoadEnabled(false);
		// Pull-up is off while loading on scroll is on; the handler turns scroll loading off after
		// the first result.
		bodyPtrlv.setScrollLoadEnabled(true);
		// 占位Adapter
		placeholderAdapter = new PlaceholderAdapter(getActivity(),
				R.drawable.load_default, "加载中...",
				new PlaceholderAdapter.OnPlaceholderClickListener() {

					@Override
					public void onClick(View v) {
						// Tapping the placeholder retries only when no load is in progress.
						if (!isLoading) {
							bodyPtrlv.doPullRefreshing(true, 500);
						}
					}
				});
		// isShowing starts true, so by default the else branch takes the list from the
		// pull-to-refresh wrapper.
		if (!isShowing) {
			isShowing = false;
			contentLv.setAdapter(placeholderAdapter);
			placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
			placeholderAdapter.setPlaceholderText("您还没有收藏文章");
			// 是否监听其点击事件
			placeholderAdapter.setOnPlaceholderClickListener(null);
			placeholderAdapter.notifyDataSetChanged();

		} else {
			contentLv = bodyPtrlv.getRefreshableView();
		}

		contentLv.setDivider(null);
		// Pauses image loading while the list scrolls or flings.
		contentLv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// 列表适配器
		adapter = new HotNewsAdapter();
		bodyPtrlv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down marks the next result as a replacement before the query
						// starts.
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
		// Asks for an initial refresh as soon as the view is set up.
		bodyPtrlv.doPullRefreshing(true, 500);

	}
	/**
	 * 处理数据加载结果
	 */
	@SuppressLint("HandlerLeak")
	protected void initHandler() {
		dataLoadHandler = new Handler() {

			@Override
			@SuppressLint("HandlerLeak")
			public void handleMessage(Message msg) {
				needRefresh = false;
				setLastUpdateTime(bodyPtrlv);
				switch (msg.what) {
					case 1:
						// For a replacement, the old rows are dropped and the real adapter is
						// restored in case the placeholder was showing.
						if (!isAdd) {
							collectBeans.clear();
							contentLv.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
						collectBeans.addAll(tempList);
						// The query returns every row, so there is never more to page in; both
						// branches turn off the "more data" footer and scroll loading.
						if (collectBeans.size() > 0) {
							adapter.notifyDataSetChanged();
							bodyPtrlv.setHasMoreData(false); // 这个是设置已经全部加载完，如果不想显示或不需要的话设置为false或注释掉
							bodyPtrlv.setScrollLoadEnabled(false);
						} else {
							contentLv.setAdapter(placeholderAdapter);
							placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
							placeholderAdapter.setPlaceholderText("您还没有收藏文章");
							placeholderAdapter.setOnPlaceholderClickListener(null);
							placeholderAdapter.notifyDataSetChanged();
							bodyPtrlv.setHasMoreData(false); // 这个是设置已经全部加载完，如果不想显示或不需要的话设置为false或注释掉
							bodyPtrlv.setScrollLoadEnabled(false);
						}
						page++;
						break;
					// A network toast appears only when the exception text contains "net is not
					// Active"; the generic toast appears only when msg.obj is missing or is not an
					// exception.
					case 2:
						if (null != msg.obj
								&& (msg.obj instanceof Exception)) {
							Exception e = (Exception) msg.obj;
							if (e.getMessage() != null
									&& e.getMessage().contains("net is not Active")) {
								Toast.makeText(getContext(), "网络连接失败，请检查您的网络",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getContext(), "加载失败",
									Toast.LENGTH_LONG).show();
						}

						// Rows already on screen stay visible after a failure; only an empty list
						// falls back to the retry placeholder.
						if (collectBeans.size() == 0) {
							contentLv.setAdapter(placeholderAdapter);
							placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
							placeholderAdapter.setPlaceholderText("出错啦，点我重试");
							placeholderAdapter.notifyDataSetChanged();
							bodyPtrlv.setHasMoreData(false); // 这个是设置已经全部加载完，如果不想显示或不需要的话设置为false或注释掉
							bodyPtrlv.setScrollLoadEnabled(false);
						}
						needRefresh = true;
						break;
					case 3:
						// Same merge as case 1, but it always ends scroll loading and leaves page
						// unchanged.
						if (!isAdd) {
							collectBeans.clear();
							contentLv.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
						collectBeans.addAll(tempList);
						if (collectBeans.size() > 0) {
							adapter.notifyDataSetChanged();
						} else {
							contentLv.setAdapter(placeholderAdapter);
							placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
							placeholderAdapter.setPlaceholderText("您还没有收藏文章");
							placeholderAdapter.setOnPlaceholderClickListener(null);
							placeholderAdapter.notifyDataSetChanged();
						}
						bodyPtrlv.setHasMoreData(false); // 这个是设置已经全部加载完，如果不想显示或不需要的话设置为false或注释掉
						bodyPtrlv.setScrollLoadEnabled(false);
						break;
				}
				// Both indicators are closed whatever the message was, and then isLoading is
				// released so the next refresh can query.
				bodyPtrlv.onPullDownRefreshComplete();
				bodyPtrlv.onPullUpRefreshComplete();
				isLoading = false;
			}

		};

	}

	/**
	 * Reads collectBeans directly, so each change to that list has to be followed by
	 * notifyDataSetChanged on the main thread.
	 */
	class HotNewsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return collectBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return collectBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "InflateParams", "InlinedApi", "SimpleDateFormat" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Recycled rows reuse the holder kept in the tag, so findViewById runs only when a row
			// is inflated.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.layout_hotnews_list_item, null);
				holder.hot_img_iv = (DiscoveryCacheImageView) convertView.findViewById(R.id.hot_news_iv);
				holder.hot_title_tv = (TextView) convertView
						.findViewById(R.id.hot_news__title_tv);
				holder.hot_body_tv = (TextView) convertView
						.findViewById(R.id.hot_news__body_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are recycled, so the default background is reset before the new image loads.
			holder.hot_img_iv.setBackgroundResource(R.drawable.list_default);
			final HotNewsBean hotnews = collectBeans
					.get(position);
			String images_url = hotnews.getPic();
			// The height is written into the image's existing layout params, which the cast takes
			// to be RelativeLayout params.
			RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.hot_img_iv.getLayoutParams();
			laParams.height = height;
			holder.hot_img_iv.load(images_url);
			holder.hot_img_iv.load(images_url);

			// The listener is attached again on every bind, so it captures this row's bean and
			// opens NewsContentActivity with its news id under "id".
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent i = new Intent(getContext(),
							NewsContentActivity.class);
					i.putExtra("id", hotnews.getNews_id());
					startActivity(i);
					((Activity) getContext()).overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
				}
			});

			// A null or empty title hides the title view instead of leaving an empty line.
			if (hotnews.getTitle() != null
					&& !"".equals(hotnews.getTitle())) {
				holder.hot_title_tv.setVisibility(View.VISIBLE);
				holder.hot_title_tv.setText(hotnews.getTitle());
			} else
				holder.hot_title_tv.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(hotnews.getTypename())) {
				holder.hot_body_tv.setVisibility(View.VISIBLE);
				holder.hot_body_tv.setText(hotnews.getTypename());
			} else
				holder.hot_body_tv.setVisibility(View.GONE);

			return convertView;
		}

		class ViewHolder {
			public DiscoveryCacheImageView hot_img_iv;
			public TextView hot_title_tv;
			public TextView hot_body_tv;

		}
	}

	// 设置下拉刷新文本
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * A time of 0 gives an empty label; any other value is formatted as MM-dd HH:mm.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * Always passes the current time, so the label shows when the last load result arrived.
	 */
	public void setLastUpdateTime(PullToRefreshListView ptrlv) {
		String text = formatDateTime(System.currentTimeMillis());
		ptrlv.setLastUpdatedLabel(text);
	}
}
