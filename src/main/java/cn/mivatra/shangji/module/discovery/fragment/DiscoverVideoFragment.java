/*
 * Shows a pull-to-refresh vertical list of videos of one type and acts as the view for a video
 * presenter. onCreate reads the type from the video_type argument. onCreateView builds the list
 * with a divider and a wrapping adapter, attaches the presenter and requests the first load. The
 * presenter reports back through setData, the placeholder methods, setLoadMore and loadFinish.
 * Pull down calls loadData with false and pull up with true, both with the stored type, and each
 * scroll-state change passes the visible item range to the adapter.
 */
package cn.mivatra.shangji.module.discovery.fragment;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.discovery.adapter.DiscVideoAdapter;
import cn.mivatra.shangji.module.discovery.entity.Video;
import cn.mivatra.shangji.module.discovery.presenter.VideoPresenter;
import cn.mivatra.shangji.module.discovery.presenter.VideoPresenterImpl;
import cn.mivatra.shangji.module.discovery.view.IVideoView;
import cn.mivatra.shangji.module.store.customview.RecycleViewDivider;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.List;

public class DiscoverVideoFragment extends Fragment implements IVideoView, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    @Bind(R.id.disc_home_lv)
    PullToRefreshRecycleView mDisVIdeoRv;
    private DiscVideoAdapter mAdapter;
    private SmartRecyclerAdapter mSmartAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Sent with every presenter request; it is 0 when the argument is missing.
     */
    private int mVideoType;
    private VideoPresenter mVideoPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the type is set before the first loadData call.
        mVideoType = getArguments().getInt("video_type", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_video, container, false);
        ButterKnife.bind(this, view);
        mDisVIdeoRv.doPullRefreshing(true, 500);
        // Loading more stays off until setLoadMore(true) turns on both the has-more state and
        // scroll loading.
        mDisVIdeoRv.setHasMoreData(false);
        mDisVIdeoRv.setPullLoadEnabled(false);
        mDisVIdeoRv.setScrollLoadEnabled(false);
        mRecyclerView = mDisVIdeoRv.getRefreshableView();
        // 使用线性显示 listView
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation((LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置分割线
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), 1,
                15, getActivity().getResources().getColor(R.color.default_divider));
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new DiscVideoAdapter(getActivity());
        // The RecyclerView sees only the wrapper, while setData hands items to the inner mAdapter.
        mSmartAdapter = new SmartRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(mSmartAdapter);
        // This fragment gets both pull directions through onPullDownToRefresh and
        // onPullUpToRefresh.
        mDisVIdeoRv.setOnRefreshListener(this);
        mVideoPresenter = new VideoPresenterImpl();
        // The view is attached before the first loadData so the presenter's callbacks have a
        // target.
        mVideoPresenter.attach(this);
        // The first request passes false, the same as a pull-down refresh.
        mVideoPresenter.loadData(false, mVideoType);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The range comes from the layout manager captured above: if items 3 to 7 are on
                // screen, the adapter gets onScroll(3, 7). This runs on scroll-state changes such
                // as idle or dragging, not on every scrolled pixel.
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                mAdapter.onScroll(firstVisible, lastVisible);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind then nulls mDisVIdeoRv, and the null checks in the callbacks below
        // guard against that.
        mVideoPresenter.detach();
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(List<Video> data) {
        // mAdapter is created in onCreateView, so data that arrives before then is dropped.
        if (mAdapter != null) {
            mAdapter.addAll(data);
        }
    }

    @Override
    public void updateLoadTime() {
        // The field is null after unbind, so a late presenter callback is ignored.
        if (mDisVIdeoRv != null) {
            mDisVIdeoRv.setCurLastUpdatedLabel();
        }
    }

    @Override
    public void showPlaceholder(Drawable placeholder, String message) {
        if (mDisVIdeoRv != null) {
            mDisVIdeoRv.showPlaceholder(placeholder, message);
        }
    }

    @Override
    public void hidePlaceholder() {
        if (mDisVIdeoRv != null) {
            mDisVIdeoRv.hidePlaceholder();
        }
    }

    @Override
    public void setLoadMore(boolean canLoadMore) {
        if (mRecyclerView != null) {
            // true turns on both the has-more state and scroll loading, and false turns both off.
            mDisVIdeoRv.setHasMoreData(canLoadMore);
            mDisVIdeoRv.setScrollLoadEnabled(canLoadMore);
        }
    }

    @Override
    public void loadFinish() {
        if (mDisVIdeoRv != null) {
            // Both indicators are completed because this one callback ends either a pull-down or a
            // pull-up load.
            mDisVIdeoRv.onPullDownRefreshComplete();
            mDisVIdeoRv.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mVideoPresenter.loadData(false, mVideoType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull up differs from pull down only in passing true; the video type is the same.
        mVideoPresenter.loadData(true, mVideoType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoPresenter.detach();
    }
}
