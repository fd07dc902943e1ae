/*
 * Builds a home-screen header with a paged image banner and a row of activity pictures, filled
 * from JSON that is either fetched on worker threads or passed in as cached text. loadBanner and
 * loadAction fetch over HTTP with one retry, post the body to loadHandler, then store it through
 * DataCacheManager. setLocalBanner and setLocalAction post given text the same way. loadHandler
 * parses the "items" array into the entity lists, then rebuilds either the banner pages and dots
 * or the activity row. Construction inflates the layout and sizes the banner before any data can
 * arrive, so the views found in findView are set before the handler uses them.
 */
package cn.mivatra.shangji.modules.home.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.adapter.DefaultPageAdapter;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.common.widget.HomeActionImageView;
import cn.mivatra.shangji.common.widget.HomeBannerImageView;
import cn.mivatra.shangji.common.widget.SlideableViewPager;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.modules.home.pojo.HomeActionEntity;
import cn.mivatra.shangji.modules.home.pojo.HomeBannerEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeHeaderView extends RelativeLayout
{

	public HomeHeaderView(Context context)
	{
		super(context);
		init();
	}

	public HomeHeaderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public HomeHeaderView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private View								mBaseView;

	private SlideableViewPager					bannerVp;

	private RelativeLayout						mainVpRl;
	private LinearLayout						mainVpLl;
	/**
	 * Dot currently drawn as selected. It is reset to normal when another page is picked, and
	 * stays null until the first banner build.
	 */
	private ImageView							selectPointIv;
	private LinearLayout						activitiesShsv;

	/**
	 * Banner pages. Position i matches dot i in mainVpLl and filtered entry i kept by
	 * startBannerVp, which replaces this list on each rebuild.
	 */
	private List<View>							bannerInternetImageViewList	= new ArrayList<View>();
	/**
	 * Last parsed entries. A parse failure leaves the old value, and startBannerVp and startAction
	 * return early when these are null or empty.
	 */
	private List<HomeBannerEntity>				bannerProjectBeans			= new ArrayList<HomeBannerEntity>();
	private List<HomeActionEntity>				actionProjectBeans			= new ArrayList<HomeActionEntity>();

	/**
	 * Message codes for loadHandler. The loaders send ERROR when a fetch fails.
	 */
	private static final int					BANNER						= 1;
	private static final int					ACTIVITY					= 3;
	private static final int					ERROR						= 5;

	/**
	 * Created without a Looper argument, so it runs on the thread that builds the view, normally
	 * the UI thread. Worker threads only post here, and all parsing and view changes happen in
	 * handleMessage.
	 */
	private Handler								loadHandler					= new Handler() {
																				@Override
																				public void handleMessage(Message msg)
																				{
																					switch (msg.what)
																					{
																						case BANNER:
																							// Concatenation turns a null payload into the text
																							// "null" instead of a null reference. Parsing that
																							// text ends in the catch below.
																							String banner = msg.obj + "";
																							try
																							{
																								JSONObject jo = JSON.parseObject(banner);
																								bannerProjectBeans = JSON.parseArray(jo.getString("items"), HomeBannerEntity.class);
																							}
																							catch (Exception e)
																							{
																								// malformed data keeps the previous list
																							}
																							// Rebuilds even after a parse failure, using
																							// whatever list was held before.
																							startBannerVp();
																							break;
																						case ACTIVITY:
																							String action = msg.obj + "";
																							try
																							{
																								JSONObject jo = JSON.parseObject(action);
																								actionProjectBeans = JSON.parseArray(jo.getString("items"), HomeActionEntity.class);
																							}
																							catch (Exception e)
																							{
																								// malformed data keeps the previous list
																							}
																							startAction();
																							break;
																					}
																				}
																			};

	/**
	 * Keeps a second fetch from starting while one runs. Each flag is set at the start of its
	 * worker and cleared in that worker's finally block, so it is also cleared after a failure.
	 */
	private boolean								isLoadingAll				= false;
	private boolean								isLoadingAct				= false;

	/**
	 * 加载布局文件
	 */
	protected void findView()
	{
		// Inflates with this view as root, so the layout's views become children of this header
		// and mBaseView is this view itself.
		mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.view_homeheader, this);
		bannerVp = (SlideableViewPager) mBaseView.findViewById(R.id.homeheader_topbanner_vp);
		mainVpRl = (RelativeLayout) mBaseView.findViewById(R.id.homeheader_viewpager_rl);
		mainVpLl = (LinearLayout) mBaseView.findViewById(R.id.homeheader_toppoints_ll);
		activitiesShsv = (LinearLayout) mBaseView.findViewById(R.id.homeheader_activities_content_ll);
	}

	protected void init()
	{
		// findView must run first, because initTopBanner reads bannerVp and mainVpRl.
		findView();
		initTopBanner();
	}

	public void setLocalBanner(String banner)
	{
		// Sends cached JSON down the same handler path as a network result, so this can be called
		// from any thread.
		Message msg = Message.obtain();
		msg.what = BANNER;
		msg.obj = banner;
		loadHandler.sendMessage(msg);
	}

	public void setLocalAction(String action)
	{
		Message msg = Message.obtain();
		msg.what = ACTIVITY;
		msg.obj = action;
		loadHandler.sendMessage(msg);
	}

	/**
	 * 主页顶部滚动图片
	 */
	protected void initTopBanner()
	{
		// getContext() must be an Activity, or the cast throws. The banner area is one fifth of
		// the screen height: 1920 px gives 384 px.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metric);
		float f = metric.widthPixels;
		float mheight = metric.heightPixels;
		int height = (int) (1.f * mheight / 5);
		bannerVp.getLayoutParams().height = height;
		mainVpRl.getLayoutParams().height = height;
		bannerInternetImageViewList = new ArrayList<View>();

		// A single placeholder page shows until startBannerVp replaces the adapter.
		ImageView tempIv = new HomeBannerImageView(getContext());
		bannerInternetImageViewList.add(tempIv);
		DefaultPageAdapter pageAdapter = new DefaultPageAdapter(bannerInternetImageViewList);
		bannerVp.setAdapter(pageAdapter);
	}

	/**
	 * 加载广告页面
	 */
	public void loadBanner()
	{
		// Returns at once if a fetch is running. Otherwise one worker thread does the request, the
		// message post and the cache write.
		if (!isLoadingAll)
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					isLoadingAll = true;
					String response = null;
					String url = "http://app.example/index.php?r=index/getAdverSlide";
					try
					{
						// One retry: if the first request throws, wait 500 ms and ask again. A
						// null or empty body from either try, with or without an exception,
						// becomes an exception that reaches the outer catch.
						try
						{
							response = HttpUtil.get(url);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							try
							{
								Thread.sleep(500);
								response = HttpUtil.get(url);
							}
							finally
							{
								if (response == null || "".equals(response))
									throw new Exception();
							}
						}
						finally
						{
							if (response == null || "".equals(response))
								throw new Exception();
						}

						// Posts before caching, so the view updates even if saving the file then
						// fails. In that case the catch also sends ERROR.
						Message msg = Message.obtain();
						msg.what = BANNER;
						msg.obj = response;
						loadHandler.sendMessage(msg);
						// The cache key is derived from the URL, so the stored body is filed under
						// that address.
						String key = DataFilecache.hashKeyForDisk(url);
						DataCacheManager.saveFile(key, response);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						loadHandler.sendEmptyMessage(ERROR);
					}
					finally
					{
						isLoadingAll = false;
					}
				}
			}).start();
	}

	/**
	 * 加载活动推荐
	 */
	public void loadAction()
	{
		// Same guarded fetch as loadBanner, but with its own flag, URL and message code, so both
		// fetches can run at the same time.
		if (!isLoadingAct)
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					isLoadingAct = true;
					String response = null;
					String url = "http://app.example/index.php?r=index/getAdverPerfect";
					try
					{
						try
						{
							response = HttpUtil.get(url);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							try
							{
								Thread.sleep(500);
								response = HttpUtil.get(url);
							}
							finally
							{
								if (response == null || "".equals(response))
									throw new Exception();
							}
						}
						finally
						{
							if (response == null || "".equals(response))
								throw new Exception();
						}

						Message msg = Message.obtain();
						msg.what = ACTIVITY;
						msg.obj = response;
						loadHandler.sendMessage(msg);
						String key = DataFilecache.hashKeyForDisk(url);
						DataCacheManager.saveFile(key, response);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						loadHandler.sendEmptyMessage(ERROR);
					}
					finally
					{
						isLoadingAct = false;
					}
				}
			}).start();
	}

	/**
	 * 开启广告页面
	 */
	private void startBannerVp()
	{
		// Does nothing for a null or empty list, leaving the current pages and dots in place.
		if (bannerProjectBeans == null || bannerProjectBeans.size() <= 0)
			return;
		bannerInternetImageViewList = new ArrayList<View>();
		final List<HomeBannerEntity> bannerProjecttmps = new ArrayList<HomeBannerEntity>();
		// Keeps only entries whose picture name ends in .gif, .jpg, .png or .jpeg, matched
		// case-sensitively. Each kept entry gets one page, so entries a.jpg, b.txt, c.png give two
		// pages, for a and c.
		for (HomeBannerEntity bpb : bannerProjectBeans)
		{
			if (bpb.getPic().endsWith(".gif") || bpb.getPic().endsWith(".jpg") || bpb.getPic().endsWith(".png") || bpb.getPic().endsWith(".jpeg"))
			{
				ImageView tempIv = new HomeBannerImageView(getContext());
				bannerInternetImageViewList.add(tempIv);
				bannerProjecttmps.add(bpb);
			}
		}
		DefaultPageAdapter pageAdapter = new DefaultPageAdapter(bannerInternetImageViewList);
		bannerVp.setAdapter(pageAdapter);
		bannerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Moves the selected dot to page arg0 and loads that page's picture only when the page
			// is shown.
			@Override
			public void onPageSelected(int arg0)
			{
				ImageView currentBt;
				if (selectPointIv != null)
					selectPointIv.setBackgroundResource(R.drawable.point_normal);
				currentBt = (ImageView) mainVpLl.getChildAt(arg0);
				currentBt.setBackgroundResource(R.drawable.point_read);
				selectPointIv = currentBt;
				((HomeBannerImageView) bannerInternetImageViewList.get(arg0)).setInternetData(bannerProjecttmps.get(arg0));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{}
		});
		// Adds one dot per page, each sized to the point_normal picture with 3 px on either side.
		mainVpLl.removeAllViews();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point_normal);
		for (int i = 0; i < bannerInternetImageViewList.size(); ++i)
		{
			ImageView pointIv = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
			lp.leftMargin = 3;
			lp.rightMargin = 3;
			pointIv.setLayoutParams(lp);
			pointIv.setBackgroundResource(R.drawable.point_normal);
			mainVpLl.addView(pointIv);
		}
		// no entry had an image picture
		if (bannerProjecttmps.isEmpty())
			return;
		// Page 0 is shown first, so its dot is selected and its picture loaded here rather than
		// through the listener.
		ImageView currentBt;
		currentBt = (ImageView) mainVpLl.getChildAt(0);
		currentBt.setBackgroundResource(R.drawable.point_read);
		selectPointIv = currentBt;
		((HomeBannerImageView) bannerInternetImageViewList.get(0)).setInternetData(bannerProjecttmps.get(0));
	}

	/**
	 * 开启活动页面
	 */
	private void startAction()
	{
		// A null or empty list leaves the current row untouched.
		if (actionProjectBeans == null || actionProjectBeans.size() <= 0)
			return;
		// Each item takes the pixel size of the sy_cst280_150 picture. The bitmap is only
		// measured, then recycled.
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.sy_cst280_150);
		final int width = b.getWidth();
		final int height = b.getHeight();
		b.recycle();
		// This local list shadows the field of the same name, so the banner pages are not touched.
		List<View> bannerInternetImageViewList = new ArrayList<View>();
		final List<HomeActionEntity> bannerProjecttmps = new ArrayList<HomeActionEntity>();
		// Uses the same extension filter as the banner, so view i matches entry i.
		for (HomeActionEntity bpb : actionProjectBeans)
		{
			if (bpb.getPic().endsWith(".gif") || bpb.getPic().endsWith(".jpg") || bpb.getPic().endsWith(".png") || bpb.getPic().endsWith(".jpeg"))
			{
				ImageView tempIv = new HomeActionImageView(getContext());
				bannerInternetImageViewList.add(tempIv);
				bannerProjecttmps.add(bpb);
			}
		}
		activitiesShsv.removeAllViews();
		for (int i = 0; i < bannerProjecttmps.size(); ++i)
		{
			final HomeActionEntity cab = bannerProjecttmps.get(i);
			final HomeActionImageView civ = (HomeActionImageView) bannerInternetImageViewList.get(i);
			// The view is added before its layout params are read, so they are the LinearLayout
			// kind the cast needs.
			activitiesShsv.addView(civ);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) civ.getLayoutParams();
			lp.width = width;
			lp.height = height;
			// Margins are 5 dp, doubled on the outer ends of the row. With 10 px and three items,
			// the left margins are 20, 10, 10 and the right margins 10, 10, 20. A single item gets
			// 20 on both sides.
			int margin = ScreenUtil.dip2px(getContext(), 5);
			if (i == 0)
				lp.leftMargin = margin * 2;
			else
				lp.leftMargin = margin;
			if (i == bannerProjecttmps.size() - 1)
				lp.rightMargin = margin * 2;
			else
				lp.rightMargin = margin;
			lp.topMargin = margin;
			lp.bottomMargin = margin;
			civ.setInternetData(cab);
		}
	}

	/**
	 * 开启精选活动页面
	 */
	@SuppressWarnings("unused")
	private void startChoicenessActivities()
	{
		if (actionProjectBeans == null || actionProjectBeans.size() <= 0)
			return;
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.sy_cst280_150);
		final int width = b.getWidth();
		final int height = b.getHeight();
		b.recycle();
		activitiesShsv.removeAllViews();
		for (int i = 0; i < actionProjectBeans.size(); ++i)
		{
			final HomeActionEntity cab = actionProjectBeans.get(i);
			final CacheImageView civ = new CacheImageView(getContext());
			civ.setImageResource(R.drawable.sy_cst280_150);
			civ.setScaleType(ImageView.ScaleType.FIT_XY);
			civ.setAdjustViewBounds(true);

			final String imageUrl = cab.getPic();
			ImageLoader.getInstance().displayImage(imageUrl, civ);

			activitiesShsv.addView(civ);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) civ.getLayoutParams();
			lp.width = width;
			lp.height = height;
			int margin = ScreenUtil.dip2px(getContext(), 5);
			if (i == 0)
				lp.leftMargin = margin * 2;
			else
				lp.leftMargin = margin;
			if (i == actionProjectBeans.size() - 1)
				lp.rightMargin = margin * 2;
			else
				lp.rightMargin = margin;
			lp.topMargin = margin;
			lp.bottomMargin = margin;
		}
	}

	public void registerSlideableViewPager(DispatchChildListView dispatchChildListView)
	{
		dispatchChildListView.registerChildSlideable(bannerVp);
	}
}
