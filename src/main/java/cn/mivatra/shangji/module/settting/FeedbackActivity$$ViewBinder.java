/*
 * Binds FeedbackActivity's view fields through ButterKnife. bind finds each view by id in source,
 * casts it to the field's type and assigns it, and unbind clears the same six fields.
 */
package cn.mivatra.shangji.module.settting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.store.customview.CustomRadioButton;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and puts the quoted field name in the error
    // message. So every one of these ids must exist in the layout the activity sets before
    // binding.
    view = finder.findRequiredView(source, R.id.produce_suggest, "field 'mSuggest'");
    target.mSuggest = finder.castView(view, R.id.produce_suggest, "field 'mSuggest'");
    view = finder.findRequiredView(source, R.id.feed_back, "field 'mFeedBack'");
    target.mFeedBack = finder.castView(view, R.id.feed_back, "field 'mFeedBack'");
    view = finder.findRequiredView(source, R.id.problem_detail, "field 'mDetail'");
    target.mDetail = finder.castView(view, R.id.problem_detail, "field 'mDetail'");
    view = finder.findRequiredView(source, R.id.store_submit_btn, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.store_submit_btn, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.feedback_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.feedback_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.feedback_contact, "field 'mContact'");
    target.mContact = finder.castView(view, R.id.feedback_contact, "field 'mContact'");
  }

  /**
   * Nulling the fields releases the view references; any use of them after unbind dereferences
   * null.
   */
  @Override public void unbind(T target) {
    target.mSuggest = null;
    target.mFeedBack = null;
    target.mDetail = null;
    target.mSubmit = null;
    target.mTitle = null;
    target.mContact = null;
  }
}
