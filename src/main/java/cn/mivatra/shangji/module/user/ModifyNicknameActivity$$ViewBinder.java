/*
 * Copies the four views that ModifyNicknameActivity marks with @Bind into its fields, and clears
 * them again in unbind. bind must run after the layout holding these ids has been set on the
 * source.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;

public class ModifyNicknameActivity$$ViewBinder<T extends cn.mivatra.shangji.module.user.ModifyNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found in the source, and castView throws if the
    // view is not of the field's type. The quoted field name only goes into that error message.
    view = finder.findRequiredView(source, R.id.modify_nickname_et, "field 'mNicknameEt'");
    target.mNicknameEt = finder.castView(view, R.id.modify_nickname_et, "field 'mNicknameEt'");
    view = finder.findRequiredView(source, R.id.modify_complete_btn, "field 'mCompleteBtn'");
    target.mCompleteBtn = finder.castView(view, R.id.modify_complete_btn, "field 'mCompleteBtn'");
    view = finder.findRequiredView(source, R.id.project_home_title_ctv, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.project_home_title_ctv, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.clear_rl, "field 'clearRl'");
    target.clearRl = finder.castView(view, R.id.clear_rl, "field 'clearRl'");
  }

  @Override public void unbind(T target) {
    target.mNicknameEt = null;
    target.mCompleteBtn = null;
    target.titleView = null;
    target.clearRl = null;
  }
}
