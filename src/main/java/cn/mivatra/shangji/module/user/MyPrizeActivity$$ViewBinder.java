/*
 * Binds seven views of MyPrizeActivity by id into its fields. The go_to_reward button also gets a
 * click listener that calls the activity's onClick, which gives the @OnClick annotation its
 * effect. unbind nulls the seven fields. Each lookup fails with the quoted description if its id
 * is missing from the layout or if its view has the wrong type.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivatra.shangji.R;

public class MyPrizeActivity$$ViewBinder<T extends MyPrizeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prize_redpackage_count, "field 'mRedPackageCount'");
    target.mRedPackageCount = finder.castView(view, R.id.prize_redpackage_count, "field 'mRedPackageCount'");
    view = finder.findRequiredView(source, R.id.prize_object_count, "field 'mObjectCount'");
    target.mObjectCount = finder.castView(view, R.id.prize_object_count, "field 'mObjectCount'");
    view = finder.findRequiredView(source, R.id.prize_redpackage_rl, "field 'mRedPackageRl'");
    target.mRedPackageRl = finder.castView(view, R.id.prize_redpackage_rl, "field 'mRedPackageRl'");
    view = finder.findRequiredView(source, R.id.prize_object_rl, "field 'mObjectRl'");
    target.mObjectRl = finder.castView(view, R.id.prize_object_rl, "field 'mObjectRl'");
    view = finder.findRequiredView(source, R.id.prize_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.prize_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.prize_empty_rl, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.prize_empty_rl, "field 'mEmpty'");
    // The description names both the field and the method, so a missing view reports both of the
    // bindings that need it.
    view = finder.findRequiredView(source, R.id.go_to_reward, "field 'mGo' and method 'onClick'");
    target.mGo = finder.castView(view, R.id.go_to_reward, "field 'mGo'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession after one
    // is handled, so rapid taps produce one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays on the button
    // view.
    target.mRedPackageCount = null;
    target.mObjectCount = null;
    target.mRedPackageRl = null;
    target.mObjectRl = null;
    target.mTitle = null;
    target.mEmpty = null;
    target.mGo = null;
  }
}
