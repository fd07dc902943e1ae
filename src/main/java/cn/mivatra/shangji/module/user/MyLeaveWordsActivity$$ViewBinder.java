/*
 * Binds the activity's pull-to-refresh list and title bar by id, and unbind clears both fields. A
 * missing id or a view of the wrong type makes bind fail, with the quoted field name in the error.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class MyLeaveWordsActivity$$ViewBinder<T extends MyLeaveWordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_leave_msg_rv, "field 'mLeaveMsgRv'");
    target.mLeaveMsgRv = finder.castView(view, R.id.user_leave_msg_rv, "field 'mLeaveMsgRv'");
    view = finder.findRequiredView(source, R.id.user_msg_title, "field 'mMsgTitle'");
    target.mMsgTitle = finder.castView(view, R.id.user_msg_title, "field 'mMsgTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mLeaveMsgRv = null;
    target.mMsgTitle = null;
  }
}
