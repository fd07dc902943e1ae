/*
 * Connects BusinessToolsActivity's annotated fields to the views in its layout and routes taps on
 * the two tab rows to its onClick. bind must run after the layout is set, because every lookup
 * uses findRequiredView, which throws an exception naming the quoted field when the id is absent.
 * unbind clears the same seven fields, dropping the activity's view references.
 */
package cn.mivatra.shangji.module.discovery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivatra.shangji.R;

public class BusinessToolsActivity$$ViewBinder<T extends BusinessToolsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can call back into it; views are looked up
   * under source and assigned one field at a time.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.business_gadgets_openshop_tv, "field 'mBusinessGadgetsOpenshopTv'");
    target.mBusinessGadgetsOpenshopTv = finder.castView(view, R.id.business_gadgets_openshop_tv, "field 'mBusinessGadgetsOpenshopTv'");
    view = finder.findRequiredView(source, R.id.business_gadgets_openshop_v, "field 'mBusinessGadgetsOpenshopV'");
    // This field is a plain View, so it is stored without castView; the cast is only needed where
    // the field has a narrower type.
    target.mBusinessGadgetsOpenshopV = view;
    view = finder.findRequiredView(source, R.id.business_gadgets_openshop_rl, "field 'mBusinessGadgetsOpenshopRl' and method 'onClick'");
    target.mBusinessGadgetsOpenshopRl = finder.castView(view, R.id.business_gadgets_openshop_rl, "field 'mBusinessGadgetsOpenshopRl'");
    // The debouncing listener ignores taps that arrive before it has been re-enabled after the
    // previous one. It then forwards the tapped view to onClick, which tells the rows apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.business_gadgets_loan_tv, "field 'mBusinessGadgetsLoanTv'");
    target.mBusinessGadgetsLoanTv = finder.castView(view, R.id.business_gadgets_loan_tv, "field 'mBusinessGadgetsLoanTv'");
    view = finder.findRequiredView(source, R.id.business_gadgets_loan_v, "field 'mBusinessGadgetsLoanV'");
    target.mBusinessGadgetsLoanV = view;
    view = finder.findRequiredView(source, R.id.business_gadgets_loan_rl, "field 'mBusinessGadgetsLoanRl' and method 'onClick'");
    target.mBusinessGadgetsLoanRl = finder.castView(view, R.id.business_gadgets_loan_rl, "field 'mBusinessGadgetsLoanRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.business_gadgets_content_rl, "field 'mBusinessGadgetsContentRl'");
    target.mBusinessGadgetsContentRl = finder.castView(view, R.id.business_gadgets_content_rl, "field 'mBusinessGadgetsContentRl'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mBusinessGadgetsOpenshopTv = null;
    target.mBusinessGadgetsOpenshopV = null;
    target.mBusinessGadgetsOpenshopRl = null;
    target.mBusinessGadgetsLoanTv = null;
    target.mBusinessGadgetsLoanV = null;
    target.mBusinessGadgetsLoanRl = null;
    target.mBusinessGadgetsContentRl = null;
  }
}
