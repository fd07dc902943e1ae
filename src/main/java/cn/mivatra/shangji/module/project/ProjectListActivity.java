/*
 * Shows a pull-to-refresh list of projects whose loading is driven by a ProjectListPresenterImpl.
 * onCreate attaches the presenter, lets it check the launching intent, sets up the list and then
 * requests the first load. The presenter reports back through the IProjectListView methods: it
 * fills the adapter, shows or hides a placeholder, toggles load-more and ends the refresh
 * animations. Lifecycle callbacks are forwarded to the presenter.
 */
package cn.mivatra.shangji.module.project;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.project.adapter.DefaultProjectAdapter;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.shangji.module.project.presenter.AProjectListPresenter;
import cn.mivatra.shangji.module.project.presenter.ProjectListPresenterImpl;
import cn.mivatra.shangji.module.project.view.IProjectListView;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.List;

public class ProjectListActivity extends App28BaseActivity implements IProjectListView {

    // ======================================================== Views

    @Bind(R.id.title_ctv)
    CommonTitleView mTitleCtv;
    @Bind(R.id.project_list_content_ptrrv)
    PullToRefreshRecycleView mContentPtrrv;
    private RecyclerView mMainRv;

    // ======================================================== Local Data

    private AProjectListPresenter mProjectListPresenter;
    private DefaultProjectAdapter mDefaultProjectAdapter;
    private SmartRecyclerAdapter mSmartRecyclerAdapter;

    // ======================================================== Init Data

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        ButterKnife.bind(this);
        // The presenter is created before the intent check, so onDestroy, which calls it without a
        // null check, still finds a presenter after an early finish.
        mProjectListPresenter = new ProjectListPresenterImpl();
        mProjectListPresenter.attach(this);
        // A rejected intent finishes the activity before initViews, so the list is never set up
        // and no load is requested.
        if (!mProjectListPresenter.checkAndInitIntent(getIntent())) {
            finish();
            return;
        }
        initViews();

        // initViews must run first, so the adapter exists when results reach setData. false is the
        // same argument that pull-down refresh passes.
        mProjectListPresenter.onCreate(savedInstanceState);
        mProjectListPresenter.loadData(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mProjectListPresenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mProjectListPresenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProjectListPresenter.onDestroy();
    }

    private void initViews() {
        String title = "项目列表";
        // Falls back to the default title when the intent has no title extra or an empty one.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        mTitleCtv.midTv.setText(title);

        mTitleCtv.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Loading more starts off, and the presenter turns it on through setLoadMore.
        mContentPtrrv.setPullLoadEnabled(false);
        mContentPtrrv.setHasMoreData(false);
        mContentPtrrv.setScrollLoadEnabled(false);
        mMainRv = mContentPtrrv.getRefreshableView();

        mMainRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMainRv.setItemAnimator(new DefaultItemAnimator());
        mMainRv.setHasFixedSize(true);
        mMainRv.addItemDecoration(new DefaultItemDecoration(getActivity(),
                1, R.color.default_divider));

        // Pull-down passes false to loadData and pull-up passes true.
        mContentPtrrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mProjectListPresenter.loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mProjectListPresenter.loadData(true);
            }
        });

        mDefaultProjectAdapter = new DefaultProjectAdapter();

        // The adapter is wrapped before it is set on the RecyclerView, but data updates go to the
        // inner DefaultProjectAdapter.
        mSmartRecyclerAdapter = new SmartRecyclerAdapter(mDefaultProjectAdapter);
        mMainRv.setAdapter(mSmartRecyclerAdapter);
    }

    // ======================================================== Views Interactions

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setData(List<ProjectItemBean> data) {
        // Ignored until initViews has created the adapter. Each call replaces the whole list and
        // redraws every row.
        if (mDefaultProjectAdapter != null) {
            mDefaultProjectAdapter.setData(data);
            mDefaultProjectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLoadTime() {
        if (mContentPtrrv != null) {
            mContentPtrrv.setCurLastUpdatedLabel();
        }
    }

    @Override
    public void showPlaceholder(Drawable icon, String text) {
        if (mContentPtrrv != null) {
            mContentPtrrv.showPlaceholder(icon, text);
        }
    }

    @Override
    public void hidePlaceholder() {
        if (mContentPtrrv != null) {
            mContentPtrrv.hidePlaceholder();
        }
    }

    /**
     * One flag sets both whether more data is reported and whether scrolling to the end starts a
     * load.
     */
    @Override
    public void setLoadMore(boolean canLoadMore) {
        if (mContentPtrrv != null) {
            mContentPtrrv.setHasMoreData(canLoadMore);
            mContentPtrrv.setScrollLoadEnabled(canLoadMore);
        }
    }

    /**
     * Ends both the pull-down and the pull-up refresh states, whichever one was running.
     */
    @Override
    public void loadFinish() {
        if (mContentPtrrv != null) {
            mContentPtrrv.onPullDownRefreshComplete();
            mContentPtrrv.onPullUpRefreshComplete();
        }
    }
}
