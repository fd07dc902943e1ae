/*
 * Connects the store detail screen's fields and click handlers to the views in its inflated
 * layout. bind looks up each view by resource id, casts it to the field's declared type and stores
 * it on the target activity. Seven of those views also get a click listener, and all seven forward
 * to the target's single onClick, which switches on the view id. unbind clears the same fields
 * again, so bind must run after the layout is set and before any field is read.
 */
package cn.mivatra.shangji.module.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivatra.shangji.R;

public class StoreDetailActivity$$ViewBinder<T extends StoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception, not a null, when the id is missing from
   * the layout. The quoted description names the field and, where one exists, the click method,
   * and it goes into that exception's message so the failing binding can be identified.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // View reused for every lookup in turn. Each listener captures the final target, not this
    // variable, so reassigning view later does not affect listeners already set.
    view = finder.findRequiredView(source, R.id.store_detail_claim, "field 'mStoreDetailClaim' and method 'onClick'");
    // castView checks the found view against the field's declared type, here LinearLayout. A
    // layout change that swaps the widget type fails here at bind time rather than at first use.
    target.mStoreDetailClaim = finder.castView(view, R.id.store_detail_claim, "field 'mStoreDetailClaim'");
    // The debouncing listener ignores repeat clicks that arrive before the main thread has
    // processed the previous one, which keeps quick double taps from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.store_detail_contact, "field 'mStoreDetailContact' and method 'onClick'");
    target.mStoreDetailContact = finder.castView(view, R.id.store_detail_contact, "field 'mStoreDetailContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets a listener like the others, but the activity's onClick switch has no case for
    // its id, so its clicks do nothing.
    view = finder.findRequiredView(source, R.id.store_detail_bottom, "field 'mStoreDetailBottom' and method 'onClick'");
    target.mStoreDetailBottom = finder.castView(view, R.id.store_detail_bottom, "field 'mStoreDetailBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views without a click binding are only found and assigned.
    view = finder.findRequiredView(source, R.id.store_detail_viewpager, "field 'mStoreDetailBanner'");
    target.mStoreDetailBanner = finder.castView(view, R.id.store_detail_viewpager, "field 'mStoreDetailBanner'");
    view = finder.findRequiredView(source, R.id.store_detail_custom_tv, "field 'mStoreDetailCustomTv'");
    target.mStoreDetailCustomTv = finder.castView(view, R.id.store_detail_custom_tv, "field 'mStoreDetailCustomTv'");
    view = finder.findRequiredView(source, R.id.store_detail_introduce, "field 'mStoreDetailIntroduce'");
    target.mStoreDetailIntroduce = finder.castView(view, R.id.store_detail_introduce, "field 'mStoreDetailIntroduce'");
    view = finder.findRequiredView(source, R.id.store_detail_money, "field 'mStoreDetailMoney'");
    target.mStoreDetailMoney = finder.castView(view, R.id.store_detail_money, "field 'mStoreDetailMoney'");
    view = finder.findRequiredView(source, R.id.store_detail_location, "field 'mStoreDetailLocation'");
    target.mStoreDetailLocation = finder.castView(view, R.id.store_detail_location, "field 'mStoreDetailLocation'");
    // The field type is RelativeLayout, so the layout must declare this id as a RelativeLayout.
    view = finder.findRequiredView(source, R.id.store_detail_aidit, "field 'mStoreDetailAiditLl' and method 'onClick'");
    target.mStoreDetailAiditLl = finder.castView(view, R.id.store_detail_aidit, "field 'mStoreDetailAiditLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.store_detail_contact_name, "field 'mStoreDetailContactName'");
    target.mStoreDetailContactName = finder.castView(view, R.id.store_detail_contact_name, "field 'mStoreDetailContactName'");
    // Progress bar field; the shown activity code never touches it after binding.
    view = finder.findRequiredView(source, R.id.store_detail_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.store_detail_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.store_detail_name, "field 'mStoreDetailName'");
    target.mStoreDetailName = finder.castView(view, R.id.store_detail_name, "field 'mStoreDetailName'");
    view = finder.findRequiredView(source, R.id.store_detail_contact_tel, "field 'mStoreDetailContactTel'");
    target.mStoreDetailContactTel = finder.castView(view, R.id.store_detail_contact_tel, "field 'mStoreDetailContactTel'");
    view = finder.findRequiredView(source, R.id.store_detail_contact_iddenty, "field 'mStoreDetailContactIdenty'");
    target.mStoreDetailContactIdenty = finder.castView(view, R.id.store_detail_contact_iddenty, "field 'mStoreDetailContactIdenty'");
    view = finder.findRequiredView(source, R.id.store_detail_claim_btn, "field 'mStoreDetailCliamBtn'");
    target.mStoreDetailCliamBtn = finder.castView(view, R.id.store_detail_claim_btn, "field 'mStoreDetailCliamBtn'");
    view = finder.findRequiredView(source, R.id.store_detail_back, "field 'mStoreDetailBack' and method 'onClick'");
    target.mStoreDetailBack = finder.castView(view, R.id.store_detail_back, "field 'mStoreDetailBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from a shared title bar, not the store detail prefix, so that bar must be
    // included in the same layout.
    view = finder.findRequiredView(source, R.id.vct_mid_tv, "field 'mSctMidTv'");
    target.mSctMidTv = finder.castView(view, R.id.vct_mid_tv, "field 'mSctMidTv'");
    view = finder.findRequiredView(source, R.id.store_detail_share, "field 'mStoreDetailShare' and method 'onClick'");
    target.mStoreDetailShare = finder.castView(view, R.id.store_detail_share, "field 'mStoreDetailShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.store_detail_collect, "field 'mStoreDetailCollect' and method 'onClick'");
    target.mStoreDetailCollect = finder.castView(view, R.id.store_detail_collect, "field 'mStoreDetailCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.store_detail_other_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.store_detail_other_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.store_duty, "field 'mStoreDuty'");
    target.mStoreDuty = finder.castView(view, R.id.store_duty, "field 'mStoreDuty'");
    view = finder.findRequiredView(source, R.id.store_detail_other, "field 'mStoreOtherLl'");
    target.mStoreOtherLl = finder.castView(view, R.id.store_detail_other, "field 'mStoreOtherLl'");
    view = finder.findRequiredView(source, R.id.store_detail_temp_img, "field 'mTempImage'");
    target.mTempImage = finder.castView(view, R.id.store_detail_temp_img, "field 'mTempImage'");
    view = finder.findRequiredView(source, R.id.temp1, "field 'mTemp'");
    target.mTemp = finder.castView(view, R.id.temp1, "field 'mTemp'");
  }

  /**
   * Sets to null the same fields that bind assigned, so the activity stops holding references to
   * the destroyed view tree. Listeners already attached to the views are left in place.
   */
  @Override public void unbind(T target) {
    target.mStoreDetailClaim = null;
    target.mStoreDetailContact = null;
    target.mStoreDetailBottom = null;
    target.mStoreDetailBanner = null;
    target.mStoreDetailCustomTv = null;
    target.mStoreDetailIntroduce = null;
    target.mStoreDetailMoney = null;
    target.mStoreDetailLocation = null;
    target.mStoreDetailAiditLl = null;
    target.mStoreDetailContactName = null;
    target.mProgress = null;
    target.mStoreDetailName = null;
    target.mStoreDetailContactTel = null;
    target.mStoreDetailContactIdenty = null;
    target.mStoreDetailCliamBtn = null;
    target.mStoreDetailBack = null;
    target.mSctMidTv = null;
    target.mStoreDetailShare = null;
    target.mStoreDetailCollect = null;
    target.mRecyclerView = null;
    target.mStoreDuty = null;
    target.mStoreOtherLl = null;
    target.mTempImage = null;
    target.mTemp = null;
  }
}
