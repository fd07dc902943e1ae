/*
 * Copies nine views of the user ("我") fragment layout into the matching fields of a UserFragment
 * and clears them again. bind runs when the fragment binds its inflated view, and unbind nulls
 * each field that bind set, so the fragment holds no views afterwards.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CircleFrescoView;
import cn.mivatra.shangji.common.weight.CommonTitleView;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the fragment's inflated root view, so lookups search that view tree.
   * findRequiredView fails with the quoted field name if an id is absent, and castView does the
   * same if the view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.sotre_user_rl, "field 'mStoreRl'");
    target.mStoreRl = (RelativeLayout) finder.castView(view, R.id.sotre_user_rl, "field 'mStoreRl'");
    view = (View) finder.findRequiredView(source, R.id.collection_user_rl, "field 'mCollectionRl'");
    target.mCollectionRl = (RelativeLayout) finder.castView(view, R.id.collection_user_rl, "field 'mCollectionRl'");
    view = (View) finder.findRequiredView(source, R.id.money_user_rl, "field 'mMomeyRl'");
    target.mMomeyRl = (RelativeLayout) finder.castView(view, R.id.money_user_rl, "field 'mMomeyRl'");
    view = (View) finder.findRequiredView(source, R.id.user_name_tv, "field 'mNameTv'");
    target.mNameTv = (TextView) finder.castView(view, R.id.user_name_tv, "field 'mNameTv'");
    view = (View) finder.findRequiredView(source, R.id.module_user_gv, "field 'mGv'");
    target.mGv = (GridView) finder.castView(view, R.id.module_user_gv, "field 'mGv'");
    view = (View) finder.findRequiredView(source, R.id.user_head_iv, "field 'mHeadIv'");
    target.mHeadIv = (CircleFrescoView) finder.castView(view, R.id.user_head_iv, "field 'mHeadIv'");
    view = (View) finder.findRequiredView(source, R.id.user_info_rl, "field 'mUserInfoRl'");
    target.mUserInfoRl = (LinearLayout) finder.castView(view, R.id.user_info_rl, "field 'mUserInfoRl'");
    view = (View) finder.findRequiredView(source, R.id.project_home_title_ctv, "field 'mTitleView'");
    target.mTitleView = (CommonTitleView) finder.castView(view, R.id.project_home_title_ctv, "field 'mTitleView'");
    // The cast only needs sign_btn to be a TextView, which a Button also is.
    view = (View) finder.findRequiredView(source, R.id.sign_btn, "field 'mSignTv'");
    target.mSignTv = (TextView) finder.castView(view, R.id.sign_btn, "field 'mSignTv'");
  }

  /**
   * Clearing every reference lets the fragment's old views be collected once its view is gone.
   */
  @Override public void unbind(T target) {
    target.mStoreRl = null;
    target.mCollectionRl = null;
    target.mMomeyRl = null;
    target.mNameTv = null;
    target.mGv = null;
    target.mHeadIv = null;
    target.mUserInfoRl = null;
    target.mTitleView = null;
    target.mSignTv = null;
  }
}
