/*
 * Connects the five views of the store condition screen to the activity's fields and sends clicks
 * on the back, sell, rent and edit views to the activity's single onClick method. The container
 * frame gets a field but no listener. unbind clears the same five fields once the views are no
 * longer needed.
 */
package cn.mivatra.shangji.module.store;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivatra.shangji.R;

// Generated code from Butter Knife. Do not modify!
public class StoreConditionListActivity$$ViewBinder<T extends cn.mivatra.shangji.module.store.StoreConditionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, so the layout must contain all
    // five ids. The description string only serves to name the field and method in that error.
    view = (View) finder.findRequiredView(source, R.id.store_condition_back, "field 'mStoreBackIv' and method 'onClick'");
    target.mStoreBackIv = finder.castView(view, R.id.store_condition_back, "field 'mStoreBackIv'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.store_condition_sell, "field 'mStoreSellTv' and method 'onClick'");
    target.mStoreSellTv = finder.castView(view, R.id.store_condition_sell, "field 'mStoreSellTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.store_condition_rent, "field 'mStoreRentTv' and method 'onClick'");
    target.mStoreRentTv = finder.castView(view, R.id.store_condition_rent, "field 'mStoreRentTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.store_condition_edit, "field 'mStoreEditTv' and method 'onClick'");
    target.mStoreEditTv = finder.castView(view, R.id.store_condition_edit, "field 'mStoreEditTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The frame is only a host for fragments, so no click listener is set on it.
    view = (View) finder.findRequiredView(source, R.id.store_contition_frame, "field 'mStoreContainer'");
    target.mStoreContainer = finder.castView(view, R.id.store_contition_frame, "field 'mStoreContainer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views. Listeners already set on
    // the views stay attached.
    target.mStoreBackIv = null;
    target.mStoreSellTv = null;
    target.mStoreRentTv = null;
    target.mStoreEditTv = null;
    target.mStoreContainer = null;
  }
}
