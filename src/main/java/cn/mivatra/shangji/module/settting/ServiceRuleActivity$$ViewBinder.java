/*
 * Binds ServiceRuleActivity's title and content views by id through ButterKnife, failing on a
 * missing id. unbind sets both fields back to null, after which they must not be used.
 */
package cn.mivatra.shangji.module.settting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;

public class ServiceRuleActivity$$ViewBinder<T extends ServiceRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.service_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.service_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.service_content, "field 'mContent'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mContent = null;
  }
}
