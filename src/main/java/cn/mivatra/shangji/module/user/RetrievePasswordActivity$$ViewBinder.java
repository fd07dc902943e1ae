/*
 * Copies six views of the retrieve-password layout into the matching fields of a
 * RetrievePasswordActivity and clears them again. ButterKnife calls bind when the activity binds
 * itself and unbind to release the references; each field that bind sets is nulled in unbind.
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

public class RetrievePasswordActivity$$ViewBinder<T extends RetrievePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView looks the view up under source and castView converts it to the
   * field's type. The quoted field name only labels the error raised when a view is absent or has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.retrieve_phonenum_et, "field 'rePhonenubEt'");
    target.rePhonenubEt = (EditText) finder.castView(view, R.id.retrieve_phonenum_et, "field 'rePhonenubEt'");
    view = (View) finder.findRequiredView(source, R.id.retrieve_code_et, "field 'reCodeEt'");
    target.reCodeEt = (EditText) finder.castView(view, R.id.retrieve_code_et, "field 'reCodeEt'");
    view = (View) finder.findRequiredView(source, R.id.retrieve_pwd_et, "field 'rePwdEt'");
    target.rePwdEt = (CustomEditText) finder.castView(view, R.id.retrieve_pwd_et, "field 'rePwdEt'");
    view = (View) finder.findRequiredView(source, R.id.get_code_tv, "field 'reGetCodeTv'");
    target.reGetCodeTv = (TextView) finder.castView(view, R.id.get_code_tv, "field 'reGetCodeTv'");
    view = (View) finder.findRequiredView(source, R.id.complete_btn, "field 'compBtn'");
    target.compBtn = (Button) finder.castView(view, R.id.complete_btn, "field 'compBtn'");
    view = (View) finder.findRequiredView(source, R.id.project_home_title_ctv, "field 'titleView'");
    target.titleView = (CommonTitleView) finder.castView(view, R.id.project_home_title_ctv, "field 'titleView'");
  }

  /**
   * Nulling every reference lets the views be collected once the target is finished with them.
   */
  @Override public void unbind(T target) {
    target.rePhonenubEt = null;
    target.reCodeEt = null;
    target.rePwdEt = null;
    target.reGetCodeTv = null;
    target.compBtn = null;
    target.titleView = null;
  }
}
