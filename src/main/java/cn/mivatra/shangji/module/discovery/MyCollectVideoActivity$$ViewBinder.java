/*
 * Looks up the required pull-to-refresh list view by id and assigns it to the activity's field in
 * bind, then clears that field in unbind so the activity no longer references the view.
 */
package cn.mivatra.shangji.module.discovery;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public class MyCollectVideoActivity$$ViewBinder<T extends MyCollectVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.disc_video_collection_rv, "field 'mDiscVideoCollectionRv'");
    target.mDiscVideoCollectionRv = (PullToRefreshRecycleView) finder.castView(view, R.id.disc_video_collection_rv, "field 'mDiscVideoCollectionRv'");
  }

  @Override public void unbind(T target) {
    target.mDiscVideoCollectionRv = null;
  }
}
