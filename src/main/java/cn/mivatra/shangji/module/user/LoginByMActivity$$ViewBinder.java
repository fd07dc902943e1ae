/*
 * Binds LoginByMActivity's five view fields to their layout ids and clears them again; bind must
 * be called after setContentView so the views can be found.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class LoginByMActivity$$ViewBinder<T extends LoginByMActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each required view is looked up by id and then cast to the field's type; a missing view or a
    // wrong type fails, and the quoted field name is given in the error.
    view = finder.findRequiredView(source, R.id.login_m_phonenum_et, "field 'phoneNumEt'");
    target.phoneNumEt = finder.castView(view, R.id.login_m_phonenum_et, "field 'phoneNumEt'");
    view = finder.findRequiredView(source, R.id.login_m_code_et, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.login_m_code_et, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv'");
    target.getCodeTv = finder.castView(view, R.id.get_code_tv, "field 'getCodeTv'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.project_home_title_ctv, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.project_home_title_ctv, "field 'titleView'");
  }

  /**
   * Clears every bound field so the activity holds no views after unbind.
   */
  @Override public void unbind(T target) {
    target.phoneNumEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.loginBtn = null;
    target.titleView = null;
  }
}
