/*
 * Wires EntitativePrizeListActivity's refreshable list and its three title-bar views for
 * ButterKnife. bind looks up each id in the source, casts the view to its field's type and assigns
 * it. unbind nulls the same four fields. Every id is required, so a layout that lacks one makes
 * bind fail with that field's name.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public class EntitativePrizeListActivity$$ViewBinder<T extends EntitativePrizeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prize_entity_rv, "field 'mPullToRefreshRv'");
    target.mPullToRefreshRv = finder.castView(view, R.id.prize_entity_rv, "field 'mPullToRefreshRv'");
    view = finder.findRequiredView(source, R.id.vct_left_iv, "field 'mActLeftIv'");
    target.mActLeftIv = finder.castView(view, R.id.vct_left_iv, "field 'mActLeftIv'");
    view = finder.findRequiredView(source, R.id.vct_mid_tv, "field 'mActMidTv'");
    target.mActMidTv = finder.castView(view, R.id.vct_mid_tv, "field 'mActMidTv'");
    view = finder.findRequiredView(source, R.id.vct_right_tv, "field 'mActRightTv'");
    target.mActRightTv = finder.castView(view, R.id.vct_right_tv, "field 'mActRightTv'");
  }

  /**
   * Call this only after bind; afterwards the target's four view fields are null.
   */
  @Override public void unbind(T target) {
    target.mPullToRefreshRv = null;
    target.mActLeftIv = null;
    target.mActMidTv = null;
    target.mActRightTv = null;
  }
}
