/*
 * Binds the nine views of a left-message row into the holder: logo, title, location, verification
 * mark, label container, money, contact name, message content and an activity container. Each view
 * is found by resource id and cast to the field's declared type. A view whose class does not match
 * its field therefore fails during bind, and a missing id fails with the quoted field name. unbind
 * nulls the same nine fields.
 */
package cn.mivatra.shangji.module.user.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class LeaveMessageAdapter$ViewHolder$$ViewBinder<T extends cn.mivatra.shangji.module.user.adapter.LeaveMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root view, passed in by ButterKnife.bind in the holder constructor, and
   * finder performs the id lookups inside it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iph_project_logo_iv, "field 'mLogoIv'");
    target.mLogoIv = finder.castView(view, R.id.iph_project_logo_iv, "field 'mLogoIv'");
    view = finder.findRequiredView(source, R.id.lm_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.lm_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.lm_location_tv, "field 'mLocationTv'");
    target.mLocationTv = finder.castView(view, R.id.lm_location_tv, "field 'mLocationTv'");
    view = finder.findRequiredView(source, R.id.lm_verify_tv, "field 'mVerifyTv'");
    target.mVerifyTv = finder.castView(view, R.id.lm_verify_tv, "field 'mVerifyTv'");
    view = finder.findRequiredView(source, R.id.lm_label_ll, "field 'mLabelLl'");
    target.mLabelLl = finder.castView(view, R.id.lm_label_ll, "field 'mLabelLl'");
    view = finder.findRequiredView(source, R.id.lm_money_tv, "field 'mMoneyTv'");
    target.mMoneyTv = finder.castView(view, R.id.lm_money_tv, "field 'mMoneyTv'");
    view = finder.findRequiredView(source, R.id.lm_contact_name, "field 'mContactName'");
    target.mContactName = finder.castView(view, R.id.lm_contact_name, "field 'mContactName'");
    view = finder.findRequiredView(source, R.id.lm_contact_content, "field 'mContactContent'");
    target.mContactContent = finder.castView(view, R.id.lm_contact_content, "field 'mContactContent'");
    view = finder.findRequiredView(source, R.id.iph_activity_ll, "field 'mActivityLl'");
    target.mActivityLl = finder.castView(view, R.id.iph_activity_ll, "field 'mActivityLl'");
  }

  /**
   * Clears the fields in the same order as bind. A field added to bind without a matching null
   * here stays referenced by the holder.
   */
  @Override public void unbind(T target) {
    target.mLogoIv = null;
    target.mTitleTv = null;
    target.mLocationTv = null;
    target.mVerifyTv = null;
    target.mLabelLl = null;
    target.mMoneyTv = null;
    target.mContactName = null;
    target.mContactContent = null;
    target.mActivityLl = null;
  }
}
