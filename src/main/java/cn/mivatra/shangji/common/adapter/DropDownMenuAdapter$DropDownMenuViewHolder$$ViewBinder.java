/*
 * ButterKnife binder for DropDownMenuViewHolder: bind looks up the required R.id.text view in
 * source and assigns it to nameTv, and unbind clears that field so the holder drops its view
 * reference.
 */
package cn.mivatra.shangji.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class DropDownMenuAdapter$DropDownMenuViewHolder$$ViewBinder<T extends DropDownMenuAdapter.DropDownMenuViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.text, "field 'nameTv'");
  }

  @Override public void unbind(T target) {
    target.nameTv = null;
  }
}
