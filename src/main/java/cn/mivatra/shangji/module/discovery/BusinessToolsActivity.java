/*
 * Hosts a two-tab screen whose content area shows either a shop-opening fragment or a loan
 * fragment. onCreate sets the layout before binding views, then init adds the default shop
 * fragment unless one is already in the container. Taps on the tab rows arrive through the view
 * binder's debounced listener, and each one swaps in a fresh fragment instance.
 */
package cn.mivatra.shangji.module.discovery;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.discovery.fragment.DiscoverLoanFragment;
import cn.mivatra.shangji.module.discovery.fragment.DiscoverOpenStoreFragment;

public class BusinessToolsActivity extends AppCompatActivity {
    @Bind(R.id.business_gadgets_openshop_tv)
    TextView mBusinessGadgetsOpenshopTv;
    @Bind(R.id.business_gadgets_openshop_v)
    View mBusinessGadgetsOpenshopV;

    @Bind(R.id.business_gadgets_content_rl)
    RelativeLayout mBusinessGadgetsContentRl;


    @Bind(R.id.business_gadgets_openshop_rl)
    RelativeLayout mBusinessGadgetsOpenshopRl;
    @Bind(R.id.business_gadgets_loan_tv)
    TextView mBusinessGadgetsLoanTv;
    @Bind(R.id.business_gadgets_loan_v)
    View mBusinessGadgetsLoanV;
    @Bind(R.id.business_gadgets_loan_rl)
    RelativeLayout mBusinessGadgetsLoanRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_tools);
        setTitle("开店助手");
        // Binding must follow setContentView, or findRequiredView would find no views and throw.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // After a configuration change the fragment manager restores the previous fragment into
        // this container by itself, so adding another here would stack a second fragment over it.
        if (getSupportFragmentManager().findFragmentById(R.id.business_gadgets_content_rl) != null) {
            return;
        }
        DiscoverOpenStoreFragment discoverOpenStoreFragment = new DiscoverOpenStoreFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.business_gadgets_content_rl, discoverOpenStoreFragment).commit();
    }

    /**
     * Each tap builds a new fragment and replaces whatever is in the container, even when the same
     * tab is tapped twice. No transaction goes on the back stack, so Back leaves the activity
     * instead of returning to the previous tab.
     */
    @OnClick({R.id.business_gadgets_openshop_rl, R.id.business_gadgets_loan_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_gadgets_openshop_rl: {
                DiscoverOpenStoreFragment discoverOpenStoreFragment = new DiscoverOpenStoreFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.business_gadgets_content_rl, discoverOpenStoreFragment).commit();
                break;
            }
            case R.id.business_gadgets_loan_rl: {
                DiscoverLoanFragment discoverLoanFragment = new DiscoverLoanFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.business_gadgets_content_rl, discoverLoanFragment).commit();
                break;
            }
        }
    }

}
