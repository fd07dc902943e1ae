/*
 * Connects a coin row's view holder to its layout. bind looks up six views by resource id inside
 * source and casts each one into the matching holder field. unbind sets the same six fields back
 * to null. When the layout lacks one of these ids, findRequiredView fails during bind and uses the
 * quoted field description in its error, so the holder is never left with that field silently
 * null.
 */
package cn.mivatra.shangji.module.user.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class CoinAdapter$CoinViewHolder$$ViewBinder<T extends cn.mivatra.shangji.module.user.adapter.CoinAdapter.CoinViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coin_detail_iv, "field 'mDetailIv'");
    target.mDetailIv = finder.castView(view, R.id.coin_detail_iv, "field 'mDetailIv'");
    view = finder.findRequiredView(source, R.id.coin_method_tv, "field 'mMethodTv'");
    target.mMethodTv = finder.castView(view, R.id.coin_method_tv, "field 'mMethodTv'");
    view = finder.findRequiredView(source, R.id.coin_arrow_iv, "field 'mArrowIv'");
    target.mArrowIv = finder.castView(view, R.id.coin_arrow_iv, "field 'mArrowIv'");
    view = finder.findRequiredView(source, R.id.coin_iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.coin_iv, "field 'mIv'");
    view = finder.findRequiredView(source, R.id.coin_count_tv, "field 'mCountTv'");
    target.mCountTv = finder.castView(view, R.id.coin_count_tv, "field 'mCountTv'");
    view = finder.findRequiredView(source, R.id.coin_item_rl, "field 'mItemRl'");
    target.mItemRl = finder.castView(view, R.id.coin_item_rl, "field 'mItemRl'");
  }

  /**
   * Clears the fields in the same order that bind sets them. A field added to bind needs a
   * matching line here, or the holder keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.mDetailIv = null;
    target.mMethodTv = null;
    target.mArrowIv = null;
    target.mIv = null;
    target.mCountTv = null;
    target.mItemRl = null;
  }
}
