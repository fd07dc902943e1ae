/*
 * Assigns the full-screen player's eight views to VideoActivity's fields in bind: the video
 * surface, play toggle, current and total time labels, seek bar, exit-full-screen button, loading
 * indicator and controller overlay. Each lookup is required, so a missing id in the bound layout
 * makes binding fail, and unbind nulls all eight fields.
 */
package cn.mivatra.shangji.module.discovery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.discovery.customview.CustomVideoView;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds a view by id and casts it to the field's declared type. The description
    // string appears in the error raised if the view is absent or has the wrong type.
    view = finder.findRequiredView(source, R.id.disc_video_full_view, "field 'mVideoView'");
    target.mVideoView = (CustomVideoView) finder.castView(view, R.id.disc_video_full_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.player_play, "field 'mPlayerPlay'");
    target.mPlayerPlay = (CheckBox) finder.castView(view, R.id.player_play, "field 'mPlayerPlay'");
    view = finder.findRequiredView(source, R.id.player_current_time, "field 'mCurrentTime'");
    target.mCurrentTime = (TextView) finder.castView(view, R.id.player_current_time, "field 'mCurrentTime'");
    view = finder.findRequiredView(source, R.id.player_progress, "field 'mPlayerProgress'");
    target.mPlayerProgress = (SeekBar) finder.castView(view, R.id.player_progress, "field 'mPlayerProgress'");
    view = finder.findRequiredView(source, R.id.player_total_time, "field 'mPlayerTotalTime'");
    target.mPlayerTotalTime = (TextView) finder.castView(view, R.id.player_total_time, "field 'mPlayerTotalTime'");
    view = finder.findRequiredView(source, R.id.player_full_screen, "field 'mPlayerFullScreen'");
    target.mPlayerFullScreen = (ImageView) finder.castView(view, R.id.player_full_screen, "field 'mPlayerFullScreen'");
    view = finder.findRequiredView(source, R.id.disc_video_full_progress, "field 'mDiscVideoFullProgress'");
    target.mDiscVideoFullProgress = (ProgressBar) finder.castView(view, R.id.disc_video_full_progress, "field 'mDiscVideoFullProgress'");
    // The controller overlay field is a plain View, so it is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.player_controll_view, "field 'mVideoCotroller'");
    target.mVideoCotroller = view;
  }

  /**
   * After this, any listener in VideoActivity that reads these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mPlayerPlay = null;
    target.mCurrentTime = null;
    target.mPlayerProgress = null;
    target.mPlayerTotalTime = null;
    target.mPlayerFullScreen = null;
    target.mDiscVideoFullProgress = null;
    target.mVideoCotroller = null;
  }
}
