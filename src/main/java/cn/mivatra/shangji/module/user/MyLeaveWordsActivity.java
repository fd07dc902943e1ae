/*
 * Shows the user's left messages in a pull-to-refresh list that LeaveMessagePresenterImpl fills.
 * onCreate sets up the list, the adapter and the refresh listener, then attaches the presenter and
 * asks it for the first load. The presenter calls back through the ILeaveMeaageView methods to
 * append data, show or hide a placeholder, toggle more-data loading and end the refresh
 * animations. A pull-down gesture repeats the same loadData(false) request.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.user.adapter.LeaveMessageAdapter;
import cn.mivatra.shangji.module.user.entity.LeaveMessage;
import cn.mivatra.shangji.module.user.presenter.ILeaveMessagePresenter;
import cn.mivatra.shangji.module.user.presenter.LeaveMessagePresenterImpl;
import cn.mivatra.shangji.module.user.view.ILeaveMeaageView;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.List;

public class MyLeaveWordsActivity extends App28BaseActivity implements
        PullToRefreshBase.OnRefreshListener<RecyclerView>, ILeaveMeaageView {

    private ILeaveMessagePresenter mPresenter;
    private LeaveMessageAdapter mAdapter;

    @Bind(R.id.user_msg_title)
    CommonTitleView mMsgTitle;
    @Bind(R.id.user_leave_msg_rv)
    PullToRefreshRecycleView mLeaveMsgRv;
    /**
     * This is the inner RecyclerView held by the pull-to-refresh wrapper; layout, decoration and
     * adapter are set on it, not on the wrapper.
     */
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_leave_words);
        ButterKnife.bind(this);
        mMsgTitle.midTv.setText("我的留言");
        mMsgTitle.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = mLeaveMsgRv.getRefreshableView();
        // The list starts with pull-up loading off and no more data flagged, but with scroll
        // loading on; setLoadMore later switches both flags together.
        mLeaveMsgRv.setPullLoadEnabled(false);
        mLeaveMsgRv.setHasMoreData(false);
        mLeaveMsgRv.setScrollLoadEnabled(true);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.color.default_divider));
        mAdapter = new LeaveMessageAdapter(this);
        // The list is given the wrapping SmartRecyclerAdapter, while mAdapter is kept so that
        // setData can add items straight to the inner adapter.
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(smartRecyclerAdapter);
        mLeaveMsgRv.setOnRefreshListener(this);

        mPresenter = new LeaveMessagePresenterImpl();
        mPresenter.attach(this);
        // The presenter is started with null instead of the activity's saved state.
        mPresenter.onCreate(null);
        mPresenter.loadData(false);
    }

    @Override
    public void setData(List<LeaveMessage> leaveMessages) {
        if (mAdapter != null) {
            mAdapter.addAll(leaveMessages);
        }
    }

    @Override
    public void updateLoadTime() {
        if (mLeaveMsgRv != null) {
            mLeaveMsgRv.setCurLastUpdatedLabel();
        }
    }

    @Override
    public void showPlaceholder(Drawable placeholder, String message) {
        if (mLeaveMsgRv != null) {
            mLeaveMsgRv.showPlaceholder(placeholder, message);
        }
    }

    @Override
    public void hidePlaceholder() {
        if (mLeaveMsgRv != null) {
            mLeaveMsgRv.hidePlaceholder();
        }
    }

    @Override
    public void setLoadMore(boolean hasMore) {
        if (mRecyclerView != null) {
            mLeaveMsgRv.setHasMoreData(hasMore);
            mLeaveMsgRv.setScrollLoadEnabled(hasMore);
        }
    }

    @Override
    public void loadFinish() {
        if (mLeaveMsgRv != null) {
            mLeaveMsgRv.onPullDownRefreshComplete();
            mLeaveMsgRv.onPullUpRefreshComplete();
        }

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }
}
