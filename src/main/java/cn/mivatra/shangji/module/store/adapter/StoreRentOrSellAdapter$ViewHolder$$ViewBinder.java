/*
 * Wires the seven row views of StoreRentOrSellAdapter.ViewHolder, the same six as the other store
 * row plus a price unit view under id temp1. bind finds each view by id in source and casts it
 * into its field, and unbind nulls them all.
 */
package cn.mivatra.shangji.module.store.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class StoreRentOrSellAdapter$ViewHolder$$ViewBinder<T extends StoreRentOrSellAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from source,
    // so the rent or sell row layout must contain all seven ids.
    view = finder.findRequiredView(source, R.id.store_search_icon, "field 'mStoreSearchIcon'");
    target.mStoreSearchIcon = finder.castView(view, R.id.store_search_icon, "field 'mStoreSearchIcon'");
    view = finder.findRequiredView(source, R.id.store_search_name, "field 'mStoreSearchName'");
    target.mStoreSearchName = finder.castView(view, R.id.store_search_name, "field 'mStoreSearchName'");
    view = finder.findRequiredView(source, R.id.store_search_claim_btn, "field 'mStoreSearchClaimBtn'");
    target.mStoreSearchClaimBtn = finder.castView(view, R.id.store_search_claim_btn, "field 'mStoreSearchClaimBtn'");
    view = finder.findRequiredView(source, R.id.store_search_area, "field 'mStoreSearchArea'");
    target.mStoreSearchArea = finder.castView(view, R.id.store_search_area, "field 'mStoreSearchArea'");
    view = finder.findRequiredView(source, R.id.store_search_money, "field 'mStoreSearchMoney'");
    target.mStoreSearchMoney = finder.castView(view, R.id.store_search_money, "field 'mStoreSearchMoney'");
    view = finder.findRequiredView(source, R.id.store_search_location, "field 'mStoreSearchLocation'");
    target.mStoreSearchLocation = finder.castView(view, R.id.store_search_location, "field 'mStoreSearchLocation'");
    // The unit label uses id temp1 but the field name mTemp; the description string names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.temp1, "field 'mTemp'");
    target.mTemp = finder.castView(view, R.id.temp1, "field 'mTemp'");
  }

  /**
   * Clears the same seven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mStoreSearchIcon = null;
    target.mStoreSearchName = null;
    target.mStoreSearchClaimBtn = null;
    target.mStoreSearchArea = null;
    target.mStoreSearchMoney = null;
    target.mStoreSearchLocation = null;
    target.mTemp = null;
  }
}
