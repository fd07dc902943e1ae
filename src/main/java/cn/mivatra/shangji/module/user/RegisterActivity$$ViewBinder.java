/*
 * Binds RegisterActivity's three input fields, its get-code text, its register button and its
 * title bar from the inflated layout. bind looks up each id with findRequiredView, which throws
 * with the quoted field description if the layout lacks it. It then casts the view to the field's
 * declared type, so rPwdEt receives a CustomEditText. unbind nulls all six fields again.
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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The activity calls this through ButterKnife.bind right after setContentView, so the views
   * already exist.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.regedit_phonenum_et, "field 'rPhonenubEt'");
    target.rPhonenubEt = finder.castView(view, R.id.regedit_phonenum_et, "field 'rPhonenubEt'");
    view = finder.findRequiredView(source, R.id.regedit_code_et, "field 'rCodeEt'");
    target.rCodeEt = finder.castView(view, R.id.regedit_code_et, "field 'rCodeEt'");
    view = finder.findRequiredView(source, R.id.regedit_pwd_et, "field 'rPwdEt'");
    target.rPwdEt = finder.castView(view, R.id.regedit_pwd_et, "field 'rPwdEt'");
    view = finder.findRequiredView(source, R.id.get_code_tv, "field 'rGetCodebtn'");
    target.rGetCodebtn = finder.castView(view, R.id.get_code_tv, "field 'rGetCodebtn'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'rBtn'");
    target.rBtn = finder.castView(view, R.id.register_btn, "field 'rBtn'");
    view = finder.findRequiredView(source, R.id.project_home_title_ctv, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.project_home_title_ctv, "field 'mTitleView'");
  }

  /**
   * Clears only the bound views; the presenter and dialog fields are left to the activity.
   */
  @Override public void unbind(T target) {
    target.rPhonenubEt = null;
    target.rCodeEt = null;
    target.rPwdEt = null;
    target.rGetCodebtn = null;
    target.rBtn = null;
    target.mTitleView = null;
  }
}
