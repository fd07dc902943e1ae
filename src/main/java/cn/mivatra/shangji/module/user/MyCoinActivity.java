/*
 * Shows the user's coin total, a day count and a list of rule rows, all taken from one Coin
 * object. The work is split between the activity and a presenter. onCreate inflates the layout,
 * binds the views and hands the activity to UserCoinPresenterImpl. The presenter pushes data back
 * through setCoinAdapter, and getActivity gives it a context. onDestroy detaches the presenter
 * before the activity is torn down.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.user.adapter.CoinAdapter;
import cn.mivatra.shangji.module.user.entity.Coin;
import cn.mivatra.shangji.module.user.presenter.IUserCoinPresenter;
import cn.mivatra.shangji.module.user.presenter.UserCoinPresenterImpl;
import cn.mivatra.shangji.module.user.view.ICoinView;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;

import java.util.List;

public class MyCoinActivity extends AppCompatActivity implements ICoinView {

    @Bind(R.id.coin_detail_rv)
    RecyclerView mCoinDetailRv;
    @Bind(R.id.coin_title)
    CommonTitleView mTitle;
    @Bind(R.id.coin_count)
    TextView mCount;

    /**
     * Created and attached in onCreate and detached in onDestroy, so it is non-null for the
     * activity's whole visible life.
     */
    private IUserCoinPresenter mPresenter;
    @Bind(R.id.coin_day)
    TextView mDay;
    private CoinAdapter mCoinAdapter;
    @Bind(R.id.coin_count_rl)
    LinearLayout coinCountRl;
    @Bind(R.id.get_coin_ll)
    LinearLayout getCoinLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coin);
        // Must run after setContentView, because binding looks the ids up in the layout that was
        // just inflated; before that, every required lookup fails.
        ButterKnife.bind(this);

        mPresenter = new UserCoinPresenterImpl();
        // Attach comes before the presenter's onCreate, so any callback the presenter makes during
        // onCreate already has this view to call.
        mPresenter.attach(this);
        mPresenter.onCreate(savedInstanceState);
        mTitle.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.midTv.setText("我的金币");
    }

    @Override
    public void setCoinAdapter(Coin coin) {
        mCount.setText(coin.getNumber() + "");
        mDay.setText(coin.getDays() + "");
        List<Coin.RuleBean> rule = coin.getRule();
        mCoinAdapter = new CoinAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCoinDetailRv.setLayoutManager(layoutManager);
        mCoinDetailRv.setHasFixedSize(true);
        mCoinDetailRv.addItemDecoration(new DefaultItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.color.colorDivider));
        // The orientation is set after the manager is attached to the list; VERTICAL is also the
        // default for a LinearLayoutManager.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCoinDetailRv.setAdapter(mCoinAdapter);
        // The rule rows are added only after the adapter is attached, so the list picks them up
        // from the adapter's contents.
        mCoinAdapter.addAll(rule);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into an activity
        // that is being destroyed.
        mPresenter.detach();
        super.onDestroy();
    }

}
