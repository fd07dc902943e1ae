/*
 * Lists the user's red packages in a pull-to-refresh list, under a title bar and a link to the
 * rules screen. onCreate attaches a RedPackageListPresenterImpl, binds the views, builds the list
 * and then calls the presenter's onCreate. Pull-down calls loadData(false) and pull-up calls
 * loadData(true). The presenter answers through the IRedPackageListView methods below: they set
 * the rows, toggle loading more, show or hide a placeholder, stamp the refresh time and end the
 * refresh spinners.
 */
package cn.mivatra.shangji.module.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.project.adapter.RedPackageAdapter;
import cn.mivatra.shangji.module.project.entity.RedPackageItemBean;
import cn.mivatra.shangji.module.project.presenter.ARedPackageListPresenter;
import cn.mivatra.shangji.module.project.presenter.RedPackageListPresenterImpl;
import cn.mivatra.shangji.module.project.view.IRedPackageListView;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.List;

/**
 * 我的红包
 */
public class RedPackageListActivity extends App28BaseActivity implements IRedPackageListView {

    @Bind(R.id.title_ctv)
    CommonTitleView mTitleCtv;

    @Bind(R.id.red_package_rule_ll)
    LinearLayout mRuleLl;
    private ARedPackageListPresenter mRedPackageListPresenter;

    @Bind(R.id.red_package_list_content_ptrrv)
    PullToRefreshRecycleView mContentPtrrv;

    /**
     * The RecyclerView inside mContentPtrrv, taken from it in initViews.
     */
    private RecyclerView mMainRv;
    private RedPackageAdapter mAdapter;

    /**
     * Wraps mAdapter, and it is the adapter that mMainRv actually holds.
     */
    private SmartRecyclerAdapter mSmartRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_list);
        // attach runs before ButterKnife.bind here. bind must still come before initViews, which
        // reads the bound fields. presenter.onCreate comes last so its callbacks find mAdapter and
        // mContentPtrrv ready.
        mRedPackageListPresenter = new RedPackageListPresenterImpl();
        mRedPackageListPresenter.attach(this);
        ButterKnife.bind(this);
        initViews();
        mRedPackageListPresenter.onCreate(savedInstanceState);
    }

    private void initViews() {
        mTitleCtv.midTv.setText("我的红包");
        mTitleCtv.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRuleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RedPackageListActivity.this, RedPackageRuleActivity.class));
            }
        });
        // Loading more starts off: pull-up load, the has-more flag and scroll loading are all
        // disabled. setLoadMore(true) turns on the last two, but pull-up load stays off.
        mContentPtrrv.setPullLoadEnabled(false);
        mContentPtrrv.setHasMoreData(false);
        mContentPtrrv.setScrollLoadEnabled(false);
        mMainRv = mContentPtrrv.getRefreshableView();
        mMainRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMainRv.setItemAnimator(new DefaultItemAnimator());
        mMainRv.setHasFixedSize(true);
        mMainRv.addItemDecoration(new DefaultItemDecoration(getActivity(),
                1, R.color.colorPrimaryDark));
        mContentPtrrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mRedPackageListPresenter.loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mRedPackageListPresenter.loadData(true);
            }
        });
        mAdapter = new RedPackageAdapter();
        mSmartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        mMainRv.setAdapter(mSmartRecyclerAdapter);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setData(List<RedPackageItemBean> data) {
        // setData replaces the rows and notifyDataSetChanged redraws them; the null check skips
        // calls that arrive before initViews.
        if (mAdapter != null) {
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLoadTime() {
        if (mContentPtrrv != null) {
            mContentPtrrv.setCurLastUpdatedLabel();
        }
    }

    @Override
    public void showPlaceholder(Drawable placeholderImg, String msg) {
        // The null checks on mContentPtrrv let these calls arrive before binding or after unbind
        // without failing.
        if (mContentPtrrv != null) {
            mContentPtrrv.showPlaceholder(placeholderImg, msg);
        }
    }

    @Override
    public void hidePlaceholder() {
        if (mContentPtrrv != null) {
            mContentPtrrv.hidePlaceholder();
        }
    }

    @Override
    public void setLoadMore(boolean loadMore) {
        // One flag drives both has-more and scroll loading: false stops further loads while
        // scrolling, and true turns them back on.
        if (mContentPtrrv != null) {
            mContentPtrrv.setHasMoreData(loadMore);
            mContentPtrrv.setScrollLoadEnabled(loadMore);
        }
    }

    @Override
    public void loadFinish() {
        if (mContentPtrrv != null) {
            // Ends both spinners whichever gesture started the load, so the presenter needs only
            // this one call to finish any refresh.
            mContentPtrrv.onPullDownRefreshComplete();
            mContentPtrrv.onPullUpRefreshComplete();
        }
    }
}
