/*
 * Binds the StoreSellActivity layout to the activity's view fields and clears them again. bind
 * looks up each resource id in source through the ButterKnife Finder and casts the view to the
 * field's type. It assigns each of the 31 fields in turn. unbind sets the same 31 fields to null.
 * So bind must run before the fields are read, and unbind must run before the activity is dropped.
 */
package cn.mivatra.shangji.module.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.store.customview.CustomGridView;
import cn.mivatra.shangji.module.store.customview.CustomRadioButton;

/**
 * T is any StoreSellActivity subtype, so the same binder fills the fields of subclasses, which
 * inherit them.
 */
public class StoreSellActivity$$ViewBinder<T extends StoreSellActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the object views are looked up in, such as the activity or a root view; the Finder
     * decides how the lookup is done. Each step finds the view by id and then casts it. The quoted
     * field description appears in the error if the view is missing or has the wrong type. Binding
     * stops at the first failure, so the fields before it are set and the rest keep their old
     * values.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup because each found view is only needed until the
        // cast that follows it.
        View view;
        // Title bar views: left image, middle text and right image.
        view = (View) finder.findRequiredView(source, R.id.vct_left_iv, "field 'mVctLeftIv'");
        target.mVctLeftIv = (ImageView) finder.castView(view, R.id.vct_left_iv, "field 'mVctLeftIv'");
        view = (View) finder.findRequiredView(source, R.id.vct_mid_tv, "field 'mVctMidTv'");
        target.mVctMidTv = (TextView) finder.castView(view, R.id.vct_mid_tv, "field 'mVctMidTv'");
        view = (View) finder.findRequiredView(source, R.id.vct_right_iv, "field 'mVctRightIv'");
        target.mVctRightIv = (ImageView) finder.castView(view, R.id.vct_right_iv, "field 'mVctRightIv'");
        // Input fields are bound as EditText, so the activity can read their text. Layout rows are
        // bound as RelativeLayout or LinearLayout and used as containers or tap targets.
        view = (View) finder.findRequiredView(source, R.id.store_sell_goods_rl, "field 'mStoreSellGoodsRl'");
        target.mStoreSellGoodsRl = (RelativeLayout) finder.castView(view, R.id.store_sell_goods_rl, "field 'mStoreSellGoodsRl'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_store_name, "field 'mStoreRentStoreName'");
        target.mStoreRentStoreName = (EditText) finder.castView(view, R.id.store_rent_store_name, "field 'mStoreRentStoreName'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_address_rl, "field 'mStoreRentAddressRl'");
        target.mStoreRentAddressRl = (RelativeLayout) finder.castView(view, R.id.store_rent_address_rl, "field 'mStoreRentAddressRl'");
        view = (View) finder.findRequiredView(source, R.id.store_type_select_rl, "field 'mStoreTypeSelectRl'");
        target.mStoreTypeSelectRl = (RelativeLayout) finder.castView(view, R.id.store_type_select_rl, "field 'mStoreTypeSelectRl'");
        // The three image grids use CustomGridView; a plain GridView in the layout under these ids
        // would fail the cast.
        view = (View) finder.findRequiredView(source, R.id.store_rent_aptGv, "field 'mStoreRentAptGv'");
        target.mStoreRentAptGv = (CustomGridView) finder.castView(view, R.id.store_rent_aptGv, "field 'mStoreRentAptGv'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_show_gv, "field 'mStoreRentShowGv'");
        target.mStoreRentShowGv = (CustomGridView) finder.castView(view, R.id.store_rent_show_gv, "field 'mStoreRentShowGv'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_album_gv, "field 'mStoreRentAlbumGv'");
        target.mStoreRentAlbumGv = (CustomGridView) finder.castView(view, R.id.store_rent_album_gv, "field 'mStoreRentAlbumGv'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_introduce_et, "field 'mStoreRentIntroduceEt'");
        target.mStoreRentIntroduceEt = (EditText) finder.castView(view, R.id.store_rent_introduce_et, "field 'mStoreRentIntroduceEt'");
        // Container for the store info section.
        view = (View) finder.findRequiredView(source, R.id.store_info_ll, "field 'mStoreInfoLl'");
        target.mStoreInfoLl = (LinearLayout) finder.castView(view, R.id.store_info_ll, "field 'mStoreInfoLl'");
        // Contact section: name and phone inputs, then the two CustomRadioButton choices and the
        // publish Button.
        view = (View) finder.findRequiredView(source, R.id.store_rent_contact_name, "field 'mStoreRentContactName'");
        target.mStoreRentContactName = (EditText) finder.castView(view, R.id.store_rent_contact_name, "field 'mStoreRentContactName'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_contact_tel, "field 'mStoreRentContactTel'");
        target.mStoreRentContactTel = (EditText) finder.castView(view, R.id.store_rent_contact_tel, "field 'mStoreRentContactTel'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_owner, "field 'mStoreRentOwner'");
        target.mStoreRentOwner = (CustomRadioButton) finder.castView(view, R.id.store_rent_owner, "field 'mStoreRentOwner'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_agent, "field 'mStoreRentAgent'");
        target.mStoreRentAgent = (CustomRadioButton) finder.castView(view, R.id.store_rent_agent, "field 'mStoreRentAgent'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_publish, "field 'mStoreRentPublish'");
        target.mStoreRentPublish = (Button) finder.castView(view, R.id.store_rent_publish, "field 'mStoreRentPublish'");
        // Field names do not always follow their ids; here store_rent_contact_rl fills
        // mStoreContactRl and store_rent_contact_ll fills mStoreRentContantLl. A change must keep
        // id and field paired as written.
        view = (View) finder.findRequiredView(source, R.id.store_rent_contact_rl, "field 'mStoreContactRl'");
        target.mStoreContactRl = (RelativeLayout) finder.castView(view, R.id.store_rent_contact_rl, "field 'mStoreContactRl'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_contact_ll, "field 'mStoreRentContantLl'");
        target.mStoreRentContantLl = (LinearLayout) finder.castView(view, R.id.store_rent_contact_ll, "field 'mStoreRentContantLl'");
        // store_rent_address fills mStoreRentDeAddress, a different field from the
        // mStoreRentAddressRl row bound earlier.
        view = (View) finder.findRequiredView(source, R.id.store_rent_address, "field 'mStoreRentDeAddress'");
        target.mStoreRentDeAddress = (EditText) finder.castView(view, R.id.store_rent_address, "field 'mStoreRentDeAddress'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_area, "field 'mStoreRentArea'");
        target.mStoreRentArea = (EditText) finder.castView(view, R.id.store_rent_area, "field 'mStoreRentArea'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_price_rl, "field 'mStoreRentPriceRl'");
        target.mStoreRentPriceRl = (RelativeLayout) finder.castView(view, R.id.store_rent_price_rl, "field 'mStoreRentPriceRl'");
        // Price row: the label text, the rent type text and the money input, which is an EditText.
        view = (View) finder.findRequiredView(source, R.id.store_rent_money_text, "field 'mStoreMonetText'");
        target.mStoreMonetText = (TextView) finder.castView(view, R.id.store_rent_money_text, "field 'mStoreMonetText'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_type, "field 'mStoreRentType'");
        target.mStoreRentType = (TextView) finder.castView(view, R.id.store_rent_type, "field 'mStoreRentType'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_money, "field 'mStoreRentMoney'");
        target.mStoreRentMoney = (EditText) finder.castView(view, R.id.store_rent_money, "field 'mStoreRentMoney'");
        // Outer container of the form, bound without the m prefix as storeRentMain.
        view = (View) finder.findRequiredView(source, R.id.store_rent_main, "field 'storeRentMain'");
        target.storeRentMain = (LinearLayout) finder.castView(view, R.id.store_rent_main, "field 'storeRentMain'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_identy, "field 'mStoreRentIdenty'");
        target.mStoreRentIdenty = (TextView) finder.castView(view, R.id.store_rent_identy, "field 'mStoreRentIdenty'");
        // The two arrow images belong to the info and contact sections.
        view = (View) finder.findRequiredView(source, R.id.store_rent_info_arrow, "field 'mInfoArrow'");
        target.mInfoArrow = (ImageView) finder.castView(view, R.id.store_rent_info_arrow, "field 'mInfoArrow'");
        view = (View) finder.findRequiredView(source, R.id.store_rent_contact_arrow, "field 'mContactArrow'");
        target.mContactArrow = (ImageView) finder.castView(view, R.id.store_rent_contact_arrow, "field 'mContactArrow'");
        // The id store_other_look is bound to the field mRecyclerView, which must be a
        // RecyclerView.
        view = (View) finder.findRequiredView(source, R.id.store_other_look, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.store_other_look, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.store_city_name, "field 'mCityName'");
        target.mCityName = (TextView) finder.castView(view, R.id.store_city_name, "field 'mCityName'");
    }

    /**
     * Drops the activity's references to every view bound above so that no field keeps a view
     * after unbinding. Any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        // The nulls follow the same order as bind, so comparing the two lists line by line shows
        // any missing field.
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
        target.mCityName = null;
    }
}
