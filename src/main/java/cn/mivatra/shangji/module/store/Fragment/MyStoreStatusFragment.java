/*
 * Shows the stores of one status category in a pull-to-refresh list and passes every load and row
 * action to a StoreStatusPresenterImpl, which reports back through the IStoreStatusView callbacks.
 * onCreate reads the category, attaches the presenter and builds the adapter. onCreateView then
 * wires the list and asks for the first page. Later pulls reload from the start (false) or fetch
 * more (true), and setData, setLoadMore and loadFinish update the list and the refresh widget.
 */
package cn.mivatra.shangji.module.store.Fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.store.adapter.StoreAdapter;
import cn.mivatra.shangji.module.store.customview.RecycleViewDivider;
import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.shangji.module.store.presenter.StoreStatusPresenterImpl;
import cn.mivatra.shangji.module.store.view.IStoreStatusView;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的门店
 */
public class MyStoreStatusFragment extends Fragment implements IStoreStatusView, PullToRefreshBase.OnRefreshListener<RecyclerView> {


    private int mStatus; // 门店状态分类，由参数 "category" 传入
    private RecyclerView mRecyclerView;
    private PullToRefreshRecycleView mRefreshView;
    private StoreAdapter mAdapter;
    private StoreStatusPresenterImpl mStoreStatatusPresenter;
    /**
     * Copy of the last list passed to setData; showCtrlResult removes rows from it by position, so
     * positions from the presenter must index into this list.
     */
    private List<Store> mList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, so the fragment needs an arguments Bundle; a
        // missing "category" key gives status 1.
        mStatus = getArguments().getInt("category", 1);
        mStoreStatatusPresenter = new StoreStatusPresenterImpl(getActivity());
        // The presenter is attached before the adapter is built because the adapter receives it,
        // so row actions go through the presenter and come back through showCtrlResult.
        mStoreStatatusPresenter.attach(this);
        mAdapter = new StoreAdapter(getActivity(), mStatus, mStoreStatatusPresenter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_store_status, container, false);
        mRefreshView = (PullToRefreshRecycleView) view.findViewById(R.id.store_status_rv);
        // Pull-up and scroll loading start off and stay off until the presenter calls
        // setLoadMore(true).
        mRefreshView.setPullLoadEnabled(false);
        mRefreshView.setHasMoreData(false);
        mRefreshView.setScrollLoadEnabled(false);
        mRecyclerView = mRefreshView.getRefreshableView();

        mRefreshView.doPullRefreshing(true, 500L);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The RecyclerView gets the wrapping SmartRecyclerAdapter, while data changes are pushed
        // to mAdapter.
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(
                getActivity(),
                LinearLayoutManager.VERTICAL,
                15,
                getActivity().getResources().getColor(R.color.default_divider));

        mRecyclerView.addItemDecoration(recycleViewDivider);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(smartRecyclerAdapter);
        mRefreshView.setOnRefreshListener(this);

        // The listener is only attached just above, so the first page (false = from the start) is
        // requested directly here.
        mStoreStatatusPresenter.loadData(false, mStatus);


        return view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mStoreStatatusPresenter.loadData(false, mStatus);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        //  加载更多
        mStoreStatatusPresenter.loadData(true, mStatus);
    }

    @Override
    public void setData(List<Store> storeList) {
        mList.clear();
        mList.addAll(storeList);
        // Guards a call that comes before onCreate has built the adapter.
        if (mAdapter != null) {
            mAdapter.addAll(storeList);
        }
    }

    @Override
    public void updateLoadTime() {
        // The null checks in these callbacks cover presenter calls that arrive before onCreateView
        // has found the refresh view.
        if (mRefreshView != null) {
            mRefreshView.setCurLastUpdatedLabel();
        }
    }

    @Override
    public void showPlaceholder(Drawable drawable, String text) {
        if (mRefreshView != null) {
            mRefreshView.showPlaceholder(drawable, text);
        }
    }

    @Override
    public void hidePlaceholder() {
        if (mRefreshView != null) {
            mRefreshView.hidePlaceholder();
        }
    }

    @Override
    public void setLoadMore(boolean LoadMore) {
        if (mRefreshView != null) {
            // Both flags move together, so setLoadMore(false) ends both the more-data state and
            // scroll-triggered loading.
            mRefreshView.setHasMoreData(LoadMore);
            mRefreshView.setScrollLoadEnabled(LoadMore);
        }
    }

    @Override
    public void loadFinish() {
        if (mRefreshView != null) {
            // Both directions are completed because the finished load may have come from either a
            // pull-down or a pull-up.
            mRefreshView.onPullDownRefreshComplete();
            mRefreshView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void showCtrlResult(int result, String msg, int position) {
        // Only a successful sort, delete or publish drops the row. For example, a delete result
        // for position 2 removes mList[2] and hands the remaining list to the adapter, while any
        // other result only shows its message.
        if (result == StoreStatusPresenterImpl.SORTSUCCESS || result == StoreStatusPresenterImpl.DELETESUCCESS
                || result == StoreStatusPresenterImpl.PUBLISHSUCCESS) {
            mList.remove(position);
            mAdapter.addAll(mList);
        }
        // The message toast and the adapter refresh run for every result, failures included.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
