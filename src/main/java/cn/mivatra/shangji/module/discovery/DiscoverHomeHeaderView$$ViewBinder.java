/*
 * Connects DiscoverHomeHeaderView's fields to the views inflated into it and routes taps on the
 * four entry rows to its onClick. Every lookup goes through findRequiredView, which throws with
 * the quoted field description if the id is not found under source. unbind clears all six fields
 * but leaves the listeners attached to the views.
 */
package cn.mivatra.shangji.module.discovery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivatra.shangji.R;

public class DiscoverHomeHeaderView$$ViewBinder<T extends DiscoverHomeHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The banner is stored with a cast to ConvenientBanner; if the layout holds a view of another
    // type under this id, castView throws.
    view = finder.findRequiredView(source, R.id.disc_home_banner_vp, "field 'mDiscHomeBannerVp'");
    target.mDiscHomeBannerVp = finder.castView(view, R.id.disc_home_banner_vp, "field 'mDiscHomeBannerVp'");
    view = finder.findRequiredView(source, R.id.disc_home_helper_ll, "field 'mDiscHomeHelperLl' and method 'onClick'");
    target.mDiscHomeHelperLl = finder.castView(view, R.id.disc_home_helper_ll, "field 'mDiscHomeHelperLl'");
    // Each of the four rows gets its own debouncing listener, and all of them forward to the same
    // onClick, which switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.disc_home_integral_ll, "field 'mDiscHomeIntegralLl' and method 'onClick'");
    target.mDiscHomeIntegralLl = finder.castView(view, R.id.disc_home_integral_ll, "field 'mDiscHomeIntegralLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.disc_home_video_ll, "field 'mDiscHomeVideoLl' and method 'onClick'");
    target.mDiscHomeVideoLl = finder.castView(view, R.id.disc_home_video_ll, "field 'mDiscHomeVideoLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.disc_home_business_ll, "field 'mDiscHomeBusinessLl' and method 'onClick'");
    target.mDiscHomeBusinessLl = finder.castView(view, R.id.disc_home_business_ll, "field 'mDiscHomeBusinessLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The icon is bound for field access only and gets no click handler.
    view = finder.findRequiredView(source, R.id.disc_home_icon_iv, "field 'mDiscHomeIconIv'");
    target.mDiscHomeIconIv = finder.castView(view, R.id.disc_home_icon_iv, "field 'mDiscHomeIconIv'");
  }

  /**
   * Nulls the six field references; the views themselves and their listeners are left as they are.
   */
  @Override public void unbind(T target) {
    target.mDiscHomeBannerVp = null;
    target.mDiscHomeHelperLl = null;
    target.mDiscHomeIntegralLl = null;
    target.mDiscHomeVideoLl = null;
    target.mDiscHomeBusinessLl = null;
    target.mDiscHomeIconIv = null;
  }
}
