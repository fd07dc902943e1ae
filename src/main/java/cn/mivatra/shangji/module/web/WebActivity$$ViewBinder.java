/*
 * Binds the three views that WebActivity needs from the layout into its fields, and clears them
 * again. bind finds each id in the given source and casts it to the field's type, and fails if a
 * view is missing. unbind sets all three fields back to null.
 */
package cn.mivatra.shangji.module.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_ctv, "field 'mTitleCtv'");
    target.mTitleCtv = finder.castView(view, R.id.title_ctv, "field 'mTitleCtv'");
    view = finder.findRequiredView(source, R.id.web_content_wv, "field 'mContentWv'");
    target.mContentWv = finder.castView(view, R.id.web_content_wv, "field 'mContentWv'");
    view = finder.findRequiredView(source, R.id.web_loading_pb, "field 'mLoadingPb'");
    target.mLoadingPb = finder.castView(view, R.id.web_loading_pb, "field 'mLoadingPb'");
  }

  @Override public void unbind(T target) {
    target.mTitleCtv = null;
    target.mContentWv = null;
    target.mLoadingPb = null;
  }
}
