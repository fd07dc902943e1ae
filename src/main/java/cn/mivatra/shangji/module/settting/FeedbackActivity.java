/*
 * Feedback form: the user picks a feedback type with two toggles, types details and a contact, and
 * submits through an IFeedBackPresenter. Submitting shows a blocking progress dialog. The
 * presenter then reports back through loadFinish, which dismisses the dialog, shows a toast and
 * closes the screen on success.
 */
package cn.mivatra.shangji.module.settting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.store.customview.CustomRadioButton;
import cn.mivatra.shangji.module.user.presenter.FeedBackPresenterImpl;
import cn.mivatra.shangji.module.user.presenter.IFeedBackPresenter;
import cn.mivatra.shangji.module.user.view.IFeedBackView;

import com.afollestad.materialdialogs.MaterialDialog;

public class FeedbackActivity extends App28BaseActivity implements View.OnClickListener,IFeedBackView{

    @Bind(R.id.produce_suggest)
    CustomRadioButton mSuggest;         //产品建议

    @Bind(R.id.feed_back)
    CustomRadioButton mFeedBack;        //问题反馈

    @Bind(R.id.problem_detail)
    EditText mDetail;                   //具体内容

    @Bind(R.id.store_submit_btn)
    Button mSubmit;                     //提交信息

    @Bind(R.id.feedback_title)
    CommonTitleView mTitle;

    @Bind(R.id.feedback_contact)
    EditText mContact;                  //反馈者联系方式

    private IFeedBackPresenter mPresenter;

    /**
     * This is the feedback type sent with the upload: 0 for 产品建议, the default that matches the
     * initial toggle state, and 1 for 问题反馈.
     */
    private int mType = 0;

    private MaterialDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must come after setContentView, because the views are found in the inflated
        // layout. It must also come before initViews, which uses them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTitle.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.midTv.setText("留言反馈");
        mSuggest.setText("产品建议");
        mFeedBack.setText("问题反馈");
        mSuggest.setCheck(true);
        mFeedBack.setCheck(false);
        mSuggest.setOnClickListener(this);
        mFeedBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        // The presenter is attached to this view before its onCreate, so it can call back into the
        // activity; no saved state is passed.
        mPresenter = new FeedBackPresenterImpl();
        mPresenter.attach(this);
        mPresenter.onCreate(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.produce_suggest:
                // The two toggles act as a radio pair: each click checks one, unchecks the other
                // and updates mType.
                mSuggest.setCheck(true);
                mFeedBack.setCheck(false);
                mType = 0;
                break;
            case R.id.feed_back:
                mSuggest.setCheck(false);
                mFeedBack.setCheck(true);
                mType = 1;
                break;
            case R.id.store_submit_btn:
                String contact = mContact.getText().toString().trim();
                String msg = mDetail.getText().toString().trim();
                // Only the detail text goes through the presenter's check; contact is sent as
                // typed, even if empty. mType is sent as a string, for example "1" for 问题反馈.
                if (mPresenter.check(msg)) {
                    mPresenter.onUpload(msg, mType + "", contact);
                    onLoading();
                } else {
                    Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onLoading() {
        // A new non-cancelable dialog is built on each submit, so back and outside touches cannot
        // close it before loadFinish runs.
        mDialog = new MaterialDialog.Builder(this)
                .cancelable(false).canceledOnTouchOutside(false)
                .progress(true, 0)
                .build();
        mDialog.show();
    }

    @Override
    public void loadFinish(String result) {
        // mDialog must already hold the dialog built in onLoading. A result of "0" shows success
        // and finishes, "" or "1" shows failure, and any other value only dismisses the dialog.
        mDialog.dismiss();
        if (result.equals("")) {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        } else if (result.equals("0")) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        } else if (result.equals("1")) {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
