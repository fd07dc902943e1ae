/*
 * Shows a form where the user leaves a name, phone number and message about a project, and passes
 * the entered text to a presenter. onCreate creates and attaches the presenter and lets it check
 * the launching intent, finishing at once if the check fails. It then binds the views, wires the
 * listeners and lets the presenter continue. The presenter calls back through the view interface
 * to show the project card and the loading dialog. When the empty message field gains focus, a
 * dialog offers ready-made messages.
 */
package cn.mivatra.shangji.module.project;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.shangji.module.project.presenter.ALeaveWordsPresenter;
import cn.mivatra.shangji.module.project.presenter.LeaveWordsPresenterImpl;
import cn.mivatra.shangji.module.project.view.ILeaveWordsView;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * ClassName: LeaveWordsActivity.
 * <p/>
 * Description: 留言获取联系方式界面
 */
public class LeaveWordsActivity extends App28BaseActivity implements ILeaveWordsView {

    @Bind(R.id.title_ctv)
    CommonTitleView mTitleCtv;
    @Bind(R.id.leave_words_name_et)
    EditText mNameEt;
    @Bind(R.id.leave_words_phone_et)
    EditText mPhoneEt;
    @Bind(R.id.leave_words_content_et)
    EditText mContentEt;
    @Bind(R.id.leave_words_submit_btn)
    TextView mSubmitBtn;
    @Bind(R.id.leave_words_project_piv)
    ProjectItemView mProjectPiv;
    @Bind(R.id.leave_words_project_ll)
    LinearLayout mProjectLl;

    MaterialDialog mHuaShuDialog;

    private ALeaveWordsPresenter mLeaveWordsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_words);
        mLeaveWordsPresenter = new LeaveWordsPresenterImpl();
        mLeaveWordsPresenter.attach(this);
        // The intent is checked before ButterKnife.bind, so an activity finished here never binds
        // its views. The early return keeps initViews from touching the unbound, null fields.
        if (!mLeaveWordsPresenter.checkAndInitIntent(getIntent())) {
            finish();
            return;
        }
        ButterKnife.bind(this);
        initViews();
        // This runs after binding and initViews, so any callback from the presenter into
        // setProjectItem or showLoading finds the views already in place.
        mLeaveWordsPresenter.onCreate(savedInstanceState);
    }

    private void initViews() {
        mTitleCtv.midTv.setText("项目留言");
        mTitleCtv.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list starts with the last option, index 4, preselected, and that option stands for
        // writing a custom message.
        mHuaShuDialog = new MaterialDialog.Builder(this)
                .title("请选择留言内容")
                .items("我想加盟该项目，请来电话告诉我细节。",
                        "请问具体的加盟流程是怎么样的？",
                        "加盟商会提供哪些服务？",
                        "给您留过言但未收到回复，请尽快给我来电回复！",
                        "自己填写")
                .itemsCallbackSingleChoice(
                        4,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            // For example, picking index 1 copies that question into mContentEt,
                            // while picking index 4 clears the field. Either way the cursor moves
                            // to the end of the text, and returning true accepts the choice.
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The last item lets the user write their own message
                                text = 4 == which ? "" : text;
                                mContentEt.setText(text);
                                mContentEt.setSelection(mContentEt.getText().length());
                                return true;
                            }
                        }).positiveText("完成").build();
        mContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The dialog opens only while the field is empty, so returning focus to a field
                // that already holds text keeps what the user typed.
                if (hasFocus && mContentEt.getText().length() < 1) {
                    mHuaShuDialog.show();
                }
            }
        });
        mProjectPiv.setCanGotoDetail(false);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three strings are read when the button is clicked and passed on without any
                // checks in this class.
                mLeaveWordsPresenter.leaveWords(
                        mNameEt.getText().toString(),
                        mPhoneEt.getText().toString(),
                        mContentEt.getText().toString());
            }
        });

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setProjectItem(ProjectItemBean projectItem) {
        // A null item leaves mProjectLl at the visibility the layout gives it, so the project card
        // appears only after a non-null item arrives.
        if (projectItem != null) {
            mProjectLl.setVisibility(View.VISIBLE);
            mProjectPiv.setData(projectItem);
        }
    }

    @Override
    public void showLoading(String title, String message) {
        // mLoadingDialog comes from the base activity. Its title and content are set again on each
        // call, so a reused dialog shows the latest text.
        mLoadingDialog.setTitle(title);
        mLoadingDialog.setContent(message);
        mLoadingDialog.show();
    }

    @Override
    public void cancelLoading() {
        mLoadingDialog.cancel();
    }
}
