/*
 * Shows the user's collected projects in a pull-to-refresh list. On each pull-down, a logged-in
 * user's collection is fetched from a server on a worker thread; otherwise, or when handling the
 * server reply throws, rows are read from the local database with the newest favourite time first.
 * Worker threads store the rows in tempList and post a message code to dataLoadHandler. On the
 * main thread, that handler rebuilds collectBeans, swaps the list between the project adapter and
 * a placeholder adapter, ends the refresh animation and clears isLoading. onResume starts another
 * refresh while the static needRefresh flag is set.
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
import android.util.DisplayMetrics;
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
import cn.mivatra.shangji.common.db.CollectProjectBean;
import cn.mivatra.shangji.common.db.CollectProjectBeanDao;
import cn.mivatra.shangji.common.db.DaoSession;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.modules.base.ZwBaseFragment;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;
import cn.mivatra.shangji.user.util.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectionPjFragment extends ZwBaseFragment {
	/**
	 * Static, so it is shared by every instance; the handler clears it on each message and sets it
	 * again after a failed load, so the next onResume retries.
	 */
	public  static boolean needRefresh = false;
    private  Activity activity;
    private View view;
    /**
     * Backing list for ProjectListAdapter; it is changed only inside the handler, on the main
     * thread.
     */
    private List<CollectProjectBean> collectBeans = new ArrayList<CollectProjectBean>();
	private ListView contentLv;
	private Dialog dialog;
	//查询本地数据用于加载
	private List<CollectProjectBean> tempList = new ArrayList<CollectProjectBean>();
	//加载数据回馈标识
	private Handler dataLoadHandler;
	//显示加载状态的适配器
	private PlaceholderAdapter placeholderAdapter;
	//本地数据库，用于查询收藏信息
	private DaoSession daoSession;
	private CollectProjectBeanDao dao;
	/**
	 * Pull-down sets this false and pull-up sets it true; when true, the handler appends tempList
	 * instead of clearing the list first.
	 */
	boolean isAdd = false;//是否是添加数据
	/**
	 * Incremented by one after each successful result (message code 1).
	 */
	int page = 0;
	int size = 10;
	/**
	 * Stops a second load from starting while one is running; the handler and the server thread's
	 * finally block reset it.
	 */
	boolean isLoading = false;
	//列表是否已经在显示，可能由于加载后为空而更换其他界面
	public boolean isShowing = true;
	private PullToRefreshListView bodyPtrlv;//滚动控件
	private ProjectListAdapter adapter;
	//是否正在删除项目
	@SuppressLint("NewApi")
	boolean isDeleting = false;
	//当前删除状态，防止多次点击
	String curDelelteType = "";
	//当前删除的收藏id
	String curCollectId ="";
	/**
	 * The pattern gives month-day and 24-hour time without a year, such as "03-05 14:07".
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root parameters come only from the container
		// that later holds it.
		view = inflater.inflate(R.layout.layout_colectionpj, null);
		bodyPtrlv = (PullToRefreshListView) view.findViewById(R.id.col_pj);
		activity = getActivity();
		init();
		initHandler();
		
		
		return view;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CollectionPjFragment");	
		// Uses the same delayed pull-down as the first load, so it takes the server or local path
		// through the refresh listener.
		if(needRefresh){
			bodyPtrlv.doPullRefreshing(true, 500);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CollectionPjFragment");
	
	}

	
	/**
	 *加载本地数据
	 */
	protected void loadData(){
		// The guard and the flag are set on the caller's thread before the worker starts, so a
		// second call in the meantime does nothing.
		if(!isLoading){
			isLoading = true;
			//更新数据，必须是在新线程中执行
			new Thread(){public void run() {
				try {
					// Replaces tempList from the worker thread; the handler reads it only after
					// receiving message code 1.
					tempList = dao.queryBuilder().orderDesc(CollectProjectBeanDao.Properties.Favtime).list();
					dataLoadHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					// Code 2 carries the exception so the handler can look for the network-failure
					// text in its message.
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = e;
					dataLoadHandler.sendMessage(msg);
				}
			}}.start();
		}
	}
	//初始化控件
	protected void init() {
		// The DAO must exist before any refresh runs, because loadData queries it.
		daoSession = ZwApplication.getDaoSession(activity);
		dao = daoSession.getCollectProjectBeanDao();
		// Only the pull-down gesture and scroll-to-end loading are enabled; pull-up only sets
		// isAdd and loads nothing.
		bodyPtrlv.setPullLoadEnabled(false);
		bodyPtrlv.setScrollLoadEnabled(true);
		// Tapping the placeholder starts a new refresh, but only when no load is in progress.
		placeholderAdapter = new PlaceholderAdapter(getActivity(), R.drawable.load_default, "加载中...", new PlaceholderAdapter.OnPlaceholderClickListener() {
			@Override
			public void onClick(View v) {
				if(!isLoading){
					bodyPtrlv.doPullRefreshing(true, 500);
				}
			}
		});

		if(!isShowing){
			isShowing = false;
			contentLv.setAdapter(placeholderAdapter);
			placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
			placeholderAdapter.setPlaceholderText("您还没有收藏项目");
			placeholderAdapter.setOnPlaceholderClickListener(null);
			placeholderAdapter.notifyDataSetChanged();
		}else{
			// The inner ListView of the pull-to-refresh widget; later code swaps adapters on this
			// view.
			contentLv = bodyPtrlv.getRefreshableView();
		}
		contentLv.setDivider(null);
		adapter = new ProjectListAdapter();
		// A pull-down chooses the server when a user is logged in and the local database
		// otherwise.
		bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isAdd = false;
				if(SharePreferenceUtil.isLogin()){
					loadServerData();	
				}
				else {
				loadData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isAdd = true;
			}
		});
		// Starts the first load after a 500 ms delay, through the same refresh listener.
		bodyPtrlv.doPullRefreshing(true, 500);
	}

	/**
	 * 初始化加载情况接收到情况后的回调
	 */
	@SuppressLint("HandlerLeak")
	protected void initHandler() {
		// Created in onCreateView, so it is bound to the main looper and handleMessage may touch
		// views.
		dataLoadHandler = new Handler(){
			@Override
			@SuppressLint("HandlerLeak")
			public void handleMessage(Message msg) {
				needRefresh = false;
				bodyPtrlv.setCurLastUpdatedLabel();//设置现在的时间为刷新时间
				switch (msg.what) {
				case 1:
					//如果不是上拉加载，先清除原有数据
					if(!isAdd){
						collectBeans.clear();
						contentLv.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					if(tempList != null){
						collectBeans.addAll(tempList);
					}
					if(collectBeans.size()>0){
						adapter.notifyDataSetChanged();
						// The whole collection arrives in one response, so there is never a next
						// page to load on scroll.
						bodyPtrlv.setHasMoreData(false);
						bodyPtrlv.setScrollLoadEnabled(false);
					}else{
						contentLv.setAdapter(placeholderAdapter);
						placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
						placeholderAdapter.setPlaceholderText("您还没有收藏项目");
						// The empty-state placeholder has no tap action, so tapping it does not
						// retry.
						placeholderAdapter.setOnPlaceholderClickListener(null);
						placeholderAdapter.notifyDataSetChanged();
						bodyPtrlv.setHasMoreData(false);
						bodyPtrlv.setScrollLoadEnabled(false);
					}
					page++;
					break;
				case 2:
					//加载错误处理
					if(msg.obj != null && msg.obj instanceof Exception){
						Exception e = (Exception) msg.obj;
						if(e.getMessage() != null && e.getMessage().contains("net is not Active")){
							Util.showSToast(getContext(), "网络连接失败，请检查您的网络");
						}
					}else{
						Toast.makeText(getContext(), "加载失败", Toast.LENGTH_LONG).show();
					}
					// Rows that are already shown stay visible after an error; the retry
					// placeholder appears only when the list is empty.
					if(collectBeans.size() == 0){
						contentLv.setAdapter(placeholderAdapter);
						placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
						placeholderAdapter.setPlaceholderText("出错啦，点我重试");
						placeholderAdapter.notifyDataSetChanged();
						bodyPtrlv.setHasMoreData(false);
						//加载错误且没有数据，显示占位界面
						bodyPtrlv.setScrollLoadEnabled(false);	
						
					}
					needRefresh = true;
					break;
				case 3:
					if(!isAdd){
						collectBeans.clear();
						contentLv.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					collectBeans.addAll(tempList);
					if(collectBeans.size()>0){
						adapter.notifyDataSetChanged();
					}else{
						contentLv.setAdapter(placeholderAdapter);
						placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
						placeholderAdapter.setPlaceholderText("您还没有收藏项目");
						placeholderAdapter.setOnPlaceholderClickListener(null);
						placeholderAdapter.notifyDataSetChanged();
					}
					bodyPtrlv.setHasMoreData(false);
					bodyPtrlv.setScrollLoadEnabled(false);
					break;
				default:
					break;
				}
				// Both gesture states are ended because a message does not record which gesture
				// started the load.
				bodyPtrlv.onPullDownRefreshComplete();
				bodyPtrlv.onPullUpRefreshComplete();
				isLoading = false;
			}
		};
	}
	
	private String formatDateTime(long time) {
		// A time of 0 gives an empty label instead of an epoch date.
		return (0 == time) ? "" : mDateFormat.format(new Date(time));
	}

	public void setLastUpdateTime(PullToRefreshListView ptrlv) {
		String text = formatDateTime(System.currentTimeMillis());
		ptrlv.setLastUpdatedLabel(text);
	}
	protected void loadServerData() {
		if(!isLoading){
			// 加载网络数据,务必在新线程中执行
			new Thread() {
				public void run() {
					isLoading = true;
					try {
						// type=1 asks for the project collection of the stored user id.
						String url = "https://api.example/index.php?r=user/getCollectInfo&user_id="
								+ SharePreferenceUtil.getUserid() + "&type=1";
						String response="";
						try {
							// A failed request is retried once after 500 ms; if the retry fails
							// too, code 2 is posted and the thread ends.
							response = HttpUtil.get(url);
						}  catch (Exception e2) {
							e2.printStackTrace();
							//重试一次，仍失败则放弃
							try {
								sleep(500);
								response = HttpUtil.get(url);
							} catch (Throwable e3) {
								dataLoadHandler.sendEmptyMessage(2);
								return;
							}
						}
						// An empty body counts as a failure, not as an empty collection.
						if (response == null || "".equals(response)) {
							dataLoadHandler.sendEmptyMessage(2);
							return;
						}
						JSONObject jo = JSON.parseObject(response);
						// The "items" array is bound to CollectProjectBean objects; these replace
						// tempList before code 1 is posted.
						tempList = JSON.parseArray(jo.getString("items"), CollectProjectBean.class);
						Message msg = Message.obtain();
						msg.what = 1;
						dataLoadHandler.sendMessage(msg);
			
					}catch (Exception e) {
						// isLoading is cleared first so that the guard in loadData lets the
						// local-database fallback run.
						isLoading = false;
						loadData();
					}finally{
						// Runs on every exit from the thread, including the early returns after
						// posting code 2.
						isLoading = false;
					}
				}
			}.start();
		}
	}

	/**
	 * 项目加载适配器
	 */
	class ProjectListAdapter extends BaseAdapter {
		private int iconWidth;//图像宽带
		private int iconHeight;//图像高度

		private float proportion = 0.4f;//占屏幕的比值

		
		/**
		 * Fixes the image size once per adapter: 40% of the screen width, with a height of 0.56
		 * times that; for a 1080 px wide screen, 1080 × 0.4 = 432 and 432 × 0.56 = 241.92, which
		 * becomes 432 × 241.
		 */
		public ProjectListAdapter() {
			//确定图像大小，窄瘦型，比例固定
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			float width = metric.widthPixels * proportion;// 屏幕宽度（像素）
			iconWidth = (int) width;
			iconHeight = (int) (width * 0.56);
		}
		//获得listView的长度
		@Override
		public int getCount() {
			return collectBeans == null ? 0 : collectBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return collectBeans == null ? null : collectBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, so ids are not stable when the list changes.
			return position;
		}

		/**
		 * 显示收藏项目条目
		 */
		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each new row view keeps its child views in a ViewHolder tag, so a recycled row skips
			// the findViewById calls.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(activity).inflate(R.layout.layout_visithis_item, null);
				holder.iconIv = (CacheImageView) convertView.findViewById(R.id.project_item_top_image_iv);
				holder.iconRl = (RelativeLayout) convertView.findViewById(R.id.project_item_top_image_rl);
				holder.titleTv = (TextView) convertView.findViewById(R.id.project_item_top_title_tv);
				holder.areaTv = (TextView) convertView.findViewById(R.id.project_item_top_area_tv);
				holder.xingjiTv = (TextView) convertView.findViewById(R.id.xingji_item);
				holder.chengTv = (TextView) convertView.findViewById(R.id.chengxin_item);
				holder.moneyTv = (TextView) convertView.findViewById(R.id.project_item_top_money_tv);
				holder.productTv = (TextView) convertView.findViewById(R.id.project_item_top_product_tv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Reset first so a recycled row does not keep the previous project's image; only URLs
			// starting with "http" are loaded.
			holder.iconIv.setImageResource(R.drawable.list_default);
			final CollectProjectBean mpbTemp = collectBeans.get(position);
			//项目默认图片
			if (!TextUtils.isEmpty(mpbTemp.getPic())&&mpbTemp.getPic().startsWith("http")) {
			
				String iconurl =mpbTemp.getPic();
				holder.iconIv.load(iconurl);
			}
			//项目地区
			if(!TextUtils.isEmpty(mpbTemp.getProvince())){
				holder.areaTv.setVisibility(View.VISIBLE);
				holder.areaTv.setText(mpbTemp.getProvince());			
			}else{
				holder.areaTv.setVisibility(View.GONE);
			}
			
			// Both the image and its container get the size computed in the constructor.
			holder.iconIv.getLayoutParams().width = iconWidth;
			holder.iconIv.getLayoutParams().height = iconHeight;
			holder.iconRl.getLayoutParams().width = iconWidth;
			holder.iconRl.getLayoutParams().height = iconHeight;
			//项目名
			holder.titleTv.setText(mpbTemp.getTitle()==null?"":mpbTemp.getTitle());
			String price = mpbTemp.getMoney();
			if (price != null && !"".equals(price)) {
				try {
					// Amounts that already contain "万元" are shown unchanged, for example "10万元";
					// any other text gets "元" appended, so "5000" becomes "5000元".
					if (price.indexOf("万元") != -1) {
						holder.moneyTv.setText(price);
					} else {
						holder.moneyTv.setText(price + "元");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				holder.moneyTv.setText("");
			}

				//项目品牌
				if(!TextUtils.isEmpty(mpbTemp.getManagement_items())){
					holder.productTv.setVisibility(View.VISIBLE);
					holder.productTv.setText(mpbTemp.getManagement_items());
				}else{
					holder.productTv.setVisibility(View.GONE);
				}
				
			// The listener is set again on every bind so it uses this position's bean; it opens
			// the detail screen with the project id and records the same event with both analytics
			// agents.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(activity, ProjectDetailActivity.class);
					i.putExtra("id", mpbTemp.getProject_id());
					activity.startActivity(i);
					activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					MobclickAgent.onEvent(activity, "search_items");
					UmsAgent.onEvent(activity, "search_items");
				}
			});			
			
			// The honesty badge appears only when the flag is exactly "1".
			if(!TextUtils.isEmpty(mpbTemp.getIs_honesty())&&"1".equals(mpbTemp.getIs_honesty())){
				holder.chengTv.setVisibility(View.VISIBLE);
			}else{
				holder.chengTv.setVisibility(View.GONE);
			}
			// Only the visibility depends on xingji; the view's text is not set from the bean.
			if(!TextUtils.isEmpty(mpbTemp.getXingji())){
				holder.xingjiTv.setVisibility(View.VISIBLE);
			}else{
				holder.xingjiTv.setVisibility(View.GONE);
			}
			return convertView;
		}
		class ViewHolder{
			public CacheImageView iconIv;//左边图片
			public RelativeLayout iconRl;
			public TextView titleTv;
			public TextView areaTv;
			public TextView productTv;
			public TextView moneyTv;
			public TextView chengTv;
			public TextView xingjiTv;
			
		}
	}
}
