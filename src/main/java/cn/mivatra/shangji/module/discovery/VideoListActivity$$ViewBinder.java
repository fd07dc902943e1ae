/*
 * Connects VideoListActivity's back button, two tabs and fragment container to its fields. The
 * three clickable views also get a click listener that forwards to the activity's onClick, where
 * the view id picks the action. The container only gets its field set, and unbind nulls the four
 * fields.
 */
package cn.mivatra.shangji.module.discovery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivatra.shangji.R;

public class VideoListActivity$$ViewBinder<T extends VideoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so the error for a missing view reports
    // both uses.
    view = finder.findRequiredView(source, R.id.disc_video_back, "field 'mDiscVideoBack' and method 'onClick'");
    target.mDiscVideoBack = (ImageView) finder.castView(view, R.id.disc_video_back, "field 'mDiscVideoBack'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so rapid
    // taps do not run onClick repeatedly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.disc_video_big_class_tv, "field 'mDiscVideoBigClassTv' and method 'onClick'");
    target.mDiscVideoBigClassTv = (TextView) finder.castView(view, R.id.disc_video_big_class_tv, "field 'mDiscVideoBigClassTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.disc_video_nice_project_tv, "field 'mDiscVideoNiceProjectTv' and method 'onClick'");
    target.mDiscVideoNiceProjectTv = (TextView) finder.castView(view, R.id.disc_video_nice_project_tv, "field 'mDiscVideoNiceProjectTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.disc_video_container, "field 'mDiscVideoContainer'");
    target.mDiscVideoContainer = (FrameLayout) finder.castView(view, R.id.disc_video_container, "field 'mDiscVideoContainer'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mDiscVideoBack = null;
    target.mDiscVideoBigClassTv = null;
    target.mDiscVideoNiceProjectTv = null;
    target.mDiscVideoContainer = null;
  }
}
