/*
 * Binds StoreClaimActivity's nine view fields from source by id, casts each to its field type, and
 * hooks the submit button to the activity's onClick. unbind clears every field so the activity no
 * longer holds the views.
 */
package cn.mivatra.shangji.module.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.store.customview.CustomGridView;

public class StoreClaimActivity$$ViewBinder<T extends StoreClaimActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when an id is absent, so the layout must
    // contain every one of these ids.
    view = finder.findRequiredView(source, R.id.store_home_pic_Gv, "field 'mStoreHomePicGv'");
    target.mStoreHomePicGv = (CustomGridView) finder.castView(view, R.id.store_home_pic_Gv, "field 'mStoreHomePicGv'");
    view = finder.findRequiredView(source, R.id.store_land_pic_Gv, "field 'mStoreLandPicGv'");
    target.mStoreLandPicGv = (CustomGridView) finder.castView(view, R.id.store_land_pic_Gv, "field 'mStoreLandPicGv'");
    view = finder.findRequiredView(source, R.id.store_promise_pic_Gv, "field 'mStorePromisePicGv'");
    target.mStorePromisePicGv = (CustomGridView) finder.castView(view, R.id.store_promise_pic_Gv, "field 'mStorePromisePicGv'");
    view = finder.findRequiredView(source, R.id.store_identify_pic_Gv, "field 'mStoreIdentifyPicGv'");
    target.mStoreIdentifyPicGv = (CustomGridView) finder.castView(view, R.id.store_identify_pic_Gv, "field 'mStoreIdentifyPicGv'");
    view = finder.findRequiredView(source, R.id.store_phone_et, "field 'mStorePhoneEt'");
    target.mStorePhoneEt = (EditText) finder.castView(view, R.id.store_phone_et, "field 'mStorePhoneEt'");
    // This one view is both stored as mStoreSubmitBtn and given the click listener, so its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.store_submit_btn, "field 'mStoreSubmitBtn' and method 'onClick'");
    target.mStoreSubmitBtn = (Button) finder.castView(view, R.id.store_submit_btn, "field 'mStoreSubmitBtn'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap reaches
    // target.onClick only once. The clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.store_claim_progress, "field 'mStoreClaimProgress'");
    target.mStoreClaimProgress = (ProgressBar) finder.castView(view, R.id.store_claim_progress, "field 'mStoreClaimProgress'");
    // Neither storeClaimMain nor mTitle gets a listener here; the title's back action is wired in
    // the activity.
    view = finder.findRequiredView(source, R.id.store_claim_main, "field 'storeClaimMain'");
    target.storeClaimMain = (RelativeLayout) finder.castView(view, R.id.store_claim_main, "field 'storeClaimMain'");
    view = finder.findRequiredView(source, R.id.store_claim_title, "field 'mTitle'");
    target.mTitle = (CommonTitleView) finder.castView(view, R.id.store_claim_title, "field 'mTitle'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mStoreHomePicGv = null;
    target.mStoreLandPicGv = null;
    target.mStorePromisePicGv = null;
    target.mStoreIdentifyPicGv = null;
    target.mStorePhoneEt = null;
    target.mStoreSubmitBtn = null;
    target.mStoreClaimProgress = null;
    target.storeClaimMain = null;
    target.mTitle = null;
  }
}
