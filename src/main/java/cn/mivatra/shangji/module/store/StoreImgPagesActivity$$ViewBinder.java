/*
 * Binds the activity's mPages field to the store_img_pages view found in the source, and on unbind
 * sets that field to null so the activity no longer holds the view.
 */
package cn.mivatra.shangji.module.store;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.wireless.common.widget.convenientbanner.ConvenientBanner;

public class StoreImgPagesActivity$$ViewBinder<T extends StoreImgPagesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_img_pages, "field 'mPages'");
    target.mPages = finder.castView(view, R.id.store_img_pages, "field 'mPages'");
  }

  @Override public void unbind(T target) {
    target.mPages = null;
  }
}
