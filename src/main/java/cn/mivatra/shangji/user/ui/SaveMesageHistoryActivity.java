/*
 * Shows saved message history in a pull-to-refresh list. Each pull-down refresh loads from the
 * server when the user is logged in, and otherwise from the local SaveMessageBean table in
 * descending Favtime order. Both loaders run on a worker thread, fill the shared historys field
 * and post what=1, or what=2 on a local failure, to dataLoadHandler. The handler runs on the main
 * thread: it switches between the real adapter and a placeholder adapter and ends the refresh
 * animation. A server load that throws falls back to the local query.
 */
package cn.mivatra.shangji.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.ZwApplication;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.db.DaoSession;
import cn.mivatra.shangji.common.db.SaveMessageBean;
import cn.mivatra.shangji.common.db.SaveMessageBeanDao;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.user.adaptor.SaveMessageHisAdapter;
import cn.mivatra.shangji.user.entity.MsgHisBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;

public class SaveMesageHistoryActivity extends Activity {

	private TextView titleTv;

	private ImageView title_left_iv;
	protected Handler dataLoadHandler;

	private PullToRefreshListView bodyPtrlv;
	private DispatchChildListView contentLv;

	private PlaceholderAdapter placeholderAdapter;

	private SaveMessageHisAdapter adapter;

	/**
	 * Written by worker threads and read by dataLoadHandler on the main thread. Each load replaces
	 * the whole reference instead of changing the list the adapter was built with.
	 */
	private List<SaveMessageBean> historys = new ArrayList<SaveMessageBean>();
	private DaoSession daoSession;
	private SaveMessageBeanDao dao;

	/**
	 * Reassigned only when a server response has errorcode "0", so a response with any other code
	 * rebuilds historys from the previous successful items (at first, an empty list).
	 */
	private List<MsgHisBean> templist = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_savemsg_history);
		findView();
		init();

		initHandler();


		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SaveMesageHistoryActivity");
		MobclickAgent.onResume(this);
		UmsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SaveMesageHistoryActivity");
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
	}

	/**
	 * Queries every row newest Favtime first; success posts what=1, and any exception posts what=2
	 * with the exception in obj.
	 */
	protected void loadData() {
		new Thread() {
			@Override
			public void run() {
				try {
					historys = dao.queryBuilder()
							.orderDesc(SaveMessageBeanDao.Properties.Favtime)
							.list();
					Message msg = Message.obtain();
					msg.what = 1;
					dataLoadHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = e;
					dataLoadHandler.sendMessage(msg);
				}
			};
		}.start();

	}

	protected void initHandler() {
		dataLoadHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// Runs before the switch, so the last-updated label advances on success and
				// failure alike.
				bodyPtrlv.setCurLastUpdatedLabel();
				switch (msg.what) {

				case 1:
					contentLv.postInvalidate();
					contentLv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					// With rows, the real adapter receives them through setDatas. With a null or
					// empty list the placeholder takes over, showing the no-data text, and its
					// click listener is cleared so tapping it starts no refresh.
					if (historys != null && historys.size() > 0) {
						adapter.setDatas(historys);
						adapter.notifyDataSetChanged();
						bodyPtrlv.setHasMoreData(false);
						bodyPtrlv.setScrollLoadEnabled(false);
					} else {
						contentLv.setAdapter(placeholderAdapter);
						placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
						placeholderAdapter.setPlaceholderText("没有数据");
						placeholderAdapter.setOnPlaceholderClickListener(null);
						placeholderAdapter.notifyDataSetChanged();
						bodyPtrlv.setHasMoreData(false);
						bodyPtrlv.setScrollLoadEnabled(false);
					}
					break;
				case 2:
					Toast.makeText(SaveMesageHistoryActivity.this, "加载失败", Toast.LENGTH_LONG)
							.show();

					// The error placeholder replaces the list only when nothing was loaded before;
					// otherwise the earlier rows stay visible with just the toast. The placeholder
					// keeps whichever click listener was set last.
					if (historys == null || historys.size() == 0) {
						contentLv.setAdapter(placeholderAdapter);
						placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
						placeholderAdapter.setPlaceholderText("出错啦，点我重试");
						placeholderAdapter.notifyDataSetChanged();
						bodyPtrlv.setHasMoreData(false);
						bodyPtrlv.setScrollLoadEnabled(false);
					}
					break;
				}

				// Runs for every message; both refresh indicators are stopped and more-data stays
				// off because each load brings the whole list.
				bodyPtrlv.setHasMoreData(false);
				bodyPtrlv.onPullDownRefreshComplete();
				bodyPtrlv.onPullUpRefreshComplete();

			};
		};

	}

	protected void findView() {
		bodyPtrlv = (PullToRefreshListView) findViewById(R.id.histtory_ptrlv);
		titleTv = (TextView) findViewById(R.id.title_middle_tv);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText("浏览历史");
		titleTv.setTextColor(getResources().getColor(R.color.style_cl));

		title_left_iv = (ImageView) findViewById(R.id.title_left_iv);

		title_left_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);


			}
		});
	}

	protected void init() {
		daoSession= ZwApplication.getDaoSession(this);
		dao= daoSession.getSaveMessageBeanDao();
		initListView();
	}
	/**
	 * 初始化列表
	 * 
	 */
	private void initListView() {
		contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
		contentLv.setDivider(null);

		// Starts as a loading placeholder whose tap triggers a new pull-down refresh.
		placeholderAdapter = new PlaceholderAdapter(SaveMesageHistoryActivity.this, R.drawable.load_default, "正在加载...",
				new PlaceholderAdapter.OnPlaceholderClickListener() {

					@Override
					public void onClick(View view) {
						bodyPtrlv.doPullRefreshing(true, 500);
					}
				});
		adapter = new SaveMessageHisAdapter(SaveMesageHistoryActivity.this, historys);
		adapter.notifyDataSetChanged();

		contentLv.setAdapter(placeholderAdapter);

		bodyPtrlv.doPullRefreshing(true, 500);

		bodyPtrlv.setPullLoadEnabled(false);
		bodyPtrlv.setScrollLoadEnabled(true);

		contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
		contentLv.setDivider(null);
		bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The login flag picks the data source each time the user pulls down.
				if(SharePreferenceUtil.isLogin()){
					loadServerData();
				}else {
					loadData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		// Issued after the refresh listener is registered, so this refresh reaches the branch that
		// picks a loader.
		bodyPtrlv.doPullRefreshing(true, 500);
	}

	/**
	 * Set inside the worker thread and cleared in its finally block, so a call made while a server
	 * load runs returns at once.
	 */
	private boolean isLoading = false;

	protected void loadServerData() {
		if (isLoading) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				isLoading = true;
				try {
					// The user id from preferences is appended as a query parameter.
					String request_url = "https://app.example/index.php?r=user/getUserMessageInfo&user_id="+SharePreferenceUtil.getUserid();
					String result = "";
					try {
						// When the first request throws, it is retried once after a 500 ms pause.
						result = HttpUtil.get(request_url);
					} catch (Exception e) {
						e.printStackTrace();
						Thread.sleep(500);
						result = HttpUtil.get(request_url);
					} finally {
						// an empty result (also after a failed retry) ends the load silently
						if(result == null || "".equals(result)){
							return;
						}
					}
					// A JSON parse error or a null object lands in the outer catch and falls back
					// to the local load. A missing or non-"0" errorcode skips the items and leaves
					// templist as it was.
					JSONObject jo = JSON.parseObject(result);
					String code = jo.getString("errorcode");
					if(!TextUtils.isEmpty(code) && "0".equals(code)){
						templist= JSON.parseArray(jo.getString("items"),MsgHisBean.class);
					}
					// Each server item becomes a SaveMessageBean. content comes from the message,
					// and the project fields are copied only when a project is present. The beans
					// go straight to the list and are not written through dao here.
					historys = new ArrayList<>();
					if(templist!=null){
						for (MsgHisBean mb: templist) {
							SaveMessageBean savebean = new SaveMessageBean();
							savebean.setContent(mb.getMessage());
							if(mb.getProject()!=null) {
								savebean.setDefault_class(mb.getProject().getDefault_class());
								savebean.setIs_honesty(mb.getProject().getIs_honesty());
								savebean.setIs_hot(mb.getProject().getIs_hot());
								savebean.setManagement_items(mb.getProject().getManagement_items());
								savebean.setMoney(mb.getProject().getMoney());
								savebean.setPic(mb.getProject().getPic());
								savebean.setProject_id(mb.getProject().getProject_id());
								savebean.setProvince(mb.getProject().getProvince());
								savebean.setTitle(mb.getProject().getTitle());
								savebean.setXingji(mb.getProject().getXingji());
							}
							historys.add(savebean);
						}
					}

					// what=1 is posted even when no items were built, which leads the handler to
					// show the no-data placeholder.
					Message msg = Message.obtain();
					msg.what =1 ;
					dataLoadHandler.sendMessage(msg);
				} catch (Exception e) {
					// Any failure after the request falls back to the local table; loadData posts
					// its own message to the handler.
					loadData();
				} finally {
					// Also runs after the early return for an empty response, so the guard is
					// always released.
					isLoading = false;
				}
			}
		}.start();
	}

}
