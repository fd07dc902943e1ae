/*
 * Hosts the main screen with four tabs and leaves tab switching to a presenter. Each tab click
 * sends its index to changeFragment: 0 home, 1 message, 2 discovery, 3 mine. The presenter calls
 * back setSelected and setLastSelectedFalse to move the highlight, and mLastSelectedPl remembers
 * the current tab. Lifecycle events are forwarded to the presenter, and back must be pressed twice
 * within two seconds to leave.
 */
package cn.mivatra.shangji.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.main.presenter.AMainPresenter;
import cn.mivatra.shangji.module.main.presenter.MainPresenterImpl;
import cn.mivatra.shangji.module.main.view.IMainView;
import cn.mivatra.wireless.common.widget.PressedLayout;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MainActivity extends App28BaseActivity implements IMainView {
    private AMainPresenter mMainPresenter;
    @Bind(R.id.main_home_pl)
    PressedLayout mHomePl;
    @Bind(R.id.main_message_pl)
    PressedLayout mMessagePl;
    @Bind(R.id.main_discovery_pl)
    PressedLayout mDiscoveryPl;
    @Bind(R.id.main_mine_pl)
    PressedLayout mMinePl;
    /**
     * The tab most recently set selected, so setLastSelectedFalse can clear it without knowing its
     * index. It is null until some tab is first selected.
     */
    PressedLayout mLastSelectedPl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is not used; everything starts fresh
        savedInstanceState = null;
        // Because super receives null, no fragments or view state are restored from an earlier
        // instance. initViews and the presenter also receive null.
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // initViews runs before the presenter is created. The click listeners read mMainPresenter
        // only when clicked, by which time it has been assigned below.
        initViews(savedInstanceState);
        mMainPresenter = new MainPresenterImpl();
        mMainPresenter.attach(this);
        mMainPresenter.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMainPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMainPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMainPresenter.onDestroy();
    }

    private void initViews(Bundle savedInstanceState) {
        // All four tabs start unselected; highlighting is left to setSelected.
        mHomePl.setSelected(false);
        mHomePl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainPresenter.changeFragment(0);
            }
        });
        mMessagePl.setSelected(false);
        mMessagePl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainPresenter.changeFragment(1);
            }
        });
        mDiscoveryPl.setSelected(false);
        mDiscoveryPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainPresenter.changeFragment(2);
            }
        });
        mMinePl.setSelected(false);
        mMinePl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainPresenter.changeFragment(3);
            }
        });
    }

    @Override
    public void doMessageNotification(int num) {
    }

    @Override
    public void setSelected(int selectedID, boolean selected) {
        // The indices match those the click handlers pass to changeFragment, and other values are
        // ignored. For example, setSelected(2, true) highlights discovery and records it as last
        // selected. Deselecting never changes mLastSelectedPl.
        switch (selectedID) {
            case 0:
                mHomePl.setSelected(selected);
                if (selected)
                    mLastSelectedPl = mHomePl;
                break;
            case 1:
                mMessagePl.setSelected(selected);
                if (selected)
                    mLastSelectedPl = mMessagePl;
                break;
            case 2:
                mDiscoveryPl.setSelected(selected);
                if (selected)
                    mLastSelectedPl = mDiscoveryPl;
                break;
            case 3:
                mMinePl.setSelected(selected);
                if (selected)
                    mLastSelectedPl = mMinePl;
                break;
        }
    }

    @Override
    public void setLastSelectedFalse() {
        if (mLastSelectedPl != null)
            mLastSelectedPl.setSelected(false);
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 再按一次退出
     */
    private long mExitTime=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: the first back at 10000 ms gives 10000 - 0 > 2000, so the toast shows,
        // mExitTime becomes 10000 and the press is consumed. A second press at 11500 gives 1500,
        // not over 2000, so it falls through to super and its default finish. A press at 13000
        // instead gives 3000, so the toast shows again.
        if(keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && (System.currentTimeMillis()-mExitTime) > 2000){
            Toast.makeText(getApplicationContext(), "再按一次退出客户端", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
