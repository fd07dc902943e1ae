/*
 * Binds the cancel, choose-photo and take-photo text views of ModifyUserPhotoActivity by id, and
 * clears them in unbind. bind throws with the quoted field name if any of the three ids is missing
 * or is not a TextView.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class ModifyUserPhotoActivity$$ViewBinder<T extends cn.mivatra.shangji.module.user.ModifyUserPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_cancel_tv, "field 'mCancelTv'");
    target.mCancelTv = finder.castView(view, R.id.setting_cancel_tv, "field 'mCancelTv'");
    view = finder.findRequiredView(source, R.id.setting_select_photo_tv, "field 'mSelectTv'");
    target.mSelectTv = finder.castView(view, R.id.setting_select_photo_tv, "field 'mSelectTv'");
    view = finder.findRequiredView(source, R.id.setting_photo_tv, "field 'mTakePhotoTv'");
    target.mTakePhotoTv = finder.castView(view, R.id.setting_photo_tv, "field 'mTakePhotoTv'");
  }

  /**
   * Nothing else on the views is reset.
   */
  @Override public void unbind(T target) {
    target.mCancelTv = null;
    target.mSelectTv = null;
    target.mTakePhotoTv = null;
  }
}
