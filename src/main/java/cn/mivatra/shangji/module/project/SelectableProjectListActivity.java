/*
 * Lets the user pick one project from a refreshable list and confirm the choice. Two presenters
 * attach to this activity. The project list presenter checks the launch intent, loads pages and
 * updates the list through the IProjectListView callbacks (setData, the placeholder calls,
 * setLoadMore and loadFinish). The selectable project presenter receives the chosen position and
 * item when the right title text is tapped. The selection itself is kept in
 * SelectableProjectAdapter, which is wrapped in a SmartRecyclerAdapter before it is set on the
 * inner RecyclerView.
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
import cn.mivatra.shangji.module.project.adapter.SelectableProjectAdapter;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.shangji.module.project.presenter.AProjectListPresenter;
import cn.mivatra.shangji.module.project.presenter.ASelectableProjectPresenter;
import cn.mivatra.shangji.module.project.presenter.ProjectListPresenterImpl;
import cn.mivatra.shangji.module.project.presenter.SelectableProjectPresenterImpl;
import cn.mivatra.shangji.module.project.view.IProjectListView;
import cn.mivatra.shangji.module.project.view.ISelectableProjectView;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.List;

public class SelectableProjectListActivity extends App28BaseActivity implements ISelectableProjectView, IProjectListView {

    @Bind(R.id.title_ctv)
    CommonTitleView mTitleCtv;
    @Bind(R.id.project_list_content_ptrrv)
    PullToRefreshRecycleView mContentPtrrv;
    /**
     * Drives loading; attached in onCreate and forwarded the pause, resume and destroy events.
     */
    private AProjectListPresenter mProjectListPresenter;
    private SelectableProjectAdapter mSelectableProjectAdapter;
    /**
     * Receives the confirmed selection; of the lifecycle events only onCreate is forwarded to it.
     */
    private ASelectableProjectPresenter mSelectableProjectPresenter;
    private RecyclerView mMainRv;
    /**
     * Wraps mSelectableProjectAdapter; setData fills and notifies the inner adapter directly, not
     * this wrapper.
     */
    private SmartRecyclerAdapter mSmartRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectable_project_list);
        ButterKnife.bind(this);

        // presenter初始化
        mProjectListPresenter = new ProjectListPresenterImpl();
        // presenter初始化
        mSelectableProjectPresenter = new SelectableProjectPresenterImpl();

        // presenter绑定view
        mProjectListPresenter.attach(this);
        mSelectableProjectPresenter.attach(this);

        // Runs after both attach calls and before initViews; if the intent is rejected, the
        // activity closes without building the list or loading anything.
        if (!mProjectListPresenter.checkAndInitIntent(getIntent())) {
            finish();
            return;
        }

        // Views are set up before the presenters' onCreate and the first load, so setData finds an
        // adapter instead of being dropped by its null check.
        initViews();

        mProjectListPresenter.onCreate(savedInstanceState);
        mSelectableProjectPresenter.onCreate(savedInstanceState);
        // false asks for the first page, the same call as pull-down refresh; pull-up passes true.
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
        String title = "选择项目";
        // A caller can replace the default title through a "title" extra; a missing or empty extra
        // keeps the default text.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        mTitleCtv.midTv.setText(title);
        mTitleCtv.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the title bar reports RESULT_CANCELED to the caller before
                // finishing.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mTitleCtv.rightTv.setVisibility(View.VISIBLE);
        mTitleCtv.rightIv.setVisibility(View.GONE);
        mTitleCtv.rightTv.setText("确定");
        mTitleCtv.rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter's current choice unchanged; with nothing picked, the
                // presenter gets -1 and null.
                mSelectableProjectPresenter.setSelected(mSelectableProjectAdapter.getSelectedPosition(), mSelectableProjectAdapter.getSelectedData());
            }
        });

        // Pull-up and scroll loading start off; setLoadMore turns them on once the presenter
        // reports more data.
        mContentPtrrv.setPullLoadEnabled(false);
        mContentPtrrv.setHasMoreData(false);
        mContentPtrrv.setScrollLoadEnabled(false);
        mMainRv = mContentPtrrv.getRefreshableView();
        mMainRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMainRv.setItemAnimator(new DefaultItemAnimator());
        mMainRv.setHasFixedSize(true);
        mMainRv.addItemDecoration(new DefaultItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL,
                R.color.default_divider));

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

        // The selection adapter is created empty and wrapped; its rows arrive later through
        // setData.
        mSelectableProjectAdapter = new SelectableProjectAdapter();
        mSmartRecyclerAdapter = new SmartRecyclerAdapter(mSelectableProjectAdapter);

        mMainRv.setAdapter(mSmartRecyclerAdapter);
    }

    @Override
    public Activity getActivity() {
        // Also supplies the Context for the layout manager and divider built in initViews.
        return this;
    }

    @Override
    public void setData(List<ProjectItemBean> data) {
        // A callback that arrives before initViews has created the adapter is ignored rather than
        // failing.
        if (mSelectableProjectAdapter != null) {
            mSelectableProjectAdapter.setData(data);
            mSelectableProjectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLoadTime() {
        if (mContentPtrrv != null) {
            mContentPtrrv.setCurLastUpdatedLabel();
        }
    }

    @Override
    public void showPlaceholder(Drawable drawable, String message) {
        if (mContentPtrrv != null) {
            mContentPtrrv.showPlaceholder(drawable, message);
        }
    }

    @Override
    public void hidePlaceholder() {
        if (mContentPtrrv != null) {
            mContentPtrrv.hidePlaceholder();
        }
    }

    @Override
    public void setLoadMore(boolean canLoadMore) {
        if (mContentPtrrv != null) {
            // Both flags follow the presenter: true enables scroll-triggered loading of the next
            // page, false stops it.
            mContentPtrrv.setHasMoreData(canLoadMore);
            mContentPtrrv.setScrollLoadEnabled(canLoadMore);
        }
    }

    @Override
    public void loadFinish() {
        if (mContentPtrrv != null) {
            // Both refresh states are ended, because the load may have been started from either
            // pull direction.
            mContentPtrrv.onPullDownRefreshComplete();
            mContentPtrrv.onPullUpRefreshComplete();
        }
    }
}
