/*
 * Shows a store search screen with sale and rent tabs over one frame, which holds a
 * StoreSellOrRentFragment. onCreate binds the views and creates and attaches the presenter, then
 * opens the sale tab. Tapping a tab swaps the selected state of the two tabs and replaces the
 * fragment with a new one. Its "type" argument is 2 for sale and 1 for rent. Tapping edit asks the
 * presenter for a dialog when a user id is stored, and otherwise starts the login action through
 * ActionServer.
 */
package cn.mivatra.shangji.module.store;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.store.Fragment.StoreSellOrRentFragment;
import cn.mivatra.shangji.module.store.presenter.StoreConditionPresenterImpl;
import cn.mivatra.shangji.module.store.view.IStoreConditionListAcView;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import java.util.List;

import org.json.JSONObject;

public class StoreConditionListActivity extends App28BaseActivity implements IStoreConditionListAcView {

    @Bind(R.id.store_condition_back)
    ImageView mStoreBackIv;
    @Bind(R.id.store_condition_sell)
    TextView mStoreSellTv;
    @Bind(R.id.store_condition_rent)
    TextView mStoreRentTv;
    @Bind(R.id.store_condition_edit)
    ImageView mStoreEditTv;
    @Bind(R.id.store_contition_frame)
    FrameLayout mStoreContainer;

    // 销售/出租
    public static final int TAG_RENT = 1;
    /**
     * The fragment "type" arguments below repeat these values as literals: 1 for rent and 2 for
     * sale.
     */
    public static final int TAG_SELL = 2;

    private List<Fragment> fragments;

    private StoreConditionPresenterImpl mStoreCpImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_condition_list);
        ButterKnife.bind(this);
        // The presenter must exist before any click arrives, because the edit branch calls it.
        mStoreCpImpl = new StoreConditionPresenterImpl(this);
        mStoreCpImpl.attach(this);
        init();
    }


    private void init() {

        // Marking the sell tab selected matches the type 2 fragment that init adds below.
        mStoreSellTv.setSelected(true);//销售页面
        //标题
        setTitle("条件搜索");
        StoreSellOrRentFragment storeOneFragment = new StoreSellOrRentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        storeOneFragment.setArguments(bundle);
        // After the activity is recreated, the fragment manager restores the fragment already in
        // the frame, so adding another here would stack two. In that case the newly built fragment
        // is just discarded.
        if (getSupportFragmentManager().findFragmentById(R.id.store_contition_frame) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.store_contition_frame, storeOneFragment).commit();
        }
    }

    @OnClick({R.id.store_condition_back, R.id.store_condition_sell, R.id.store_condition_rent, R.id.store_condition_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_condition_back://返回
                finish();
                break;
            case R.id.store_condition_sell://销售
                mStoreSellTv.setSelected(true);
                mStoreRentTv.setSelected(false);
                StoreSellOrRentFragment storeSellFragment = new StoreSellOrRentFragment();
                Bundle bundleSell = new Bundle();
                bundleSell.putInt("type", 2);
                storeSellFragment.setArguments(bundleSell);
                // replace removes whatever is in the frame, so each tap builds a fresh fragment
                // even if that tab is already shown. Nothing is added to the back stack, so Back
                // leaves the activity rather than returning to the other tab.
                getSupportFragmentManager().beginTransaction().replace(R.id.store_contition_frame, storeSellFragment).commit();
                break;
            case R.id.store_condition_rent://出租
                mStoreSellTv.setSelected(false);
                mStoreRentTv.setSelected(true);
                StoreSellOrRentFragment storeRentFragment = new StoreSellOrRentFragment();
                Bundle bundleRent = new Bundle();
                bundleRent.putInt("type", 1);
                storeRentFragment.setArguments(bundleRent);
                getSupportFragmentManager().beginTransaction().replace(R.id.store_contition_frame, storeRentFragment).commit();
                break;
            case R.id.store_condition_edit:
                // TextUtils.isEmpty treats both null and "" as no user, and that case takes the
                // login branch.
                if (!TextUtils.isEmpty(CommonSharePreference.getUserId())) {
                    mStoreCpImpl.showDialog();
                } else {
                    JSONObject js = new JSONObject();
                    try {
                        // The action gets the empty object "{}" as parameters. If it throws, the
                        // stack trace is only printed and the tap has no visible effect.
                        ActionServer.getInstance().doAction(this, "user", "startLogin", js.toString(), null, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void changeFragment(int type) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }


}
