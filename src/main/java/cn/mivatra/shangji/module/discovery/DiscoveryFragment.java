/*
 * Shows the discovery tab: a title bar and a pull-to-refresh list of activities with
 * DiscoverHomeHeaderView as its header row. onCreateView binds the views, and intViews wires up
 * the list, the header and DiscoverHomePresenter before starting the first load. The presenter
 * pushes results back through the IDiscoverHomeView methods, and pull-down or scroll-to-end events
 * call loadData with false or true. The fragment forwards its pause, resume and destroy to the
 * header, so banner turning follows the tab's lifecycle.
 */
package cn.mivatra.shangji.module.discovery;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.discovery.adapter.DiscMainAdapter;
import cn.mivatra.shangji.module.discovery.entity.Activity;
import cn.mivatra.shangji.module.discovery.presenter.DiscoverHomePresenter;
import cn.mivatra.shangji.module.discovery.presenter.DiscoverHomePresenterImpl;
import cn.mivatra.shangji.module.discovery.view.IDiscoverHomeView;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.List;

public class DiscoveryFragment extends Fragment implements IDiscoverHomeView, PullToRefreshBase.OnRefreshListener<RecyclerView> {


    @Bind(R.id.disc_title_view)
    CommonTitleView mDiscTitleView;
    @Bind(R.id.discover_fragment_rv)
    PullToRefreshRecycleView    mDiscoverRv;
    private   DiscoverHomePresenter mDiscPresenter;
    private   DiscMainAdapter       mAdapter;
    private   RecyclerView          mRecyclerView;
    private   DiscoverHomeHeaderView discoverHomeHeaderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        // Binding happens before intViews because every step there uses the bound fields.
        ButterKnife.bind(this, view);
        intViews();
        return view;
    }

    protected void intViews() {
        mDiscTitleView.leftIv.setVisibility(View.INVISIBLE);
        mDiscTitleView.midTv.setText("发现");
        mRecyclerView = mDiscoverRv.getRefreshableView();
        // Manual pull-up is off, and loading the next page is driven by scrolling to the end.
        // setLoadMore later turns that on or off according to the presenter's hasMore value.
        mDiscoverRv.setPullLoadEnabled(false);
        mDiscoverRv.setHasMoreData(false);
        mDiscoverRv.setScrollLoadEnabled(true);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This tells RecyclerView that item changes do not alter the list's own size, so it can
        // skip a full relayout.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(getActivity(), 1, R.color.default_divider));
        mAdapter = new DiscMainAdapter(getActivity());
        // SmartRecyclerAdapter wraps DiscMainAdapter so a header can sit in front of its items;
        // the RecyclerView gets the wrapper, while data goes into mAdapter.
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);

        discoverHomeHeaderView = new DiscoverHomeHeaderView(getActivity());
        // RecyclerView.LayoutParams are needed because the header is laid out as a RecyclerView
        // child, at full width and the height of its content.
        discoverHomeHeaderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Banner loading starts as soon as the header exists, separately from the list load below.
        discoverHomeHeaderView.callLoadData();
        smartRecyclerAdapter.setHeaderView(discoverHomeHeaderView);
        mRecyclerView.setAdapter(smartRecyclerAdapter);
        mDiscoverRv.setOnRefreshListener(this);
        mDiscPresenter = new DiscoverHomePresenterImpl(getActivity());
        mDiscPresenter.attach(this);
        // false requests the first page; pull-down refresh makes the same call.
        mDiscPresenter.loadData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mDiscoverRv and mDiscTitleView, so presenter callbacks that arrive later
        // check mDiscoverRv before using it.
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(List<Activity> data) {
        // Items are appended with addAll; nothing here clears the adapter first.
        if (mAdapter != null) {
            mAdapter.addAll(data);
        }
    }

    @Override
    public void updateLoadTime() {
        if (mDiscoverRv != null) {
            mDiscoverRv.setCurLastUpdatedLabel();
        }
    }

    @Override
    public void showPlaceholder(Drawable drawable, String tip) {
        if (mDiscoverRv != null) {
            mDiscoverRv.showPlaceholder(drawable, tip);
        }
    }

    @Override
    public void hidePlaceholder() {
        if (mDiscoverRv != null) {
            mDiscoverRv.hidePlaceholder();
        }
    }

    @Override
    public void setLoadMore(boolean hasMore) {
        // Both flags follow hasMore, so once there is no more data, scrolling to the end no longer
        // triggers onPullUpToRefresh.
        if (mDiscoverRv != null) {
            mDiscoverRv.setHasMoreData(hasMore);
            mDiscoverRv.setScrollLoadEnabled(hasMore);
        }
    }

    @Override
    public void loadFinish() {
        if (mDiscoverRv != null) {
            // Both directions are completed because this callback does not say which load has
            // finished.
            mDiscoverRv.onPullDownRefreshComplete();
            mDiscoverRv.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mDiscPresenter.loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // true asks the presenter for the next page.
        mDiscPresenter.loadData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached first, then the header's presenter is destroyed; both objects
        // are created in onCreateView.
        mDiscPresenter.detach();
        discoverHomeHeaderView.callOnDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        discoverHomeHeaderView.callOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (discoverHomeHeaderView != null) {
            // Restarts banner turning each time the tab resumes.
            discoverHomeHeaderView.callOnResume();
        }
    }
}
