/*
 * Picker screen that lets the user choose between two options. It closes on cancel or on a touch
 * that lands outside the views. A tap on either option sends a code string to the
 * IModifySexPresenter. The presenter reports progress and errors back through the IModifySexView
 * methods on this activity.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.user.presenter.IModifySexPresenter;
import cn.mivatra.shangji.module.user.presenter.ModifySexPresenterImpl;
import cn.mivatra.shangji.module.user.view.IModifySexView;

public class ModifySexActivity extends AppCompatActivity implements IModifySexView {

    @Bind(R.id.sex_man_tv)
    TextView mShowManTv;
    @Bind(R.id.sex_woman_tv)
    TextView mShowWomanTv;
    @Bind(R.id.sex_cancel_tv)
    TextView mShowCancelTv;

    /**
     * Typed by the interface, so only the methods IModifySexPresenter declares are used here.
     */
    private IModifySexPresenter mPresenter;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_modify_sex);
        ButterKnife.bind (this);
        mPresenter = new ModifySexPresenterImpl ();
        mPresenter.attach (this);
        mPresenter.onCreate (savedInstanceState);

        initViews ();
    }

    private void initViews() {
        progressDialog = new ProgressDialog (this);
        progressDialog.setMessage (getString (R.string.login_dialog_defualt));
        progressDialog.setCancelable (false);

        // Both options get the same listener setup; the tapped view's id decides which code is
        // sent.
        initOnClickListener (mShowManTv);
        initOnClickListener (mShowWomanTv);
        mShowCancelTv.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                finish ();
            }
        });
    }

    private void initOnClickListener(TextView mShowTv) {
        mShowTv.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // The man view maps to "1" and the woman view to "2". The empty default only
                // remains if the tapped view matches neither id.
                String sex = "";
                if (v.getId () == mShowManTv.getId ()) {
                    sex = "1";
                } else if (v.getId () == mShowWomanTv.getId ()) {
                    sex = "2";
                }
                mPresenter.modifySex (sex);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping outside
        // the option views closes the screen without a change.
        finish ();
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so the presenter no longer holds this view while the
        // activity is torn down.
        mPresenter.detach ();
        super.onDestroy ();
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing ()) {
            progressDialog.show ();
        }
    }

    @Override
    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing ()) {
            progressDialog.cancel ();
        }
    }

    @Override
    public void changeProgressDialog(String changeMessage) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing ()) {
                progressDialog.show ();
            }
            progressDialog.setMessage (changeMessage);
        }
    }

    @Override
    public void showSnackBarMessage(String error) {
        // Anchored on the first option, so Snackbar can find a parent layout to show in.
        Snackbar.make (mShowManTv, error, Snackbar.LENGTH_SHORT).show ();
    }
}
