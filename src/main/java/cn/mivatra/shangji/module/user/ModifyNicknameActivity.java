/*
 * Screen for editing a nickname. The activity renders the form and a non-cancelable progress
 * dialog, and hands the typed text to ModifyNicknamePresenterImpl. The presenter then drives the
 * dialog and messages back through the IModifyNicknameView methods implemented here. The presenter
 * is attached in onCreate before its own onCreate runs, and detached in onDestroy.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.user.presenter.ModifyNicknamePresenterImpl;
import cn.mivatra.shangji.module.user.view.IModifyNicknameView;

public class ModifyNicknameActivity extends AppCompatActivity implements IModifyNicknameView {

    @Bind(R.id.modify_nickname_et)
    EditText mNicknameEt;
    @Bind(R.id.modify_complete_btn)
    Button mCompleteBtn;

    private ModifyNicknamePresenterImpl mPresenter;
    @Bind(R.id.project_home_title_ctv)
    CommonTitleView titleView;

    private ProgressDialog progressDialog;
    @Bind(R.id.clear_rl)
    RelativeLayout clearRl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, otherwise the required-view lookups
        // find nothing and bind throws.
        setContentView (R.layout.activity_modify_nickname);

        ButterKnife.bind (this);

        mPresenter = new ModifyNicknamePresenterImpl ();
        // attach hands the presenter this view before its onCreate runs, so the presenter already
        // has the view at that point.
        mPresenter.attach (this);
        mPresenter.onCreate (savedInstanceState);

        initViews ();
    }

    private void initViews() {
        progressDialog = new ProgressDialog (this);
        progressDialog.setMessage (getString (R.string.login_dialog_defualt));
        // Not cancelable, so the Back key leaves it open; it is closed through
        // cancelProgressDialog.
        progressDialog.setCancelable (false);

        mCompleteBtn.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow (mCompleteBtn.getWindowToken (), 0);

                // The text is passed unchanged, so an empty field reaches modifyNickname as an
                // empty string.
                mPresenter.modifyNickname (mNicknameEt.getText ().toString ());
            }
        });

        titleView.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.midTv.setText("修改昵称");
        clearRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the field; nothing is sent to the presenter.
                mNicknameEt.setText("");
            }
        });
    }

    @Override
    public void showProgressDialog() {
        // The isShowing guard makes a second show request while the dialog is already up do
        // nothing.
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
        // Shows the dialog if it is hidden, then swaps its text. The new message stays for later
        // showProgressDialog calls, because initViews sets the default text only once.
        if (progressDialog != null) {
            if (!progressDialog.isShowing ()) {
                progressDialog.show ();
            }
            progressDialog.setMessage (changeMessage);
        }
    }

    @Override
    public void showSnackBarMessage(String error) {
        // Anchored on the nickname field, which Snackbar uses to find a parent layout to display
        // in.
        Snackbar.make (mNicknameEt, error, Snackbar.LENGTH_SHORT).show ();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy drops the presenter's link to this activity while it is
        // being torn down.
        mPresenter.detach ();
        super.onDestroy ();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
