/*
 * Binds and unbinds ModifyMobileActivity's view fields: bind looks up each of eight views by
 * resource id in the given source and assigns it to the matching field, and unbind clears the same
 * eight fields so the activity no longer holds the views.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class ModifyMobileActivity$$ViewBinder<T extends ModifyMobileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description if the id is
   * missing from the layout, then castView converts the view to the field's declared type; the one
   * local view variable is reused for every pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_mobile_hint_tv, "field 'hintTv'");
    target.hintTv = finder.castView(view, R.id.modify_mobile_hint_tv, "field 'hintTv'");
    view = finder.findRequiredView(source, R.id.modify_mobile_phonenum_et, "field 'phoneNumEt'");
    target.phoneNumEt = finder.castView(view, R.id.modify_mobile_phonenum_et, "field 'phoneNumEt'");
    view = finder.findRequiredView(source, R.id.modify_mobile_code_et, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.modify_mobile_code_et, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv'");
    target.getCodeTv = finder.castView(view, R.id.get_code_tv, "field 'getCodeTv'");
    view = finder.findRequiredView(source, R.id.modify_mobile_pwd_ll, "field 'pwdLl'");
    target.pwdLl = finder.castView(view, R.id.modify_mobile_pwd_ll, "field 'pwdLl'");
    view = finder.findRequiredView(source, R.id.modify_mobile_pwd_et, "field 'pwdEt'");
    target.pwdEt = finder.castView(view, R.id.modify_mobile_pwd_et, "field 'pwdEt'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.project_home_title_ctv, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.project_home_title_ctv, "field 'titleView'");
  }

  /**
   * Sets every field bound above to null; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.hintTv = null;
    target.phoneNumEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.pwdLl = null;
    target.pwdEt = null;
    target.nextBtn = null;
    target.titleView = null;
  }
}
