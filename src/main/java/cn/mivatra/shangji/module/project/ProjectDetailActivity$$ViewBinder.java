/*
 * Binds the project detail screen's views to the activity's fields, and clears those fields again
 * when the activity is unbound. bind looks up each view by its resource id in the source passed in
 * by ButterKnife, casts it to the type of its field and stores it on the target. unbind sets the
 * same fields to null. Every lookup is required, so the layout must contain each id listed here
 * before bind is called.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

/**
 * ButterKnife finds this binder by the class name of the target and calls bind, then later unbind,
 * with the same kind of target.
 */
public class ProjectDetailActivity$$ViewBinder<T extends ProjectDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each found view is stored on the target at once.
    View view;
    // Being a required lookup, a missing id stops binding with an error that names the field
    // through the description string, so later fields stay unassigned.
    view = finder.findRequiredView(source, R.id.project_detail_top_rl, "field 'mTopRl'");
    // castView converts the found view to the declared type of mTopRl, and reports a wrong view
    // type with the same field description.
    target.mTopRl = finder.castView(view, R.id.project_detail_top_rl, "field 'mTopRl'");
    // The vct_ ids (middle text, left image, share and collect icons) belong to a title bar inside
    // the detail layout, so that layout must include it.
    view = finder.findRequiredView(source, R.id.vct_mid_tv, "field 'mMidTv'");
    target.mMidTv = finder.castView(view, R.id.vct_mid_tv, "field 'mMidTv'");
    view = finder.findRequiredView(source, R.id.vct_left_iv, "field 'mLeftIv'");
    target.mLeftIv = finder.castView(view, R.id.vct_left_iv, "field 'mLeftIv'");
    view = finder.findRequiredView(source, R.id.vct_share_iv, "field 'mShareIv'");
    target.mShareIv = finder.castView(view, R.id.vct_share_iv, "field 'mShareIv'");
    view = finder.findRequiredView(source, R.id.vct_collect_iv, "field 'mCollectIv'");
    target.mCollectIv = finder.castView(view, R.id.vct_collect_iv, "field 'mCollectIv'");
    // Main scroll container, loading view and bottom bar; the activity can toggle these between
    // its loading and loaded states.
    view = finder.findRequiredView(source, R.id.project_detail_main_sv, "field 'mMainSv'");
    target.mMainSv = finder.castView(view, R.id.project_detail_main_sv, "field 'mMainSv'");
    view = finder.findRequiredView(source, R.id.project_detail_loading_pv, "field 'mLoadingPv'");
    target.mLoadingPv = finder.castView(view, R.id.project_detail_loading_pv, "field 'mLoadingPv'");
    view = finder.findRequiredView(source, R.id.project_detail_bottom_ll, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.project_detail_bottom_ll, "field 'mBottomLl'");
    // From here the ids describe the project's body: name, location, verification, stars, money
    // and labels.
    view = finder.findRequiredView(source, R.id.project_detail_top_cb, "field 'mTopCb'");
    target.mTopCb = finder.castView(view, R.id.project_detail_top_cb, "field 'mTopCb'");
    view = finder.findRequiredView(source, R.id.project_detail_project_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.project_detail_project_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.project_detail_project_location_tv, "field 'mLocationTv'");
    target.mLocationTv = finder.castView(view, R.id.project_detail_project_location_tv, "field 'mLocationTv'");
    view = finder.findRequiredView(source, R.id.project_detail_verify_tv, "field 'mVerifyTv'");
    target.mVerifyTv = finder.castView(view, R.id.project_detail_verify_tv, "field 'mVerifyTv'");
    view = finder.findRequiredView(source, R.id.project_detail_stars_ll, "field 'mStarsLl'");
    target.mStarsLl = finder.castView(view, R.id.project_detail_stars_ll, "field 'mStarsLl'");
    view = finder.findRequiredView(source, R.id.project_detail_project_money_tv, "field 'mMoneyTv'");
    target.mMoneyTv = finder.castView(view, R.id.project_detail_project_money_tv, "field 'mMoneyTv'");
    view = finder.findRequiredView(source, R.id.project_detail_project_label_ll, "field 'mLabelLl'");
    target.mLabelLl = finder.castView(view, R.id.project_detail_project_label_ll, "field 'mLabelLl'");
    // The red package block is a container plus its question icon and count, money and time texts,
    // so the whole block can be hidden while its texts stay bound.
    view = finder.findRequiredView(source, R.id.project_detail_project_red_package_ll, "field 'mRedPackageLl'");
    target.mRedPackageLl = finder.castView(view, R.id.project_detail_project_red_package_ll, "field 'mRedPackageLl'");
    view = finder.findRequiredView(source, R.id.project_detail_project_red_package_question_iv, "field 'mRedPackageQuestionIv'");
    target.mRedPackageQuestionIv = finder.castView(view, R.id.project_detail_project_red_package_question_iv, "field 'mRedPackageQuestionIv'");
    view = finder.findRequiredView(source, R.id.project_detail_project_red_package_count_tv, "field 'mRedPackageCountTv'");
    target.mRedPackageCountTv = finder.castView(view, R.id.project_detail_project_red_package_count_tv, "field 'mRedPackageCountTv'");
    view = finder.findRequiredView(source, R.id.project_detail_project_red_package_money_tv, "field 'mRedPackageMoneyTv'");
    target.mRedPackageMoneyTv = finder.castView(view, R.id.project_detail_project_red_package_money_tv, "field 'mRedPackageMoneyTv'");
    view = finder.findRequiredView(source, R.id.project_detail_project_red_package_time_tv, "field 'mRedPackageTimeTv'");
    target.mRedPackageTimeTv = finder.castView(view, R.id.project_detail_project_red_package_time_tv, "field 'mRedPackageTimeTv'");
    // Each ppjs, hxys and jmcl section is bound as a container Ll and a text Tv, so a section can
    // be hidden as a whole when its text is absent.
    view = finder.findRequiredView(source, R.id.project_detail_project_ppjs_ll, "field 'mPpjsLl'");
    target.mPpjsLl = finder.castView(view, R.id.project_detail_project_ppjs_ll, "field 'mPpjsLl'");
    view = finder.findRequiredView(source, R.id.project_detail_project_ppjs_tv, "field 'mPpjsTv'");
    target.mPpjsTv = finder.castView(view, R.id.project_detail_project_ppjs_tv, "field 'mPpjsTv'");
    view = finder.findRequiredView(source, R.id.project_detail_project_hxys_ll, "field 'mHxysLl'");
    target.mHxysLl = finder.castView(view, R.id.project_detail_project_hxys_ll, "field 'mHxysLl'");
    view = finder.findRequiredView(source, R.id.project_detail_project_hxys_tv, "field 'mHxysTv'");
    target.mHxysTv = finder.castView(view, R.id.project_detail_project_hxys_tv, "field 'mHxysTv'");
    view = finder.findRequiredView(source, R.id.project_detail_project_jmcl_ll, "field 'mJmclLl'");
    target.mJmclLl = finder.castView(view, R.id.project_detail_project_jmcl_ll, "field 'mJmclLl'");
    view = finder.findRequiredView(source, R.id.project_detail_project_jmcl_tv, "field 'mJmclTv'");
    target.mJmclTv = finder.castView(view, R.id.project_detail_project_jmcl_tv, "field 'mJmclTv'");
    view = finder.findRequiredView(source, R.id.project_detail_project_company_ll, "field 'mCompanyLl'");
    target.mCompanyLl = finder.castView(view, R.id.project_detail_project_company_ll, "field 'mCompanyLl'");
    // mOthersContainerLl is bound separately from mOthersLl, so rows can be added to the inner
    // container while the outer one controls visibility.
    view = finder.findRequiredView(source, R.id.project_detail_project_others_ll, "field 'mOthersLl'");
    target.mOthersLl = finder.castView(view, R.id.project_detail_project_others_ll, "field 'mOthersLl'");
    view = finder.findRequiredView(source, R.id.project_detail_project_others_container_ll, "field 'mOthersContainerLl'");
    target.mOthersContainerLl = finder.castView(view, R.id.project_detail_project_others_container_ll, "field 'mOthersContainerLl'");
    // The four bottom bar actions (call, recall, leave message, online) are bound only as fields;
    // no click listeners are set in this binder.
    view = finder.findRequiredView(source, R.id.project_detail_bottom_call_ll, "field 'mCallLl'");
    target.mCallLl = finder.castView(view, R.id.project_detail_bottom_call_ll, "field 'mCallLl'");
    view = finder.findRequiredView(source, R.id.project_detail_bottom_recall_ll, "field 'mRecallLl'");
    target.mRecallLl = finder.castView(view, R.id.project_detail_bottom_recall_ll, "field 'mRecallLl'");
    view = finder.findRequiredView(source, R.id.project_detail_bottom_leave_message_ll, "field 'mLeaveMessageLl'");
    target.mLeaveMessageLl = finder.castView(view, R.id.project_detail_bottom_leave_message_ll, "field 'mLeaveMessageLl'");
    view = finder.findRequiredView(source, R.id.project_detail_bottom_online_ll, "field 'mOnlineLl'");
    target.mOnlineLl = finder.castView(view, R.id.project_detail_bottom_online_ll, "field 'mOnlineLl'");
  }

  @Override
  public void unbind(T target) {
    target.mTopRl = null;
    target.mMidTv = null;
    target.mLeftIv = null;
    target.mShareIv = null;
    target.mCollectIv = null;
    target.mMainSv = null;
    target.mLoadingPv = null;
    target.mBottomLl = null;
    target.mTopCb = null;
    target.mNameTv = null;
    target.mLocationTv = null;
    target.mVerifyTv = null;
    target.mStarsLl = null;
    target.mMoneyTv = null;
    target.mLabelLl = null;
    target.mRedPackageLl = null;
    target.mRedPackageQuestionIv = null;
    target.mRedPackageCountTv = null;
    target.mRedPackageMoneyTv = null;
    target.mRedPackageTimeTv = null;
    target.mPpjsLl = null;
    target.mPpjsTv = null;
    target.mHxysLl = null;
    target.mHxysTv = null;
    target.mJmclLl = null;
    target.mJmclTv = null;
    target.mCompanyLl = null;
    target.mOthersLl = null;
    target.mOthersContainerLl = null;
    target.mCallLl = null;
    target.mRecallLl = null;
    target.mLeaveMessageLl = null;
    target.mOnlineLl = null;
  }
}
