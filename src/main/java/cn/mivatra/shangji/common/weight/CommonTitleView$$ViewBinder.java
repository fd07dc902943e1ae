/*
 * ButterKnife binder for CommonTitleView. bind finds four child views by id in the source and
 * stores them in the target's public fields, and unbind clears those fields again.
 */
package cn.mivatra.shangji.common.weight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class CommonTitleView$$ViewBinder<T extends CommonTitleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent from the inflated layout;
    // castView then converts the View to the field's declared type.
    view = finder.findRequiredView(source, R.id.vct_left_iv, "field 'leftIv'");
    target.leftIv = finder.castView(view, R.id.vct_left_iv, "field 'leftIv'");
    view = finder.findRequiredView(source, R.id.vct_mid_tv, "field 'midTv'");
    target.midTv = finder.castView(view, R.id.vct_mid_tv, "field 'midTv'");
    view = finder.findRequiredView(source, R.id.vct_right_iv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.vct_right_iv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.vct_right_tv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.vct_right_tv, "field 'rightTv'");
  }

  /**
   * Nulls the references so the target stops holding the child views after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftIv = null;
    target.midTv = null;
    target.rightIv = null;
    target.rightTv = null;
  }
}
