/*
 * Lists the user's red-packet prizes in a pull-to-refresh RecyclerView fed by a presenter.
 * initViews configures the list, wraps RedPackagePrizeListAdapter in a SmartRecyclerAdapter,
 * attaches the presenter and then calls its onCreate. Loading is requested on every onResume and
 * on each pull-down. The presenter pushes results back through setData, the placeholder methods,
 * setLoadMore and loadFinish. Activity results are forwarded to the presenter, and it is detached
 * in onDestroy.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.user.adapter.RedPackagePrizeListAdapter;
import cn.mivatra.shangji.module.user.entity.RedPackagePrize;
import cn.mivatra.shangji.module.user.presenter.IRedPackagePrizeListPresenter;
import cn.mivatra.shangji.module.user.presenter.RedPackagePrizeListPresenterImpl;
import cn.mivatra.shangji.module.user.view.IPrizeListView;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.List;

/**
 * 红包奖品列表页面
 */
public class RedPackagePrizeListActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener, IPrizeListView {

	@Bind(R.id.prize_redpackage_list_rv)
	PullToRefreshRecycleView mPullToRefreshRv;
	@Bind(R.id.prize_red_package_title)
	CommonTitleView mTitle;
	private RecyclerView mRecyclerView;
	private RedPackagePrizeListAdapter mAdapter;
	private IRedPackagePrizeListPresenter mPresenter;
	private SmartRecyclerAdapter mReFreRcAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_package_prize_list);
		ButterKnife.bind(this);

		initViews();

	}

	private void initViews() {
		mTitle.midTv.setText("红包奖品");
		mTitle.leftIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The inner RecyclerView is the one that receives the layout manager and adapter below.
		mRecyclerView = mPullToRefreshRv.getRefreshableView();
		// Pull-up and scroll loading start disabled; only setLoadMore(true) from the presenter
		// turns them on.
		mPullToRefreshRv.setPullLoadEnabled(false);
		mPullToRefreshRv.setHasMoreData(false);
		mPullToRefreshRv.setScrollLoadEnabled(false);
		LinearLayoutManager layout = new LinearLayoutManager(this);
		layout.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layout);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setHasFixedSize(false);
		mPresenter = new RedPackagePrizeListPresenterImpl();
		mPresenter.attach(this);
		// The adapter gets the presenter so item actions can reach it.
		mAdapter = new RedPackagePrizeListAdapter(this,mPresenter);
		// The placeholder covers the list until the presenter hides it or replaces its text.
		mPullToRefreshRv.showPlaceholder(null  , "正在加载中");
		mPullToRefreshRv.setOnRefreshListener(this);
		mReFreRcAdapter = new SmartRecyclerAdapter(mAdapter);
		mRecyclerView.setAdapter(mReFreRcAdapter);
		// Called last, after attach and after the adapter is in place, so the presenter finds a
		// ready view.
		mPresenter.onCreate(null);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mPresenter.loadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}


	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onDestroy() {
		mPresenter.detach();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setData(List<RedPackagePrize> data) {
		if(mAdapter!=null){
			// Hands the list to the adapter's addAll; nothing here clears earlier items first.
			mAdapter.addAll(data);
		}
	}

	@Override
	public void updateLoadTime() {
		if(mPullToRefreshRv!=null){
			mPullToRefreshRv.setCurLastUpdatedLabel();
		}
	}

	@Override
	public void showPlaceholder(Drawable background, String info) {
		if(mPullToRefreshRv!=null){
			mPullToRefreshRv.showPlaceholder(background,info);
		}
	}

	@Override
	public void hidePlaceholder() {
		if(mPullToRefreshRv!=null){
			mPullToRefreshRv.hidePlaceholder();
		}
	}

	@Override
	public void setLoadMore(boolean isLoadMore) {
		if(mRecyclerView!=null){
			// Both flags follow isLoadMore together, reversing the false values set in initViews.
			mPullToRefreshRv.setHasMoreData(isLoadMore);
			mPullToRefreshRv.setScrollLoadEnabled(isLoadMore);
		}
	}

	@Override
	public void loadFinish() {
		if(mPullToRefreshRv!=null){
			// Ends both refresh directions, so the caller need not track which gesture started the
			// load.
			mPullToRefreshRv.onPullDownRefreshComplete();
			mPullToRefreshRv.onPullUpRefreshComplete();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including the first showing right after onCreate, so
		// the list reloads each time.
		mPresenter.loadData(false);
		mPullToRefreshRv.doPullRefreshing(true, 500);
	}
}
