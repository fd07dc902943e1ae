/*
 * Looks up the seven views of ModifyPasswordActivity by id, casts each to its field's declared
 * type and stores it, and nulls the same fields in unbind. The new-password view is cast to
 * CustomEditText, so the layout entry for modify_pwd_et must be that widget or a subclass of it.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.user.widget.CustomEditText;

public class ModifyPasswordActivity$$ViewBinder<T extends cn.mivatra.shangji.module.user.ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws when the id is missing from the inflated layout. The quoted field name is
    // only used in that error message.
    view = finder.findRequiredView(source, R.id.modify_pwd_phonenum_et, "field 'moblieEt'");
    target.moblieEt = finder.castView(view, R.id.modify_pwd_phonenum_et, "field 'moblieEt'");
    view = finder.findRequiredView(source, R.id.modify_pwd_code_et, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.modify_pwd_code_et, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv'");
    target.getCodeTv = finder.castView(view, R.id.get_code_tv, "field 'getCodeTv'");
    view = finder.findRequiredView(source, R.id.modify_pwd_origin_pwd_et, "field 'originPwdEt'");
    target.originPwdEt = finder.castView(view, R.id.modify_pwd_origin_pwd_et, "field 'originPwdEt'");
    view = finder.findRequiredView(source, R.id.modify_pwd_et, "field 'newPwdEt'");
    target.newPwdEt = finder.castView(view, R.id.modify_pwd_et, "field 'newPwdEt'");
    view = finder.findRequiredView(source, R.id.complete_btn, "field 'completeBtn'");
    target.completeBtn = finder.castView(view, R.id.complete_btn, "field 'completeBtn'");
    view = finder.findRequiredView(source, R.id.project_home_title_ctv, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.project_home_title_ctv, "field 'titleView'");
  }

  /**
   * Clearing the fields leaves the views themselves untouched, including any listeners already set
   * on them.
   */
  @Override public void unbind(T target) {
    target.moblieEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.originPwdEt = null;
    target.newPwdEt = null;
    target.completeBtn = null;
    target.titleView = null;
  }
}
