package cn.mivatra.shangji.module.settting;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.setting_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.setting_push_message_cb, "field 'pushMessageCb'");
    target.pushMessageCb = finder.castView(view, R.id.setting_push_message_cb, "field 'pushMessageCb'");
    view = finder.findRequiredView(source, R.id.setting_23g_cache_cb, "field 'cache23gCb'");
    target.cache23gCb = finder.castView(view, R.id.setting_23g_cache_cb, "field 'cache23gCb'");
    view = finder.findRequiredView(source, R.id.setting_23g_upload_cb, "field 'upload23gCb'");
    target.upload23gCb = finder.castView(view, R.id.setting_23g_upload_cb, "field 'upload23gCb'");
    view = finder.findRequiredView(source, R.id.setting_check_update_cb, "field 'checkUpdateCb'");
    target.checkUpdateCb = finder.castView(view, R.id.setting_check_update_cb, "field 'checkUpdateCb'");
    view = finder.findRequiredView(source, R.id.setting_clean_cache_ll, "field 'cleanCacheLl'");
    target.cleanCacheLl = finder.castView(view, R.id.setting_clean_cache_ll, "field 'cleanCacheLl'");
    view = finder.findRequiredView(source, R.id.setting_clean_cache_tv, "field 'cleanCacheTv'");
    target.cleanCacheTv = finder.castView(view, R.id.setting_clean_cache_tv, "field 'cleanCacheTv'");
    view = finder.findRequiredView(source, R.id.setting_feedback_ll, "field 'feedbackLl'");
    target.feedbackLl = finder.castView(view, R.id.setting_feedback_ll, "field 'feedbackLl'");
    view = finder.findRequiredView(source, R.id.setting_grade_ll, "field 'gradeLl'");
    target.gradeLl = finder.castView(view, R.id.setting_grade_ll, "field 'gradeLl'");
    view = finder.findRequiredView(source, R.id.setting_cur_version_tv, "field 'curVersionTv'");
    target.curVersionTv = finder.castView(view, R.id.setting_cur_version_tv, "field 'curVersionTv'");
    view = finder.findRequiredView(source, R.id.setting_about_us_ll, "field 'aboutUsLl'");
    target.aboutUsLl = finder.castView(view, R.id.setting_about_us_ll, "field 'aboutUsLl'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.pushMessageCb = null;
    target.cache23gCb = null;
    target.upload23gCb = null;
    target.checkUpdateCb = null;
    target.cleanCacheLl = null;
    target.cleanCacheTv = null;
    target.feedbackLl = null;
    target.gradeLl = null;
    target.curVersionTv = null;
    target.aboutUsLl = null;
  }
}
