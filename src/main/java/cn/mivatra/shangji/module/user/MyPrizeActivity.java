/*
 * Shows how many red-package prizes and how many object prizes the user has, or an empty panel
 * with a button when there are none. PrizePresenterImpl loads the counts and reports back through
 * setRedPackageCount, setObjectCount or showNoCount. Each count setter reveals its own row and
 * hides the empty panel, while showNoCount does the reverse. Tapping a row opens the matching
 * prize-list activity. The empty-panel button sends a request through ActionServer.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.user.presenter.PrizePresenterImpl;
import cn.mivatra.shangji.module.user.view.IPrizeView;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;

import org.json.JSONObject;

public class MyPrizeActivity extends AppCompatActivity implements IPrizeView {


    @Bind(R.id.prize_redpackage_count)
    TextView mRedPackageCount;
    @Bind(R.id.prize_object_count)
    TextView mObjectCount;
    @Bind(R.id.prize_redpackage_rl)
    RelativeLayout mRedPackageRl;
    @Bind(R.id.prize_object_rl)
    RelativeLayout mObjectRl;
    @Bind(R.id.prize_title)
    CommonTitleView mTitle;

    /**
     * Held as the concrete presenter type; it is attached in onCreate and detached in onDestroy.
     */
    private PrizePresenterImpl mPresenter;
    @Bind(R.id.prize_empty_rl)
    RelativeLayout mEmpty;
    @Bind(R.id.go_to_reward)
    Button mGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prize);
        ButterKnife.bind(this);
        mPresenter = new PrizePresenterImpl();
        mPresenter.attach(this);
        mPresenter.onCreate(savedInstanceState);
        // Loading is requested before initViews sets the title and the row listeners.
        mPresenter.loadData();
        initViews();
    }


    private void initViews() {
        mTitle.midTv.setText("我的奖品");
        mTitle.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRedPackageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPrizeActivity.this, RedPackagePrizeListActivity.class));
            }
        });
        mObjectRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPrizeActivity.this, EntitativePrizeListActivity.class));
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void setRedPackageCount(int redCount) {
        if (redCount == 0) {
            mRedPackageRl.setClickable(false);
        }
        mRedPackageRl.setVisibility(View.VISIBLE);
        mRedPackageCount.setText(redCount + "");
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    public void setObjectCount(int objectCount) {
        mObjectCount.setText(objectCount + "");
        if (objectCount == 0) {
            mObjectRl.setClickable(false);
        }
        mObjectRl.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showNoCount() {
        mRedPackageRl.setVisibility(View.GONE);
        mObjectRl.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into an activity
        // that is being destroyed.
        mPresenter.detach();
        super.onDestroy();
    }


    @OnClick(R.id.go_to_reward)
    public void onClick() {
        JSONObject js = new JSONObject();
        try {
            ActionServer.getInstance()
                    .doAction(this, "", "", js.toString(), null, null);
        } catch (ActionServerException e) {
            e.printStackTrace();
        }

    }
}
