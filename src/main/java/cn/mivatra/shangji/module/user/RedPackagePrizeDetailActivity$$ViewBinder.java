/*
 * Binds the nine view fields of RedPackagePrizeDetailActivity from its inflated layout and later
 * clears them. bind looks up each id with findRequiredView, which throws with the quoted field
 * description if the id is missing from the layout. It then casts the view to the field's declared
 * type. unbind nulls the same nine fields so the activity stops holding the views. bind only works
 * after the layout is set, which the activity ensures by calling ButterKnife.bind right after
 * setContentView.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;

public class RedPackagePrizeDetailActivity$$ViewBinder<T extends RedPackagePrizeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the activity itself here; each lookup reuses the single local view before the cast
   * assigns it to the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.red_package_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.red_package_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.redpackage_list_tv, "field 'mName'");
    target.mName = finder.castView(view, R.id.redpackage_list_tv, "field 'mName'");
    view = finder.findRequiredView(source, R.id.red_pachage_tv, "field 'redPachageTv'");
    target.redPachageTv = finder.castView(view, R.id.red_pachage_tv, "field 'redPachageTv'");
    view = finder.findRequiredView(source, R.id.red_pachage_num, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.red_pachage_num, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.red_pachage_acount, "field 'mAcount'");
    target.mAcount = finder.castView(view, R.id.red_pachage_acount, "field 'mAcount'");
    view = finder.findRequiredView(source, R.id.red_pachage_date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.red_pachage_date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.red_pachage_select_project, "field 'mSelectProject'");
    target.mSelectProject = finder.castView(view, R.id.red_pachage_select_project, "field 'mSelectProject'");
    view = finder.findRequiredView(source, R.id.red_pachage_info, "field 'mIntroduce'");
    target.mIntroduce = finder.castView(view, R.id.red_pachage_info, "field 'mIntroduce'");
    view = finder.findRequiredView(source, R.id.red_package_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.red_package_progress, "field 'mProgress'");
  }

  /**
   * Clears exactly the fields set in bind, leaving the activity's non-view state such as mId and
   * mDialog untouched.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mName = null;
    target.redPachageTv = null;
    target.mNum = null;
    target.mAcount = null;
    target.mDate = null;
    target.mSelectProject = null;
    target.mIntroduce = null;
    target.mProgress = null;
  }
}
