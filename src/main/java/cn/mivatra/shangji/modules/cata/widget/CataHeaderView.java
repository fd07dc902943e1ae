/*
 * Builds a category header with an image banner pager and indicator dots above a list of
 * categories, filling both from one JSON payload. The payload comes from a network fetch on a
 * worker thread or from a disk cache keyed by a hash of the request URL. Paths that have data post
 * a BANNER message and then an ITEM message to loadHandler, so parsing and view updates run on the
 * thread that created the view. loadLocalData chooses between a fresh cache and a refetch, loadAll
 * fetches and rewrites the cache, and tapping a list row opens the screen for that category.
 */
package cn.mivatra.shangji.modules.cata.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.commom.entity.AdsEntity;
import cn.mivatra.shangji.commom.entity.CataEntity;
import cn.mivatra.shangji.common.ConnectivityManage;
import cn.mivatra.shangji.common.adapter.DefaultPageAdapter;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.BannerInternetImageView;
import cn.mivatra.shangji.common.widget.SlideableViewPager;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.modules.cata.CataItemActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CataHeaderView extends LinearLayout {
	/**
	 * Message codes read by loadHandler: BANNER rebuilds the pager and ITEM refreshes the list.
	 */
	private static final int BANNER = 1;
	private static final int ITEM = 2;
	private static final int ERROR = 3;
	private View mBaseView;
	private SlideableViewPager bannerVp;
	private ListView cataListView;
	private CataItemAdapter adapter;
	/**
	 * Pages of the banner pager; startBannerVp rebuilds it so that index i matches the i-th kept
	 * ad and the i-th dot.
	 */
	private List<View> bannerInternetImageViewList = new ArrayList<View>();
	private List<AdsEntity> bannerProjectBeans = new ArrayList<AdsEntity>();
	private List<CataEntity> itemListBeans = new ArrayList<CataEntity>();
	private RelativeLayout mainVpRl;
	private LinearLayout mainVpLl;
	private String url = "http://wapdata.catalog.example/appDataSoap/webservice_app.php?fun=get_industry_pic_android";
	/**
	 * Dot currently drawn as selected, kept so the next page change can reset it to the normal
	 * drawable.
	 */
	private ImageView selectPointIv;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, so the
	 * worker thread in loadAll can post here and all view changes stay on that thread. A parse
	 * exception is swallowed, the previous list stays, and the matching start method still runs on
	 * it.
	 */
	private Handler loadHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case BANNER:
				String bannerStr = msg.obj + "";
				try {
					JSONObject jo = JSON.parseObject(bannerStr);
					bannerProjectBeans = JSON.parseArray(
							jo.getString("ads"), AdsEntity.class);
				} catch (Exception e) {
				}
				startBannerVp();
				break;
			case ITEM:
				String itemStr = msg.obj + "";
				try {
					JSONObject jo = JSON.parseObject(itemStr);
					itemListBeans = JSON.parseArray(jo.getString("items"),
							CataEntity.class);
				} catch (Exception e) {
				}
				startItemList();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Stops loadAll from starting overlapping fetches; set on the worker thread and cleared by its
	 * outer finally block, including after a cache fallback.
	 */
	private boolean isLoadingAll = false;

	public CataHeaderView(Context context) {
		super(context);
		init();
	}

	public CataHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CataHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Inflating with this view as parent attaches the layout's children directly to it. The list
	 * adapter starts on itemListBeans, which stays empty until an ITEM message brings data.
	 */
	protected void findView() {
		mBaseView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_cataheader, this);

		bannerVp = (SlideableViewPager) mBaseView
				.findViewById(R.id.homeheader_topbanner_vp);
		cataListView = (ListView) mBaseView.findViewById(R.id.cata_list);
		cataListView.setDivider(null);
		cataListView.setVerticalScrollBarEnabled(false);
		adapter = new CataItemAdapter(itemListBeans);
		cataListView.setAdapter(adapter);
		mainVpRl = (RelativeLayout) mBaseView
				.findViewById(R.id.homeheader_viewpager_rl);
		mainVpLl = (LinearLayout) mBaseView
				.findViewById(R.id.homeheader_toppoints_ll);
	}

	/**
	 * findView must run first, because initTopBanner sizes bannerVp and mainVpRl.
	 */
	protected void init() {
		findView();
		initTopBanner();
	}

	/**
	 * The context must be an Activity, since the screen size is read through a cast to Activity.
	 */
	protected void initTopBanner() {
		// 初始化banner view pager
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);

		float f = (float) metric.widthPixels;
		float mheight = (float) metric.heightPixels;
		// The banner takes a fifth of the screen height; a 1920 px tall screen gives 384 px,
		// applied to both the pager and its container.
		int height = (int) (mheight * 1.0f / 5f);
		bannerVp.getLayoutParams().height = height;
		mainVpRl.getLayoutParams().height = height;

		// A single empty placeholder page gives the pager an adapter until banner data arrives.
		bannerInternetImageViewList = new ArrayList<View>();
		ImageView tempIv = new BannerInternetImageView(getContext());
		bannerInternetImageViewList.add(tempIv);
		DefaultPageAdapter pageAdapter = new DefaultPageAdapter(
				bannerInternetImageViewList);
		bannerVp.setAdapter(pageAdapter);

	}

	public void loadAll() {
		if (!isLoadingAll)
			new Thread(new Runnable() {

				@Override
				public void run() {
					isLoadingAll = true;
					String json = "";
					try {
						// If the first request throws, it waits half a second and retries once. If
						// the retry also throws, json is still empty, so the finally block loads
						// the cache and its return ends the run without reaching the outer catch.
						try {
							json = HttpUtil.get(url);
						} catch (Exception e) {
							e.printStackTrace();
							Thread.sleep(500);
							json = HttpUtil.get(url);
						} finally {
							// 无数据时改用本地缓存
							if (json == null || "".equals(json)) {
								loadUnDateLocalData();
								return;
							}
						}

						// Both messages carry the same string; the handler reads "ads" from it for
						// the banner and "items" for the list.
						Message msg = Message.obtain();
						msg.what = BANNER;
						msg.obj = json;
						loadHandler.sendMessage(msg);
						msg = Message.obtain();
						msg.what = ITEM;
						msg.obj = json;
						loadHandler.sendMessage(msg);

						// 写缓存
						String key = DataFilecache.hashKeyForDisk(url);
						DataCacheManager.saveFile(key, json);
					} catch (Exception e) {
						loadHandler.sendEmptyMessage(ERROR);
					} finally {
						isLoadingAll = false;
					}
				}
			}).start();
	}

	/**
	 * Offline, the cache is used whatever its age. Online with no stored cache time, it fetches.
	 * Otherwise a non-empty cache is used only while fresh enough.
	 */
	public void loadLocalData() {
		if (!ConnectivityManage.checkNetworkInfo(getContext())) {
			loadUnDateLocalData();
		} else {
			String cacheTime = SharePreferenceUtil.getCacheTime();
			if (cacheTime == null || "".equals(cacheTime)) {
				loadAll();
				return;
			}
			// Age in milliseconds from the stored timestamp. Stored 10 minutes ago gives 600000,
			// which is within 1800000, so the cache is used; 40 minutes gives 2400000 and triggers
			// loadAll.
			long cachedtime = System.currentTimeMillis()
					- Long.parseLong(cacheTime);
			String key = DataFilecache.hashKeyForDisk(url);
			String cacheData = DataCacheManager.getFiles(key);
			boolean flag = false;
			if (cacheData != null && !"".equals(cacheData)
					&& cachedtime <= 1800000L) {
				flag = true;
				Message msg = Message.obtain();
				msg.what = BANNER;
				msg.obj = cacheData;
				loadHandler.sendMessage(msg);
				msg = Message.obtain();
				msg.what = ITEM;
				msg.obj = cacheData;
				loadHandler.sendMessage(msg);
			}

			if (!flag) {
				loadAll();
			}
		}
	}

	/**
	 * Reads the cache with no age limit; used offline or when a fetch returns nothing.
	 */
	private void loadUnDateLocalData() {
		String key = DataFilecache.hashKeyForDisk(url);
		String cacheData = DataCacheManager.getFiles(key);
		boolean flag = false;
		if (cacheData != null && !"".equals(cacheData)) {
			flag = true;
			Message msg = Message.obtain();
			msg.what = BANNER;
			msg.obj = cacheData;
			loadHandler.sendMessage(msg);
			msg = Message.obtain();
			msg.what = ITEM;
			msg.obj = cacheData;
			loadHandler.sendMessage(msg);
		}
		// Without cache it posts only an ITEM message with no payload; its parse fails in the
		// handler, so the list keeps what it showed.
		if (!flag) {
			Message msg = Message.obtain();
			msg.what = ITEM;
			loadHandler.sendMessage(msg);
		}
	}

	/**
	 * Does nothing when no ads were parsed, so the placeholder or the previous banner stays.
	 */
	private void startBannerVp() {
		if (bannerProjectBeans != null && bannerProjectBeans.size() > 0) {
			// 填充原图阅读图片
			bannerInternetImageViewList = new ArrayList<View>();

			// Keeps only ads whose picture path ends in .gif, .jpg, .png or .jpeg. For example,
			// three ads where one has no picture give two pages and two dots.
			final List<AdsEntity> bannerProjecttmps = new ArrayList<AdsEntity>();
			for (AdsEntity bpb : bannerProjectBeans) {
				if (bpb.getWapcontent_pic() != null && (bpb.getWapcontent_pic().endsWith(".gif")
						|| bpb.getWapcontent_pic().endsWith(".jpg")
						|| bpb.getWapcontent_pic().endsWith(".png")
						|| bpb.getWapcontent_pic().endsWith(".jpeg"))) {
					ImageView tempIv = new BannerInternetImageView(getContext());
					bannerInternetImageViewList.add(tempIv);
					bannerProjecttmps.add(bpb);
				}
			}

			DefaultPageAdapter pageAdapter = new DefaultPageAdapter(
					bannerInternetImageViewList);
			bannerVp.setAdapter(pageAdapter);
			bannerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				// Images load lazily: only the page becoming selected gets its ad data, and the
				// dot at the same index switches to the read drawable, which relies on one dot per
				// page.
				@Override
				public void onPageSelected(int arg0) {
					if (selectPointIv != null) {
						selectPointIv
								.setBackgroundResource(R.drawable.point_normal);
					}
					ImageView currentBt = (ImageView) mainVpLl
							.getChildAt(arg0);
					currentBt.setBackgroundResource(R.drawable.point_read);
					selectPointIv = currentBt;

					((BannerInternetImageView) bannerInternetImageViewList
							.get(arg0)).setInternetData(bannerProjecttmps
							.get(arg0));
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			// 显示点
			mainVpLl.removeAllViews();
			// The normal dot bitmap is decoded only to size each dot's layout params.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.point_normal);
			for (int i = 0; i < bannerInternetImageViewList.size(); i++) {
				ImageView pointIv = new ImageView(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						bitmap.getWidth(), bitmap.getHeight());
				lp.leftMargin = 3;
				lp.rightMargin = 3;
				pointIv.setLayoutParams(lp);
				pointIv.setBackgroundResource(R.drawable.point_normal);
				mainVpLl.addView(pointIv);
			}
			// Marks the first dot and loads the first image directly, as onPageSelected does for
			// later pages; skipped when no ad passed the filter, leaving an empty pager with no
			// dots.
			if (!bannerProjecttmps.isEmpty()) {
				ImageView currentBt = (ImageView) mainVpLl.getChildAt(0);
				currentBt.setBackgroundResource(R.drawable.point_read);
				selectPointIv = currentBt;
				((BannerInternetImageView) bannerInternetImageViewList.get(0))
						.setInternetData(bannerProjecttmps.get(0));
			}
		}
	}

	/**
	 * Swaps in the parsed list only when it is non-empty, so an empty or failed parse keeps the
	 * rows already shown.
	 */
	private void startItemList() {
		// 填充item列表
		if (itemListBeans != null && itemListBeans.size() > 0) {
			adapter.setDatas(itemListBeans);
			adapter.notifyDataSetChanged();
		}


	}

	public void registerSlideableViewPager(
			DispatchChildListView dispatchChildListView) {
		// 与DispatchChildListView配合使用，使内部滑动的viewpager滑到头部后不关闭DispatchChildListView的侧滑按钮
		dispatchChildListView.registerChildSlideable(bannerVp);
	}

	/**
	 * Row adapter that reads whatever list setDatas last gave it, so a swap must be followed by
	 * notifyDataSetChanged.
	 */
	class CataItemAdapter extends BaseAdapter {

		List<CataEntity> projectBeans;

		public CataItemAdapter(List<CataEntity> projectBeans) {
			this.projectBeans = projectBeans;
		}

		public void setDatas(List<CataEntity> projectBeans) {
			this.projectBeans = projectBeans;
		}

		@Override
		public int getCount() {
			return projectBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return projectBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row brings its holder in the tag, so findViewById runs only when a row is
			// first inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.cata_item, null);
				holder.sortSearchTv = (TextView) convertView
						.findViewById(R.id.sort_search_tv);
				holder.sortSearchIv = (ImageView) convertView
						.findViewById(R.id.sort_search_iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.sortSearchTv.setText(projectBeans.get(position).getName());
			// The category id is also stored on the text view's tag.
			holder.sortSearchTv.setTag(projectBeans.get(position).getId());

			// Captured as final so the click opens the category at this position; a reused row
			// gets a new listener every time it is bound.
			final CataEntity ilb = projectBeans.get(position);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the id and name as type_id and type_name, starts with a slide-left
					// transition and records an analytics event. The context must be an Activity.
					Intent i = new Intent(getContext(), CataItemActivity.class);
					Bundle b = new Bundle();
					b.putString("type_id", ilb.getId());
					b.putString("type_name", ilb.getName());
					i.putExtras(b);
					((Activity) getContext()).startActivity(i);
					((Activity) getContext()).overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
					MobclickAgent.onEvent(getContext(), "category_item");
				}
			});

			return convertView;
		}

		class ViewHolder {
			public TextView sortSearchTv;
			public ImageView sortSearchIv;
		}

	}
}
