/*
 * Binds and releases MessageActivity's five view fields for ButterKnife. bind looks up each id in
 * the inflated layout and casts the view to the field's declared type, and unbind sets the same
 * fields back to null so the activity no longer holds the views.
 */
package cn.mivatra.shangji.module.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.wireless.common.widget.ResizeRelativeLayout;

import com.mivatra.wireless.message.widget.ColorfulMessageView;
import com.mivatra.wireless.message.widget.MessageChatInputMenu;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the field description when the id is absent
    // from the bound layout, so every listed id must exist there.
    view = finder.findRequiredView(source, R.id.message_list_rv, "field 'messageRv'");
    target.messageRv = finder.castView(view, R.id.message_list_rv, "field 'messageRv'");
    view = finder.findRequiredView(source, R.id.message_main_rrl, "field 'mainRrl'");
    target.mainRrl = finder.castView(view, R.id.message_main_rrl, "field 'mainRrl'");
    view = finder.findRequiredView(source, R.id.message_cmv, "field 'mMessageCmv'");
    target.mMessageCmv = finder.castView(view, R.id.message_cmv, "field 'mMessageCmv'");
    view = finder.findRequiredView(source, R.id.project_home_title_ctv, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.project_home_title_ctv, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.input_menu, "field 'inputMenu'");
    target.inputMenu = finder.castView(view, R.id.input_menu, "field 'inputMenu'");
  }

  /**
   * Clears exactly the fields that bind set; after this they read null.
   */
  @Override public void unbind(T target) {
    target.messageRv = null;
    target.mainRrl = null;
    target.mMessageCmv = null;
    target.titleView = null;
    target.inputMenu = null;
  }
}
