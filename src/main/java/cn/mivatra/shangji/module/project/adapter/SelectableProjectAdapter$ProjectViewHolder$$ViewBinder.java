/*
 * Fills the selectable project row holder's ProjectItemView and RadioButton fields from the row
 * view by id, casting each to its field type, and nulls both on unbind.
 */
package cn.mivatra.shangji.module.project.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.project.ProjectItemView;

public class SelectableProjectAdapter$ProjectViewHolder$$ViewBinder<T extends SelectableProjectAdapter.ProjectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vsp_piv, "field 'mPiv'");
    target.mPiv = finder.castView(view, R.id.vsp_piv, "field 'mPiv'");
    view = finder.findRequiredView(source, R.id.vsp_rb, "field 'mRb'");
    target.mRb = finder.castView(view, R.id.vsp_rb, "field 'mRb'");
  }

  @Override public void unbind(T target) {
    target.mPiv = null;
    target.mRb = null;
  }
}
