package cn.mivatra.shangji.module.settting;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.about_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.ab_ver, "field 'abVer'");
    target.abVer = finder.castView(view, R.id.ab_ver, "field 'abVer'");
    view = finder.findRequiredView(source, R.id.ab_service_ll, "field 'abServiceLl'");
    target.abServiceLl = finder.castView(view, R.id.ab_service_ll, "field 'abServiceLl'");
    view = finder.findRequiredView(source, R.id.ab_check_update_ll, "field 'abCheckUpdateLl'");
    target.abCheckUpdateLl = finder.castView(view, R.id.ab_check_update_ll, "field 'abCheckUpdateLl'");
    view = finder.findRequiredView(source, R.id.ab_phone_ll, "field 'abPhoneLl'");
    target.abPhoneLl = finder.castView(view, R.id.ab_phone_ll, "field 'abPhoneLl'");
    view = finder.findRequiredView(source, R.id.ab_share_ll, "field 'abShareLl'");
    target.abShareLl = finder.castView(view, R.id.ab_share_ll, "field 'abShareLl'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.abVer = null;
    target.abServiceLl = null;
    target.abCheckUpdateLl = null;
    target.abPhoneLl = null;
    target.abShareLl = null;
  }
}
