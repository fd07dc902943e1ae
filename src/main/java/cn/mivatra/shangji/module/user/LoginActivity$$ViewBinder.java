/*
 * Binds LoginActivity's six view fields to their layout ids and clears them again; bind must run
 * after setContentView so the ids can be found.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, and castView fails the same way when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.login_phonenum_et, "field 'phoneNumEt'");
    target.phoneNumEt = finder.castView(view, R.id.login_phonenum_et, "field 'phoneNumEt'");
    view = finder.findRequiredView(source, R.id.login_pwd_et, "field 'pwdEt'");
    target.pwdEt = finder.castView(view, R.id.login_pwd_et, "field 'pwdEt'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.login_by_mobile_tv, "field 'loginByMobileTv'");
    target.loginByMobileTv = finder.castView(view, R.id.login_by_mobile_tv, "field 'loginByMobileTv'");
    view = finder.findRequiredView(source, R.id.login_forget_pwd_tv, "field 'forgetPwdTv'");
    target.forgetPwdTv = finder.castView(view, R.id.login_forget_pwd_tv, "field 'forgetPwdTv'");
    view = finder.findRequiredView(source, R.id.project_home_title_ctv, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.project_home_title_ctv, "field 'titleView'");
  }

  /**
   * Setting every bound field to null drops the activity's references to its views after unbind.
   */
  @Override public void unbind(T target) {
    target.phoneNumEt = null;
    target.pwdEt = null;
    target.loginBtn = null;
    target.loginByMobileTv = null;
    target.forgetPwdTv = null;
    target.titleView = null;
  }
}
