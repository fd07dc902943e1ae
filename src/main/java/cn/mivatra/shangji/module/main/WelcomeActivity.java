/*
 * Shows the welcome layout, starts XmppRegisterSerivce registration, and hands control to a
 * presenter that is attached before its onCreate runs. The back key is consumed, so this screen
 * cannot be left by pressing back.
 */
package cn.mivatra.shangji.module.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.function.xmpp.XmppRegisterSerivce;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.main.presenter.AWelcomePresenter;
import cn.mivatra.shangji.module.main.presenter.WelcomePresenterImpl;
import cn.mivatra.shangji.module.main.view.IWelcomeView;

public class WelcomeActivity extends App28BaseActivity implements IWelcomeView {
    private AWelcomePresenter mWelcomePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Registration starts on every creation of this activity, before the presenter exists.
        XmppRegisterSerivce.startRegister(this);
        mWelcomePresenter = new WelcomePresenterImpl();
        mWelcomePresenter.attach(this);
        initViews();
        mWelcomePresenter.onCreate(savedInstanceState);
    }

    private void initViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWelcomePresenter != null) {
            mWelcomePresenter.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back so the default finish never runs. Every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


}
