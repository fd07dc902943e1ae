/*
 * Binds MessageFragment's four view fields for ButterKnife. Each id is looked up in the fragment's
 * inflated view and cast to the field type, and unbind sets the fields back to null.
 */
package cn.mivatra.shangji.module.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;

import com.mivatra.wireless.message.widget.ColorfulMessageView;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required, so a layout lacking message_list_rv, loading_tv, message_main_cmv or
    // project_home_title_ctv fails here with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.message_list_rv, "field 'messageListRv'");
    target.messageListRv = finder.castView(view, R.id.message_list_rv, "field 'messageListRv'");
    view = finder.findRequiredView(source, R.id.loading_tv, "field 'loadingTv'");
    target.loadingTv = finder.castView(view, R.id.loading_tv, "field 'loadingTv'");
    view = finder.findRequiredView(source, R.id.message_main_cmv, "field 'hintCmv'");
    target.hintCmv = finder.castView(view, R.id.message_main_cmv, "field 'hintCmv'");
    view = finder.findRequiredView(source, R.id.project_home_title_ctv, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.project_home_title_ctv, "field 'titleView'");
  }

  /**
   * Nulls the same four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.messageListRv = null;
    target.loadingTv = null;
    target.hintCmv = null;
    target.titleView = null;
  }
}
