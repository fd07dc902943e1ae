/*
 * Looks up each of the six views that MyCoinActivity marks with @Bind inside the given source and
 * stores them in the activity's package-private fields. unbind clears the same six fields, so the
 * activity stops holding references to those views.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class MyCoinActivity$$ViewBinder<T extends MyCoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // inflated layout, and castView fails when the view is not of the field's type. Any change to
    // the layout must therefore keep both the ids and the view types in step with the fields.
    view = finder.findRequiredView(source, R.id.coin_detail_rv, "field 'mCoinDetailRv'");
    target.mCoinDetailRv = finder.castView(view, R.id.coin_detail_rv, "field 'mCoinDetailRv'");
    view = finder.findRequiredView(source, R.id.coin_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.coin_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.coin_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.coin_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.coin_day, "field 'mDay'");
    target.mDay = finder.castView(view, R.id.coin_day, "field 'mDay'");
    view = finder.findRequiredView(source, R.id.coin_count_rl, "field 'coinCountRl'");
    target.coinCountRl = finder.castView(view, R.id.coin_count_rl, "field 'coinCountRl'");
    view = finder.findRequiredView(source, R.id.get_coin_ll, "field 'getCoinLl'");
    target.getCoinLl = finder.castView(view, R.id.get_coin_ll, "field 'getCoinLl'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; nothing is done to the views themselves.
    target.mCoinDetailRv = null;
    target.mTitle = null;
    target.mCount = null;
    target.mDay = null;
    target.coinCountRl = null;
    target.getCoinLl = null;
  }
}
