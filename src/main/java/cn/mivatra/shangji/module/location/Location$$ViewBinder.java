/*
 * Binds the Location activity's five view fields to their layout views by id, and clears them
 * again on unbind.
 */
package cn.mivatra.shangji.module.location;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.location.customview.SidebarView;

public class Location$$ViewBinder<T extends cn.mivatra.shangji.module.location.Location> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes the same two steps: findRequiredView looks up the id under source and fails
   * with the quoted field description when the view is missing, then castView casts it to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_main_lv, "field 'mLocationMainLv'");
    target.mLocationMainLv = finder.castView(view, R.id.location_main_lv, "field 'mLocationMainLv'");
    view = finder.findRequiredView(source, R.id.location_litter_dialog_tv, "field 'mLocationLitterDialogTv'");
    target.mLocationLitterDialogTv = finder.castView(view, R.id.location_litter_dialog_tv, "field 'mLocationLitterDialogTv'");
    view = finder.findRequiredView(source, R.id.location_no_city_tv, "field 'mLocationNoCityTv'");
    target.mLocationNoCityTv = finder.castView(view, R.id.location_no_city_tv, "field 'mLocationNoCityTv'");
    view = finder.findRequiredView(source, R.id.location_sidebar_view, "field 'mLocationSidebarView'");
    target.mLocationSidebarView = finder.castView(view, R.id.location_sidebar_view, "field 'mLocationSidebarView'");
    view = finder.findRequiredView(source, R.id.locaton_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.locaton_title, "field 'mTitle'");
  }

  /**
   * Sets every bound field back to null so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLocationMainLv = null;
    target.mLocationLitterDialogTv = null;
    target.mLocationNoCityTv = null;
    target.mLocationSidebarView = null;
    target.mTitle = null;
  }
}
