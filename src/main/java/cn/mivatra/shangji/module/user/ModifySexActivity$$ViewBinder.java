/*
 * Fills the three text-view fields of ModifySexActivity from the source by id, and nulls them in
 * unbind. A missing id, or a view that is not a TextView, makes bind throw with the field's name.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class ModifySexActivity$$ViewBinder<T extends cn.mivatra.shangji.module.user.ModifySexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sex_man_tv, "field 'mShowManTv'");
    target.mShowManTv = finder.castView(view, R.id.sex_man_tv, "field 'mShowManTv'");
    view = finder.findRequiredView(source, R.id.sex_woman_tv, "field 'mShowWomanTv'");
    target.mShowWomanTv = finder.castView(view, R.id.sex_woman_tv, "field 'mShowWomanTv'");
    view = finder.findRequiredView(source, R.id.sex_cancel_tv, "field 'mShowCancelTv'");
    target.mShowCancelTv = finder.castView(view, R.id.sex_cancel_tv, "field 'mShowCancelTv'");
  }

  /**
   * Only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.mShowManTv = null;
    target.mShowWomanTv = null;
    target.mShowCancelTv = null;
  }
}
