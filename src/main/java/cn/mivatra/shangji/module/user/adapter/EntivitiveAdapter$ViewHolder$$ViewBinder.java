/*
 * Binds the four views of a physical-prize row (icon, name, date and address) into the holder by
 * resource id, casting each view to its field's type. A missing id makes findRequiredView fail and
 * report the quoted field name. unbind clears the same four fields so the holder stops referencing
 * the row's views.
 */
package cn.mivatra.shangji.module.user.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class EntivitiveAdapter$ViewHolder$$ViewBinder<T extends cn.mivatra.shangji.module.user.adapter.EntivitiveAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prize_entity_icon, "field 'mPrizeEntityIcon'");
    target.mPrizeEntityIcon = finder.castView(view, R.id.prize_entity_icon, "field 'mPrizeEntityIcon'");
    view = finder.findRequiredView(source, R.id.prize_entity_name, "field 'mPrizeEntityName'");
    target.mPrizeEntityName = finder.castView(view, R.id.prize_entity_name, "field 'mPrizeEntityName'");
    view = finder.findRequiredView(source, R.id.prize_entity_date, "field 'mPrizeEntityDate'");
    target.mPrizeEntityDate = finder.castView(view, R.id.prize_entity_date, "field 'mPrizeEntityDate'");
    view = finder.findRequiredView(source, R.id.prize_entity_address, "field 'mPrizeEntityAddress'");
    target.mPrizeEntityAddress = finder.castView(view, R.id.prize_entity_address, "field 'mPrizeEntityAddress'");
  }

  /**
   * Must mirror bind: any field that bind sets has to be nulled here as well.
   */
  @Override public void unbind(T target) {
    target.mPrizeEntityIcon = null;
    target.mPrizeEntityName = null;
    target.mPrizeEntityDate = null;
    target.mPrizeEntityAddress = null;
  }
}
