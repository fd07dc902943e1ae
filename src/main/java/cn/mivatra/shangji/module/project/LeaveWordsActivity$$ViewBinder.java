/*
 * Copies seven views from a LeaveWordsActivity layout into the activity's fields on bind and
 * clears the same fields on unbind. Each view is looked up by resource id and then cast to the
 * field's declared type. The quoted field name is used in the error message if the lookup or the
 * cast fails.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class LeaveWordsActivity$$ViewBinder<T extends cn.mivatra.shangji.module.project.LeaveWordsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so once bind
        // returns every field is set. The target's content view must already be inflated before
        // this runs.
        view = finder.findRequiredView(source, R.id.title_ctv, "field 'mTitleCtv'");
        target.mTitleCtv = finder.castView(view, R.id.title_ctv, "field 'mTitleCtv'");
        view = finder.findRequiredView(source, R.id.leave_words_name_et, "field 'mNameEt'");
        target.mNameEt = finder.castView(view, R.id.leave_words_name_et, "field 'mNameEt'");
        view = finder.findRequiredView(source, R.id.leave_words_phone_et, "field 'mPhoneEt'");
        target.mPhoneEt = finder.castView(view, R.id.leave_words_phone_et, "field 'mPhoneEt'");
        view = finder.findRequiredView(source, R.id.leave_words_content_et, "field 'mContentEt'");
        target.mContentEt = finder.castView(view, R.id.leave_words_content_et, "field 'mContentEt'");
        view = finder.findRequiredView(source, R.id.leave_words_submit_btn, "field 'mSubmitBtn'");
        target.mSubmitBtn = finder.castView(view, R.id.leave_words_submit_btn, "field 'mSubmitBtn'");
        view = finder.findRequiredView(source, R.id.leave_words_project_piv, "field 'mProjectPiv'");
        target.mProjectPiv = finder
                .castView(view, R.id.leave_words_project_piv, "field 'mProjectPiv'");
        view = finder.findRequiredView(source, R.id.leave_words_project_ll, "field 'mProjectLl'");
        target.mProjectLl = finder
                .castView(view, R.id.leave_words_project_ll, "field 'mProjectLl'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to its views, so any of these fields
        // read after unbind will be null.
        target.mTitleCtv = null;
        target.mNameEt = null;
        target.mPhoneEt = null;
        target.mContentEt = null;
        target.mSubmitBtn = null;
        target.mProjectPiv = null;
        target.mProjectLl = null;
    }
}
