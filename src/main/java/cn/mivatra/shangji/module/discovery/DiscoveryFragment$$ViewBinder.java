/*
 * Connects DiscoveryFragment's list and title fields to the inflated layout, throwing from
 * findRequiredView if either id is missing.
 */
package cn.mivatra.shangji.module.discovery;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class DiscoveryFragment$$ViewBinder<T extends DiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discover_fragment_rv, "field 'mDiscoverRv'");
    target.mDiscoverRv = finder.castView(view, R.id.discover_fragment_rv, "field 'mDiscoverRv'");
    view = finder.findRequiredView(source, R.id.disc_title_view, "field 'mDiscTitleView'");
    target.mDiscTitleView = finder.castView(view, R.id.disc_title_view, "field 'mDiscTitleView'");
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView; afterwards both fields are null.
   */
  @Override public void unbind(T target) {
    target.mDiscoverRv = null;
    target.mDiscTitleView = null;
  }
}
