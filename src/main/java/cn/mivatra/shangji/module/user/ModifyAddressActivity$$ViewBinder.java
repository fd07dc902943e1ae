/*
 * Binds ModifyAddressActivity's six view fields to their layout ids and clears them again; bind
 * must run after setContentView.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class ModifyAddressActivity$$ViewBinder<T extends ModifyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is absent, and the cast fails
    // the same way if the view type differs from the field.
    view = finder.findRequiredView(source, R.id.modify_address_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.modify_address_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.modify_address_name_et, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.modify_address_name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.modify_address_tel_et, "field 'mTelEt'");
    target.mTelEt = finder.castView(view, R.id.modify_address_tel_et, "field 'mTelEt'");
    view = finder.findRequiredView(source, R.id.modify_address_city_tv, "field 'mCityTv'");
    target.mCityTv = finder.castView(view, R.id.modify_address_city_tv, "field 'mCityTv'");
    view = finder.findRequiredView(source, R.id.modify_address_detail_et, "field 'mDetailEt'");
    target.mDetailEt = finder.castView(view, R.id.modify_address_detail_et, "field 'mDetailEt'");
    view = finder.findRequiredView(source, R.id.modify_address_save_btn, "field 'mSaveBtn'");
    target.mSaveBtn = finder.castView(view, R.id.modify_address_save_btn, "field 'mSaveBtn'");
  }

  /**
   * Nulls every bound field so that the views are no longer referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mNameEt = null;
    target.mTelEt = null;
    target.mCityTv = null;
    target.mDetailEt = null;
    target.mSaveBtn = null;
  }
}
