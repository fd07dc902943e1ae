/*
 * Wires ProjectHomeHeaderView's view fields to the views with matching vphh_ ids inside a source
 * object, and clears them again. ButterKnife calls bind with a Finder that looks each id up in the
 * source, then stores the result on the target after casting it to the field's type. unbind sets
 * the same thirty-five fields back to null. The two methods must stay in step: every field
 * assigned in bind is nulled in unbind, so adding or removing a bound field on the header view
 * means editing both lists here.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class ProjectHomeHeaderView$$ViewBinder<T extends ProjectHomeHeaderView>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks an id up with findRequiredView, which throws with the quoted field
   * description if the id is absent from the source. It then casts the view with castView, which
   * also throws with that description if the view's type does not match the field. Nothing is
   * optional here, so the header's layout must contain every one of these ids. Binding stops at
   * the first missing or mistyped one, and every field after it stays unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries the found view from findRequiredView to the
    // castView on the next line.
    View view;
    // No lookup depends on an earlier one, so pairs can be reordered or removed one at a time, as
    // long as unbind is kept in step.
    view = finder.findRequiredView(source, R.id.vphh_ad_cb, "field 'mAdCb'");
    target.mAdCb = finder.castView(view, R.id.vphh_ad_cb, "field 'mAdCb'");
    view = finder.findRequiredView(source, R.id.vphh_special_ll, "field 'mSpecialLl'");
    target.mSpecialLl = finder.castView(view, R.id.vphh_special_ll, "field 'mSpecialLl'");
    view = finder.findRequiredView(source, R.id.vphh_special_iv, "field 'mSpecialIv'");
    target.mSpecialIv = finder.castView(view, R.id.vphh_special_iv, "field 'mSpecialIv'");
    view = finder.findRequiredView(source, R.id.vphh_category_ll, "field 'mCategoryLl'");
    target.mCategoryLl = finder.castView(view, R.id.vphh_category_ll, "field 'mCategoryLl'");
    // The eight category fields iv1 through iv8 come from ids vphh_cata_iv1 to vphh_cata_iv8. The
    // field names drop the vphh_cata_ prefix, so when a field is renamed, its quoted description
    // must change with it or error messages will name the wrong field.
    view = finder.findRequiredView(source, R.id.vphh_cata_iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.vphh_cata_iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.vphh_cata_iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.vphh_cata_iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.vphh_cata_iv3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.vphh_cata_iv3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.vphh_cata_iv4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.vphh_cata_iv4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.vphh_cata_iv5, "field 'iv5'");
    target.iv5 = finder.castView(view, R.id.vphh_cata_iv5, "field 'iv5'");
    view = finder.findRequiredView(source, R.id.vphh_cata_iv6, "field 'iv6'");
    target.iv6 = finder.castView(view, R.id.vphh_cata_iv6, "field 'iv6'");
    view = finder.findRequiredView(source, R.id.vphh_cata_iv7, "field 'iv7'");
    target.iv7 = finder.castView(view, R.id.vphh_cata_iv7, "field 'iv7'");
    view = finder.findRequiredView(source, R.id.vphh_cata_iv8, "field 'iv8'");
    target.iv8 = finder.castView(view, R.id.vphh_cata_iv8, "field 'iv8'");
    // Startup info block: a container, an image and two numbered type/content pairs, suffixed 1
    // and 2.
    view = finder.findRequiredView(source, R.id.vphh_startup_info_ll, "field 'mStartupInfoLl'");
    target.mStartupInfoLl = finder.castView(view, R.id.vphh_startup_info_ll, "field 'mStartupInfoLl'");
    view = finder.findRequiredView(source, R.id.vphh_startup_info_iv, "field 'mStartupInfoIv'");
    target.mStartupInfoIv = finder.castView(view, R.id.vphh_startup_info_iv, "field 'mStartupInfoIv'");
    view = finder.findRequiredView(source, R.id.vphh_startup_info_type_tv1, "field 'mStartupInfoTypeTv1'");
    target.mStartupInfoTypeTv1 = finder.castView(view, R.id.vphh_startup_info_type_tv1, "field 'mStartupInfoTypeTv1'");
    view = finder.findRequiredView(source, R.id.vphh_startup_info_content_tv1, "field 'mStartupInfoContentTv1'");
    target.mStartupInfoContentTv1 = finder.castView(view, R.id.vphh_startup_info_content_tv1, "field 'mStartupInfoContentTv1'");
    view = finder.findRequiredView(source, R.id.vphh_startup_info_type_tv2, "field 'mStartupInfoTypeTv2'");
    target.mStartupInfoTypeTv2 = finder.castView(view, R.id.vphh_startup_info_type_tv2, "field 'mStartupInfoTypeTv2'");
    view = finder.findRequiredView(source, R.id.vphh_startup_info_content_tv2, "field 'mStartupInfoContentTv2'");
    target.mStartupInfoContentTv2 = finder.castView(view, R.id.vphh_startup_info_content_tv2, "field 'mStartupInfoContentTv2'");
    // These ids carry a vphh_project_recommend_ prefix while the field names drop "project", so
    // search by id rather than by field name when tracing them into layouts.
    view = finder.findRequiredView(source, R.id.vphh_project_recommend_more_tv, "field 'mRecommendMoreTv'");
    target.mRecommendMoreTv = finder.castView(view, R.id.vphh_project_recommend_more_tv, "field 'mRecommendMoreTv'");
    view = finder.findRequiredView(source, R.id.vphh_project_recommend_ll, "field 'mRecommendLl'");
    target.mRecommendLl = finder.castView(view, R.id.vphh_project_recommend_ll, "field 'mRecommendLl'");
    view = finder.findRequiredView(source, R.id.vphh_project_recommend_container_ll, "field 'mRecommendContainerLl'");
    target.mRecommendContainerLl = finder.castView(view, R.id.vphh_project_recommend_container_ll, "field 'mRecommendContainerLl'");
    // Activities section: one container plus three numbered slots, each binding a sub container, a
    // name, a description and an image. Slot n uses ids ending in n across all four kinds.
    view = finder.findRequiredView(source, R.id.vphh_activities_ll, "field 'mActivitiesLl'");
    target.mActivitiesLl = finder.castView(view, R.id.vphh_activities_ll, "field 'mActivitiesLl'");
    view = finder.findRequiredView(source, R.id.vphh_activities_sub_ll1, "field 'mActivitiesSubLl1'");
    target.mActivitiesSubLl1 = finder.castView(view, R.id.vphh_activities_sub_ll1, "field 'mActivitiesSubLl1'");
    view = finder.findRequiredView(source, R.id.vphh_activities_name_tv1, "field 'mActivitiesNameTv1'");
    target.mActivitiesNameTv1 = finder.castView(view, R.id.vphh_activities_name_tv1, "field 'mActivitiesNameTv1'");
    view = finder.findRequiredView(source, R.id.vphh_activities_des_tv1, "field 'mActivitiesDesTv1'");
    target.mActivitiesDesTv1 = finder.castView(view, R.id.vphh_activities_des_tv1, "field 'mActivitiesDesTv1'");
    view = finder.findRequiredView(source, R.id.vphh_activities_img_iv1, "field 'mActivitiesImgIv1'");
    target.mActivitiesImgIv1 = finder.castView(view, R.id.vphh_activities_img_iv1, "field 'mActivitiesImgIv1'");
    view = finder.findRequiredView(source, R.id.vphh_activities_sub_ll2, "field 'mActivitiesSubLl2'");
    target.mActivitiesSubLl2 = finder.castView(view, R.id.vphh_activities_sub_ll2, "field 'mActivitiesSubLl2'");
    view = finder.findRequiredView(source, R.id.vphh_activities_name_tv2, "field 'mActivitiesNameTv2'");
    target.mActivitiesNameTv2 = finder.castView(view, R.id.vphh_activities_name_tv2, "field 'mActivitiesNameTv2'");
    view = finder.findRequiredView(source, R.id.vphh_activities_des_tv2, "field 'mActivitiesDesTv2'");
    target.mActivitiesDesTv2 = finder.castView(view, R.id.vphh_activities_des_tv2, "field 'mActivitiesDesTv2'");
    view = finder.findRequiredView(source, R.id.vphh_activities_img_iv2, "field 'mActivitiesImgIv2'");
    target.mActivitiesImgIv2 = finder.castView(view, R.id.vphh_activities_img_iv2, "field 'mActivitiesImgIv2'");
    view = finder.findRequiredView(source, R.id.vphh_activities_sub_ll3, "field 'mActivitiesSubLl3'");
    target.mActivitiesSubLl3 = finder.castView(view, R.id.vphh_activities_sub_ll3, "field 'mActivitiesSubLl3'");
    view = finder.findRequiredView(source, R.id.vphh_activities_name_tv3, "field 'mActivitiesNameTv3'");
    target.mActivitiesNameTv3 = finder.castView(view, R.id.vphh_activities_name_tv3, "field 'mActivitiesNameTv3'");
    view = finder.findRequiredView(source, R.id.vphh_activities_des_tv3, "field 'mActivitiesDesTv3'");
    target.mActivitiesDesTv3 = finder.castView(view, R.id.vphh_activities_des_tv3, "field 'mActivitiesDesTv3'");
    view = finder.findRequiredView(source, R.id.vphh_activities_img_iv3, "field 'mActivitiesImgIv3'");
    target.mActivitiesImgIv3 = finder.castView(view, R.id.vphh_activities_img_iv3, "field 'mActivitiesImgIv3'");
    // Last lookup; once this cast succeeds, every field on the target has been assigned.
    view = finder.findRequiredView(source, R.id.vphh_guess_favorite_ll, "field 'mGuessFavoriteLl'");
    target.mGuessFavoriteLl = finder.castView(view, R.id.vphh_guess_favorite_ll, "field 'mGuessFavoriteLl'");
  }

  /**
   * Only assigns null and does no lookups, so it runs without error even if bind stopped partway;
   * afterwards the target holds none of the bound views.
   */
  @Override public void unbind(T target) {
    target.mAdCb = null;
    target.mSpecialLl = null;
    target.mSpecialIv = null;
    target.mCategoryLl = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
    target.iv7 = null;
    target.iv8 = null;
    target.mStartupInfoLl = null;
    target.mStartupInfoIv = null;
    target.mStartupInfoTypeTv1 = null;
    target.mStartupInfoContentTv1 = null;
    target.mStartupInfoTypeTv2 = null;
    target.mStartupInfoContentTv2 = null;
    target.mRecommendMoreTv = null;
    target.mRecommendLl = null;
    target.mRecommendContainerLl = null;
    target.mActivitiesLl = null;
    target.mActivitiesSubLl1 = null;
    target.mActivitiesNameTv1 = null;
    target.mActivitiesDesTv1 = null;
    target.mActivitiesImgIv1 = null;
    target.mActivitiesSubLl2 = null;
    target.mActivitiesNameTv2 = null;
    target.mActivitiesDesTv2 = null;
    target.mActivitiesImgIv2 = null;
    target.mActivitiesSubLl3 = null;
    target.mActivitiesNameTv3 = null;
    target.mActivitiesDesTv3 = null;
    target.mActivitiesImgIv3 = null;
    target.mGuessFavoriteLl = null;
  }
}
