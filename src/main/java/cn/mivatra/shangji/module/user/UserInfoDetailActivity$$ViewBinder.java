/*
 * Connects fourteen view fields of UserInfoDetailActivity to views in an inflated layout, and
 * disconnects them again. ButterKnife.bind on the activity leads to bind, which looks up each id
 * in the source and casts the view to the field's declared type. unbind sets the same fields back
 * to null. The activity's fields cannot be private, since this class assigns them directly from
 * the same package.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CircleFrescoView;
import cn.mivatra.shangji.common.weight.CommonTitleView;

/**
 * The type bound T extends UserInfoDetailActivity, so the binder also accepts subclasses, whose
 * inherited fields it sets the same way.
 */
public class UserInfoDetailActivity$$ViewBinder<T extends UserInfoDetailActivity> implements ButterKnife.ViewBinder<T>
  {
  /**
   * Each field takes two steps. findRequiredView fails with an error naming the field if the id is
   * absent from source, and castView checks the view against the field's type. A layout change
   * that drops an id or swaps a widget type therefore fails here, at bind time. The quoted
   * descriptions only feed those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // One local is reused for every lookup; each cast result is stored in the target before the
    // next lookup overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.modify_nickname_rl, "field 'modifyNameRl'");
    target.modifyNameRl = (RelativeLayout) finder.castView(view, R.id.modify_nickname_rl, "field 'modifyNameRl'");
    view = (View) finder.findRequiredView(source, R.id.nick_show_tv, "field 'mNickShow'");
    target.mNickShow = (TextView) finder.castView(view, R.id.nick_show_tv, "field 'mNickShow'");
    view = (View) finder.findRequiredView(source, R.id.modify_photo_rl, "field 'modifyPhotoRl'");
    target.modifyPhotoRl = (RelativeLayout) finder.castView(view, R.id.modify_photo_rl, "field 'modifyPhotoRl'");
    view = (View) finder.findRequiredView(source, R.id.user_photo_civ, "field 'mPhotoCiv'");
    target.mPhotoCiv = (CircleFrescoView) finder.castView(view, R.id.user_photo_civ, "field 'mPhotoCiv'");
    view = (View) finder.findRequiredView(source, R.id.modify_pwd_rl, "field 'modifyPwdRl'");
    target.modifyPwdRl = (RelativeLayout) finder.castView(view, R.id.modify_pwd_rl, "field 'modifyPwdRl'");
    view = (View) finder.findRequiredView(source, R.id.modify_mobile_rl, "field 'modifyMobileRl'");
    target.modifyMobileRl = (RelativeLayout) finder.castView(view, R.id.modify_mobile_rl, "field 'modifyMobileRl'");
    view = (View) finder.findRequiredView(source, R.id.modify_location_rl, "field 'modifyLocationRl'");
    target.modifyLocationRl = (RelativeLayout) finder.castView(view, R.id.modify_location_rl, "field 'modifyLocationRl'");
    view = (View) finder.findRequiredView(source, R.id.location_show_tv, "field 'mLocationShowTv'");
    target.mLocationShowTv = (TextView) finder.castView(view, R.id.location_show_tv, "field 'mLocationShowTv'");
    view = (View) finder.findRequiredView(source, R.id.modify_sex_rl, "field 'modifySexRl'");
    target.modifySexRl = (RelativeLayout) finder.castView(view, R.id.modify_sex_rl, "field 'modifySexRl'");
    view = (View) finder.findRequiredView(source, R.id.modify_sex_tv, "field 'modifySexTv'");
    target.modifySexTv = (TextView) finder.castView(view, R.id.modify_sex_tv, "field 'modifySexTv'");
    view = (View) finder.findRequiredView(source, R.id.exit_btn, "field 'exitBtn'");
    target.exitBtn = (Button) finder.castView(view, R.id.exit_btn, "field 'exitBtn'");
    view = (View) finder.findRequiredView(source, R.id.modify_mobile_tv, "field 'mobileTv'");
    target.mobileTv = (TextView) finder.castView(view, R.id.modify_mobile_tv, "field 'mobileTv'");
    view = (View) finder.findRequiredView(source, R.id.modify_pwd_tv, "field 'pwdTv'");
    target.pwdTv = (TextView) finder.castView(view, R.id.modify_pwd_tv, "field 'pwdTv'");
    // titleView is bound last even though the activity declares it first; each lookup is
    // independent, so the order has no effect.
    view = (View) finder.findRequiredView(source, R.id.project_home_title_ctv, "field 'titleView'");
    target.titleView = (CommonTitleView) finder.castView(view, R.id.project_home_title_ctv, "field 'titleView'");
  }

  /**
   * Nulls exactly the fields that bind set, so the target no longer holds the layout's views. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target)
  {
    target.modifyNameRl = null;
    target.mNickShow = null;
    target.modifyPhotoRl = null;
    target.mPhotoCiv = null;
    target.modifyPwdRl = null;
    target.modifyMobileRl = null;
    target.modifyLocationRl = null;
    target.mLocationShowTv = null;
    target.modifySexRl = null;
    target.modifySexTv = null;
    target.exitBtn = null;
    target.mobileTv = null;
    target.pwdTv = null;
    target.titleView = null;
  }
}
