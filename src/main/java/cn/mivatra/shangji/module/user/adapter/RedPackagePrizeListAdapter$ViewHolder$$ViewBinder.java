/*
 * Binds the three text views of a red-packet prize row (name, serial number and amount) into the
 * holder by resource id. unbind sets them back to null. A missing id makes findRequiredView fail,
 * and its error names the quoted field.
 */
package cn.mivatra.shangji.module.user.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class RedPackagePrizeListAdapter$ViewHolder$$ViewBinder<T extends cn.mivatra.shangji.module.user.adapter.RedPackagePrizeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.redpackage_list_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.redpackage_list_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.redpackage_number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.redpackage_number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.prize_redpackage_list_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.prize_redpackage_list_count, "field 'mCount'");
  }

  /**
   * Must clear every field that bind sets, so the holder drops all its view references.
   */
  @Override public void unbind(T target) {
    target.mNameTv = null;
    target.mNumberTv = null;
    target.mCount = null;
  }
}
