/*
 * Lists the user's physical prizes in a pull-to-refresh RecyclerView driven by a presenter.
 * onCreate builds the views before it attaches the presenter. Each onResume asks the presenter to
 * load and puts the list into its refreshing state, and a pull-down loads again. The presenter
 * answers through the IEntityListView methods, which append items, update the refresh label,
 * placeholder and load-more flags, and end the refresh.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.user.adapter.EntivitiveAdapter;
import cn.mivatra.shangji.module.user.entity.Entitative;
import cn.mivatra.shangji.module.user.presenter.IEntivitivePresenter;
import cn.mivatra.shangji.module.user.presenter.IEntivitivePresenterImpl;
import cn.mivatra.shangji.module.user.view.IEntityListView;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

public class EntitativePrizeListActivity extends AppCompatActivity implements IEntityListView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    @Bind(R.id.vct_left_iv)
    ImageView mActLeftIv;
    @Bind(R.id.vct_mid_tv)
    TextView mActMidTv;
    @Bind(R.id.vct_right_tv)
    TextView mActRightTv;
    @Bind(R.id.prize_entity_rv)
    PullToRefreshRecycleView mPullToRefreshRv;
    private MaterialDialog mDialog;
    private IEntivitivePresenter mPresenter;
    /**
     * Wraps mAdapter. The RecyclerView holds this wrapper, while items are added through mAdapter.
     */
    private SmartRecyclerAdapter mReFreRcAdapter;
    private EntivitiveAdapter mAdapter;
    RecyclerView mRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entitative_prize_list);
        ButterKnife.bind(this);

        // Views are ready before the presenter exists, so any callback during attach or onCreate
        // finds the list and adapter in place.
        initViews();

        mPresenter = new IEntivitivePresenterImpl();
        //iview 声明周期回调
        mPresenter.attach(this);
        mPresenter.onCreate(savedInstanceState);
    }

    private void initViews() {

        // Indeterminate progress dialog that neither the back key nor an outside touch can
        // dismiss.
        mDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .build();

        mActLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mActMidTv.setText("实物奖品");
        mActRightTv.setText("默认地址");
        mActRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EntitativePrizeListActivity.this,AddressActivity.class);
                startActivity(intent);
            }
        });
        mActRightTv.setVisibility(View.GONE);
        // 设置recycleview
        mRecyclerView = mPullToRefreshRv.getRefreshableView();

        // 点击上拉下拉事件
        mPullToRefreshRv.setPullLoadEnabled(false);
        // 是否有更多数据
        mPullToRefreshRv.setHasMoreData(false);
        // Scroll-triggered loading starts off as well. setLoadMore turns it on together with the
        // has-more flag once the presenter reports more data.
        mPullToRefreshRv.setScrollLoadEnabled(false);

        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A fixed size lets the list skip re-measuring itself when its items change.
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new EntivitiveAdapter(this);
        // The placeholder covers the empty list until the presenter hides or replaces it.
        mPullToRefreshRv.showPlaceholder(null, "正在加载中");
        mPullToRefreshRv.setOnRefreshListener(this);

        mReFreRcAdapter = new SmartRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(mReFreRcAdapter);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void setData(List<Entitative> data) {
        // New items are appended to what the adapter already holds.
        mAdapter.addAll(data);
    }

    @Override
    public void updateLoadTime() {
        // These null checks make a presenter callback do nothing, instead of throwing, when the
        // list field is null.
        if (mPullToRefreshRv != null) {
            mPullToRefreshRv.setCurLastUpdatedLabel();
        }

    }

    @Override
    public void showPlaceholder(Drawable drawable, String message) {
        if (mPullToRefreshRv != null) {
            mPullToRefreshRv.showPlaceholder(drawable, message);
        }
    }

    @Override
    public void hidePlaceholder() {
        if (mPullToRefreshRv != null) {
            mPullToRefreshRv.hidePlaceholder();
        }
    }

    @Override
    public void setLoadMore(boolean canLoadMore) {
        if (mRecyclerView != null) {
            // The has-more flag and scroll loading are switched together, so load-more is either
            // fully on or fully off.
            mPullToRefreshRv.setHasMoreData(canLoadMore);
            mPullToRefreshRv.setScrollLoadEnabled(canLoadMore);
        }
    }

    @Override
    public void loadFinish() {
        if (mPullToRefreshRv != null) {
            // Both directions are completed because the callback does not say which refresh
            // finished.
            mPullToRefreshRv.onPullDownRefreshComplete();
            mPullToRefreshRv.onPullUpRefreshComplete();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Every load this class starts passes false; what the flag selects is decided by the
        // presenter.
        mPresenter.loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate reloads the list each time the screen returns to
        // the foreground, including its first start.
        mPresenter.loadData(false);
        // Puts the list into its pull-down refreshing state; loadFinish ends that state.
        mPullToRefreshRv.doPullRefreshing(true, 500L);

    }
}
