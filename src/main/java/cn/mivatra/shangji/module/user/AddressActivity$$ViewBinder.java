/*
 * Wires AddressActivity's eight view fields for ButterKnife. bind finds each id in the given
 * source, casts the view to the field's declared type and assigns it. unbind clears the same eight
 * fields, so the activity stops holding its views. findRequiredView fails with the quoted field
 * name when an id is missing, so the layout must contain every id listed here.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only to describe a failure. If the view's class does not match
    // the field's type, castView fails instead of assigning.
    view = finder.findRequiredView(source, R.id.address_detail, "field 'mAddressDetail'");
    target.mAddressDetail = finder.castView(view, R.id.address_detail, "field 'mAddressDetail'");
    view = finder.findRequiredView(source, R.id.vct_left_iv, "field 'vctLeftIv'");
    target.vctLeftIv = finder.castView(view, R.id.vct_left_iv, "field 'vctLeftIv'");
    view = finder.findRequiredView(source, R.id.vct_mid_tv, "field 'vctMidTv'");
    target.vctMidTv = finder.castView(view, R.id.vct_mid_tv, "field 'vctMidTv'");
    view = finder.findRequiredView(source, R.id.vct_right_tv, "field 'vctRightTv'");
    target.vctRightTv = finder.castView(view, R.id.vct_right_tv, "field 'vctRightTv'");
    view = finder.findRequiredView(source, R.id.address_name, "field 'mAddressName'");
    target.mAddressName = finder.castView(view, R.id.address_name, "field 'mAddressName'");
    view = finder.findRequiredView(source, R.id.address_tel, "field 'mAddressTel'");
    target.mAddressTel = finder.castView(view, R.id.address_tel, "field 'mAddressTel'");
    view = finder.findRequiredView(source, R.id.new_address, "field 'mNewAddress'");
    target.mNewAddress = finder.castView(view, R.id.new_address, "field 'mNewAddress'");
    view = finder.findRequiredView(source, R.id.my_address, "field 'mMyAddress'");
    target.mMyAddress = finder.castView(view, R.id.my_address, "field 'mMyAddress'");
  }

  /**
   * Call this only after bind. It nulls every field that bind set, so the target cannot use these
   * views again until it is bound again.
   */
  @Override public void unbind(T target) {
    target.mAddressDetail = null;
    target.vctLeftIv = null;
    target.vctMidTv = null;
    target.vctRightTv = null;
    target.mAddressName = null;
    target.mAddressTel = null;
    target.mNewAddress = null;
    target.mMyAddress = null;
  }
}
