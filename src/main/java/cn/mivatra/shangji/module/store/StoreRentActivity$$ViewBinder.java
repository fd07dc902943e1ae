/*
 * Connects a store rental screen's layout to its activity. bind looks up each view by resource id
 * in the given source, casts it to the type of the matching field and writes it into the target;
 * unbind later clears those same fields. bind must run after the layout has been inflated, because
 * every lookup is required and fails if the view is missing. unbind should follow only when the
 * views are no longer used, since afterwards each field reads null.
 */
package cn.mivatra.shangji.module.store;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

/**
 * The generic bound lets the same binder fill a StoreRentActivity or any subclass of it. Because
 * the binder assigns the target's fields directly from this package, none of those fields may be
 * private.
 */
public class StoreRentActivity$$ViewBinder<T extends StoreRentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched, for example as an activity's window or as a root
   * view. The pairs of calls run top to bottom, so the first missing or wrongly typed view stops
   * binding and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; it only carries each found view from
    // findRequiredView to the castView call that follows it.
    View view;
    // The quoted text is not looked up. It only names the field in the error ButterKnife raises
    // when the id has no view in the layout.
    view = finder.findRequiredView(source, R.id.vct_left_iv, "field 'mVctLeftIv'");
    // castView takes its target type from the field being assigned. For example, if the view
    // behind vct_left_iv is of a class unrelated to mVctLeftIv's declared type, the call fails
    // with an error naming that field rather than storing a wrong object.
    target.mVctLeftIv = finder.castView(view, R.id.vct_left_iv, "field 'mVctLeftIv'");
    view = finder.findRequiredView(source, R.id.vct_mid_tv, "field 'mVctMidTv'");
    target.mVctMidTv = finder.castView(view, R.id.vct_mid_tv, "field 'mVctMidTv'");
    view = finder.findRequiredView(source, R.id.vct_right_iv, "field 'mVctRightIv'");
    target.mVctRightIv = finder.castView(view, R.id.vct_right_iv, "field 'mVctRightIv'");
    view = finder.findRequiredView(source, R.id.store_sell_goods_rl, "field 'mStoreSellGoodsRl'");
    target.mStoreSellGoodsRl = finder.castView(view, R.id.store_sell_goods_rl, "field 'mStoreSellGoodsRl'");
    view = finder.findRequiredView(source, R.id.store_rent_store_name, "field 'mStoreRentStoreName'");
    target.mStoreRentStoreName = finder.castView(view, R.id.store_rent_store_name, "field 'mStoreRentStoreName'");
    view = finder.findRequiredView(source, R.id.store_rent_address_rl, "field 'mStoreRentAddressRl'");
    target.mStoreRentAddressRl = finder.castView(view, R.id.store_rent_address_rl, "field 'mStoreRentAddressRl'");
    view = finder.findRequiredView(source, R.id.store_type_select_rl, "field 'mStoreTypeSelectRl'");
    target.mStoreTypeSelectRl = finder.castView(view, R.id.store_type_select_rl, "field 'mStoreTypeSelectRl'");
    view = finder.findRequiredView(source, R.id.store_rent_aptGv, "field 'mStoreRentAptGv'");
    target.mStoreRentAptGv = finder.castView(view, R.id.store_rent_aptGv, "field 'mStoreRentAptGv'");
    view = finder.findRequiredView(source, R.id.store_rent_show_gv, "field 'mStoreRentShowGv'");
    target.mStoreRentShowGv = finder.castView(view, R.id.store_rent_show_gv, "field 'mStoreRentShowGv'");
    view = finder.findRequiredView(source, R.id.store_rent_album_gv, "field 'mStoreRentAlbumGv'");
    target.mStoreRentAlbumGv = finder.castView(view, R.id.store_rent_album_gv, "field 'mStoreRentAlbumGv'");
    view = finder.findRequiredView(source, R.id.store_rent_introduce_et, "field 'mStoreRentIntroduceEt'");
    target.mStoreRentIntroduceEt = finder.castView(view, R.id.store_rent_introduce_et, "field 'mStoreRentIntroduceEt'");
    view = finder.findRequiredView(source, R.id.store_info_ll, "field 'mStoreInfoLl'");
    target.mStoreInfoLl = finder.castView(view, R.id.store_info_ll, "field 'mStoreInfoLl'");
    view = finder.findRequiredView(source, R.id.store_rent_contact_name, "field 'mStoreRentContactName'");
    target.mStoreRentContactName = finder.castView(view, R.id.store_rent_contact_name, "field 'mStoreRentContactName'");
    view = finder.findRequiredView(source, R.id.store_rent_contact_tel, "field 'mStoreRentContactTel'");
    target.mStoreRentContactTel = finder.castView(view, R.id.store_rent_contact_tel, "field 'mStoreRentContactTel'");
    view = finder.findRequiredView(source, R.id.store_rent_owner, "field 'mStoreRentOwner'");
    target.mStoreRentOwner = finder.castView(view, R.id.store_rent_owner, "field 'mStoreRentOwner'");
    view = finder.findRequiredView(source, R.id.store_rent_agent, "field 'mStoreRentAgent'");
    target.mStoreRentAgent = finder.castView(view, R.id.store_rent_agent, "field 'mStoreRentAgent'");
    view = finder.findRequiredView(source, R.id.store_rent_publish, "field 'mStoreRentPublish'");
    target.mStoreRentPublish = finder.castView(view, R.id.store_rent_publish, "field 'mStoreRentPublish'");
    // The field name and the id differ here: store_rent_contact_rl feeds mStoreContactRl. Renaming
    // either side means updating both the id constant and the description string together.
    view = finder.findRequiredView(source, R.id.store_rent_contact_rl, "field 'mStoreContactRl'");
    target.mStoreContactRl = finder.castView(view, R.id.store_rent_contact_rl, "field 'mStoreContactRl'");
    view = finder.findRequiredView(source, R.id.store_rent_contact_ll, "field 'mStoreRentContantLl'");
    target.mStoreRentContantLl = finder.castView(view, R.id.store_rent_contact_ll, "field 'mStoreRentContantLl'");
    // Two similar ids feed different fields: store_rent_address fills mStoreRentDeAddress, while
    // store_rent_address_rl fills mStoreRentAddressRl earlier in this method. Swapping them would
    // either fail the cast or bind the wrong widget.
    view = finder.findRequiredView(source, R.id.store_rent_address, "field 'mStoreRentDeAddress'");
    target.mStoreRentDeAddress = finder.castView(view, R.id.store_rent_address, "field 'mStoreRentDeAddress'");
    view = finder.findRequiredView(source, R.id.store_rent_area, "field 'mStoreRentArea'");
    target.mStoreRentArea = finder.castView(view, R.id.store_rent_area, "field 'mStoreRentArea'");
    view = finder.findRequiredView(source, R.id.store_rent_price_rl, "field 'mStoreRentPriceRl'");
    target.mStoreRentPriceRl = finder.castView(view, R.id.store_rent_price_rl, "field 'mStoreRentPriceRl'");
    view = finder.findRequiredView(source, R.id.store_rent_money_text, "field 'mStoreMonetText'");
    target.mStoreMonetText = finder.castView(view, R.id.store_rent_money_text, "field 'mStoreMonetText'");
    view = finder.findRequiredView(source, R.id.store_rent_type, "field 'mStoreRentType'");
    target.mStoreRentType = finder.castView(view, R.id.store_rent_type, "field 'mStoreRentType'");
    view = finder.findRequiredView(source, R.id.store_rent_money, "field 'mStoreRentMoney'");
    target.mStoreRentMoney = finder.castView(view, R.id.store_rent_money, "field 'mStoreRentMoney'");
    // This field has no m prefix, unlike its neighbours. The assignment uses the name exactly as
    // the activity declares it.
    view = finder.findRequiredView(source, R.id.store_rent_main, "field 'storeRentMain'");
    target.storeRentMain = finder.castView(view, R.id.store_rent_main, "field 'storeRentMain'");
    view = finder.findRequiredView(source, R.id.store_rent_identy, "field 'mStoreRentIdenty'");
    target.mStoreRentIdenty = finder.castView(view, R.id.store_rent_identy, "field 'mStoreRentIdenty'");
    view = finder.findRequiredView(source, R.id.store_rent_info_arrow, "field 'mInfoArrow'");
    target.mInfoArrow = finder.castView(view, R.id.store_rent_info_arrow, "field 'mInfoArrow'");
    view = finder.findRequiredView(source, R.id.store_rent_contact_arrow, "field 'mContactArrow'");
    target.mContactArrow = finder.castView(view, R.id.store_rent_contact_arrow, "field 'mContactArrow'");
    // The id store_other_look fills the field mRecyclerView. The field name does not follow the
    // id, so searching the layout for the field name will not find this view.
    view = finder.findRequiredView(source, R.id.store_other_look, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.store_other_look, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.store_city_name, "field 'mCityName'");
    target.mCityName = finder.castView(view, R.id.store_city_name, "field 'mCityName'");
  }

  /**
   * Releases the activity's references to its views so they can be collected once the screen is
   * gone. The fields are cleared in the same order bind set them, which makes it easy to check
   * that none is skipped.
   */
  @Override public void unbind(T target) {
    target.mVctLeftIv = null;
    target.mVctMidTv = null;
    target.mVctRightIv = null;
    target.mStoreSellGoodsRl = null;
    target.mStoreRentStoreName = null;
    target.mStoreRentAddressRl = null;
    target.mStoreTypeSelectRl = null;
    target.mStoreRentAptGv = null;
    target.mStoreRentShowGv = null;
    target.mStoreRentAlbumGv = null;
    target.mStoreRentIntroduceEt = null;
    target.mStoreInfoLl = null;
    target.mStoreRentContactName = null;
    target.mStoreRentContactTel = null;
    target.mStoreRentOwner = null;
    target.mStoreRentAgent = null;
    target.mStoreRentPublish = null;
    target.mStoreContactRl = null;
    target.mStoreRentContantLl = null;
    target.mStoreRentDeAddress = null;
    target.mStoreRentArea = null;
    target.mStoreRentPriceRl = null;
    target.mStoreMonetText = null;
    target.mStoreRentType = null;
    target.mStoreRentMoney = null;
    target.storeRentMain = null;
    target.mStoreRentIdenty = null;
    target.mInfoArrow = null;
    target.mContactArrow = null;
    target.mRecyclerView = null;
    // After this line every view field of the target is null. Any code that still touches these
    // fields after unbind would raise a NullPointerException.
    target.mCityName = null;
  }
}
