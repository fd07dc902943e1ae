/*
 * Shows the logged-in user's prizes, which it fetches from the server as JSON, in a
 * pull-to-refresh list. onCreate calls findView, init and initHandler in that order. init sets a
 * "loading" placeholder, registers the refresh listener and starts a refresh, and onResume starts
 * one on every visit. A pull-down calls loadServerData only when the user is logged in; its worker
 * thread fetches the rewards, parses them into templist and posts message 1, or posts message 2 on
 * any failure. The main-thread handler then shows either the PrizeAdapter rows or a placeholder
 * and closes the refresh indicators.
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
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.user.adaptor.PrizeAdapter;
import cn.mivatra.shangji.user.entity.PrizeEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖品
 */
public class PrizeActivity extends Activity {
	private PullToRefreshListView bodyPtrlv;
	private DispatchChildListView contentLv;
	private PrizeAdapter adapter;
	private TextView titleTv;
	private ImageView title_left_iv;
	private PlaceholderAdapter placeholderAdapter;
	/** 临时数据集合 */
	private List<PrizeEntity> templist = new ArrayList<PrizeEntity>();
	protected Handler dataLoadHandler; // 数据加载handler
	/**
	 * Set inside the worker thread and cleared in its finally block, including after an early
	 * return.
	 */
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_savemsg_history);
		findView();
		init();
		initHandler();
        PushAgent.getInstance(this).onAppStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen reloads the prizes.
		bodyPtrlv.doPullRefreshing(true, 500);
		MobclickAgent.onPageStart("PrizeActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		UmsAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PrizeActivity"); // 统计页面
		MobclickAgent.onPause(this); // 统计时长
		UmsAgent.onPause(this);
	}
	/**
	 * 处理数据加载结果
	 */
	protected void initHandler() {
		dataLoadHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				bodyPtrlv.setCurLastUpdatedLabel();
				switch (msg.what) {
					case 1:
						contentLv.postInvalidate();
						// The real adapter is attached first and swapped out again below if the
						// result is empty.
						contentLv.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// A null or empty result shows a "no data" placeholder with its click
						// listener removed.
						if (templist == null || templist.size() <= 0) {
							contentLv.setAdapter(placeholderAdapter);

							placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
							placeholderAdapter.setPlaceholderText("没有数据");
							placeholderAdapter.setOnPlaceholderClickListener(null);
							placeholderAdapter.notifyDataSetChanged();

							bodyPtrlv.setHasMoreData(false); // 这个是设置已经全部加载完，如果不想显示或不需要的话设置为false或注释掉
							bodyPtrlv.setScrollLoadEnabled(false);
						} else {
							// Hands the adapter the list the worker just parsed, because templist
							// now refers to a new object.
							adapter.setDatas(templist);
							adapter.notifyDataSetChanged();
							bodyPtrlv.setHasMoreData(false); // 这个是设置已经全部加载完，如果不想显示或不需要的话设置为false或注释掉
							bodyPtrlv.setScrollLoadEnabled(false);
						}
						break;

					case 2:
						// The failure toast always shows; the retry placeholder replaces the list
						// only when nothing has loaded yet.
						Toast.makeText(PrizeActivity.this, "加载失败",
								Toast.LENGTH_LONG).show();
						if(templist == null || templist.size() == 0){
							contentLv.setAdapter(placeholderAdapter);
							placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
							placeholderAdapter.setPlaceholderText("出错啦，点我重试");
							placeholderAdapter.notifyDataSetChanged();
							bodyPtrlv.setHasMoreData(false); // 这个是设置已经全部加载完，如果不想显示或不需要的话设置为false或注释掉
							bodyPtrlv.setScrollLoadEnabled(false);
						}
						break;
					default:
						break;
				}
				// Runs after every message, so the "more data" footer ends up off and both
				// indicators are closed.
				bodyPtrlv.setHasMoreData(false); // 这个是设置已经全部加载完，如果不想显示或不需要的话设置为false或注释掉
				bodyPtrlv.onPullDownRefreshComplete();
				bodyPtrlv.onPullUpRefreshComplete();
			}
		};
	}
	/**
	 * 初始化view
	 */
	protected void findView() {
		// Runs before init because initListView uses bodyPtrlv.
		bodyPtrlv = (PullToRefreshListView) findViewById(R.id.histtory_ptrlv);
		titleTv = (TextView) findViewById(R.id.title_middle_tv);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText("我的奖品");
		titleTv.setTextColor(getResources().getColor(R.color.style_cl));
		title_left_iv = (ImageView) findViewById(R.id.title_left_iv);
		title_left_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes the screen with the slide-right animation.
				PrizeActivity.this.finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}
	/**
	 * 初始化数据
	 */
	protected void init() {
		initListView();
	}

	/**
	 * 初始化适配器
	 */
	private void initListView() {
		contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
		contentLv.setDivider(null);
		// 占位Adapter
		placeholderAdapter = new PlaceholderAdapter(PrizeActivity.this,
				R.drawable.load_default, "正在加载...",
				new PlaceholderAdapter.OnPlaceholderClickListener() {
					@Override
					public void onClick(View v) {
						bodyPtrlv.doPullRefreshing(true, 500);
					}
				});
		adapter = new PrizeAdapter(this, templist);
		adapter.notifyDataSetChanged();
		// The placeholder stays visible until the first result arrives.
		contentLv.setAdapter(placeholderAdapter);
		bodyPtrlv.doPullRefreshing(true, 500);
		// 下拉刷新
		bodyPtrlv.setPullLoadEnabled(false);
		bodyPtrlv.setScrollLoadEnabled(true);
		contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
		contentLv.setDivider(null);
		bodyPtrlv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// When the user is not logged in, a pull-down starts no request.
						if (SharePreferenceUtil.isLogin()) {
							loadServerData();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}
				});

	}
	/**
	 * 加载数据
	 */
	protected void loadServerData() {
		// isLoading is set inside the thread, not here, so this check guards only against calls
		// made after the thread has started.
		if (!isLoading) {
			new Thread() {
				public void run() {
					isLoading = true;
					try {
						// The request carries the stored user id as a query parameter.
						String url = "https://app.example/index.php?r=userV2/myReward&user_id="
								+ SharePreferenceUtil.getUserid();
						String response = "";
						// One retry after a 500 ms pause; if the second GET also throws, the outer
						// catch posts message 2.
						try {
							response = HttpUtil.get(url);
						} catch (Exception e) {

							e.printStackTrace();
							Thread.sleep(500);
							response = HttpUtil.get(url);
						}
						// A null or empty body counts as a failure.
						if (response == null || "".equals(response)) {
							dataLoadHandler.sendEmptyMessage(2);
							return;
						}
						JSONObject jo = JSON.parseObject(response);
						String code = jo.getString("errorcode");
						// Only an errorcode of "0" counts as success; the items array is then
						// parsed into PrizeEntity objects.
						if (!TextUtils.isEmpty(code) && "0".equals(code)) {
							templist = JSON.parseArray(
									jo.getString("items"),
									PrizeEntity.class);
						} else {
							dataLoadHandler.sendEmptyMessage(2);
							return;
						}
						Message msg = Message.obtain();
						msg.what = 1;
						dataLoadHandler.sendMessage(msg);
					} catch (Exception e) {
						// 加载出错
						dataLoadHandler.sendEmptyMessage(2);
					} finally {
						// Runs on every exit path, so a failed or empty response never leaves
						// loading stuck on.
						isLoading = false;
					}
				};
			}.start();
		}
	}
}
