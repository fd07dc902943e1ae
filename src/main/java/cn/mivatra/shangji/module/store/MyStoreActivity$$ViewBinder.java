/*
 * Binds MyStoreActivity's five view fields by looking up each id in source and casting where a
 * field is narrower than View. unbind clears all five again.
 */
package cn.mivatra.shangji.module.store;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;

public class MyStoreActivity$$ViewBinder<T extends MyStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a missing id fails with a message that points to
    // it. text1 to text3 need no cast because they are plain View fields.
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = view;
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = view;
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = view;
    view = finder.findRequiredView(source, R.id.sotre_title, "field 'mSotreTitle'");
    target.mSotreTitle = (CommonTitleView) finder.castView(view, R.id.sotre_title, "field 'mSotreTitle'");
    view = finder.findRequiredView(source, R.id.store_main_frame, "field 'mFrameLayout'");
    target.mFrameLayout = (FrameLayout) finder.castView(view, R.id.store_main_frame, "field 'mFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.mSotreTitle = null;
    target.mFrameLayout = null;
  }
}
