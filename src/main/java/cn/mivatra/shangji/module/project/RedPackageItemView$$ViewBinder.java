/*
 * Binds the four text fields of RedPackageItemView by id from the given source, and clears them in
 * unbind. Each lookup uses findRequiredView and then castView, so a missing or wrongly typed view
 * stops binding with an error naming the field.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class RedPackageItemView$$ViewBinder<T extends cn.mivatra.shangji.module.project.RedPackageItemView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.virp_project_tv, "field 'mProjectTv'");
    target.mProjectTv = (TextView) finder.castView(view, R.id.virp_project_tv, "field 'mProjectTv'");
    view = finder.findRequiredView(source, R.id.virp_serial_tv, "field 'mSerialTv'");
    target.mSerialTv = (TextView) finder.castView(view, R.id.virp_serial_tv, "field 'mSerialTv'");
    view = finder.findRequiredView(source, R.id.virp_money_tv, "field 'mMoneyTv'");
    target.mMoneyTv = (TextView) finder.castView(view, R.id.virp_money_tv, "field 'mMoneyTv'");
    view = finder.findRequiredView(source, R.id.virp_time_tv, "field 'mTimeTv'");
    target.mTimeTv = (TextView) finder.castView(view, R.id.virp_time_tv, "field 'mTimeTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same four fields that bind set, so the row no longer keeps references to its child
    // views.
    target.mProjectTv = null;
    target.mSerialTv = null;
    target.mMoneyTv = null;
    target.mTimeTv = null;
  }
}
