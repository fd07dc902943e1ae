/*
 * Binds the two views of StoreSellOrRentFragment's layout into its fields and clears them again.
 * bind looks up each required id in source and casts the view to the field's type, and unbind sets
 * both fields to null.
 */
package cn.mivatra.shangji.module.store.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.store.customview.DropDownMenu;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public class StoreSellOrRentFragment$$ViewBinder<T extends StoreSellOrRentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
    view = finder.findRequiredView(source, R.id.store_condition_rv, "field 'mRefreshRv'");
    target.mRefreshRv = finder.castView(view, R.id.store_condition_rv, "field 'mRefreshRv'");
  }

  @Override
  public void unbind(T target) {
    // Setting these to null is why the fragment's callbacks check mRefreshRv for null after
    // onDestroyView.
    target.mDropDownMenu = null;
    target.mRefreshRv = null;
  }
}
