/*
 * Connects a DiscVideoAdapter.ViewHolder to the views of its inflated row. bind looks up each view
 * by resource id in the source, casts it to the holder field's type and stores it; unbind clears
 * the same sixteen fields. ButterKnife.bind in the holder's constructor drives bind, so the fields
 * are set before the adapter uses them, and unbind drops the holder's references to the views.
 */
package cn.mivatra.shangji.module.discovery.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;
import cn.mivatra.shangji.module.discovery.customview.CustomVideoView;

/**
 * The type bound on T lets the same binder fill the holder or any subclass of it, because the
 * fields are reached directly on target.
 */
public class DiscVideoAdapter$ViewHolder$$ViewBinder<T extends DiscVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up on its own, so the order of lookups does not change the result, but every
   * id must exist in source or bind stops at the first one missing.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the target field, so a failed lookup or cast reports which field it
    // was, and a missing id fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.disc_item_video_title_tv, "field 'mDiscItemVideoTitleTv'");
    target.mDiscItemVideoTitleTv = finder.castView(view, R.id.disc_item_video_title_tv, "field 'mDiscItemVideoTitleTv'");
    view = finder.findRequiredView(source, R.id.disc_item_video_sub_title_tv, "field 'mDiscItemVideoSubTitleTv'");
    target.mDiscItemVideoSubTitleTv = finder.castView(view, R.id.disc_item_video_sub_title_tv, "field 'mDiscItemVideoSubTitleTv'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    // The cast type comes from the field: video_view must be a CustomVideoView, player_play a
    // CheckBox, player_progress a SeekBar, and so on for the rest.
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.player_play, "field 'mPlayerPlay'");
    target.mPlayerPlay = finder.castView(view, R.id.player_play, "field 'mPlayerPlay'");
    view = finder.findRequiredView(source, R.id.player_current_time, "field 'mPlayerCurrentTime'");
    target.mPlayerCurrentTime = finder.castView(view, R.id.player_current_time, "field 'mPlayerCurrentTime'");
    view = finder.findRequiredView(source, R.id.player_progress, "field 'mPlayerProgress'");
    target.mPlayerProgress = finder.castView(view, R.id.player_progress, "field 'mPlayerProgress'");
    view = finder.findRequiredView(source, R.id.player_total_time, "field 'mPlayerTotalTime'");
    target.mPlayerTotalTime = finder.castView(view, R.id.player_total_time, "field 'mPlayerTotalTime'");
    view = finder.findRequiredView(source, R.id.player_full_screen, "field 'mPlayerFullScreen'");
    target.mPlayerFullScreen = finder.castView(view, R.id.player_full_screen, "field 'mPlayerFullScreen'");
    view = finder.findRequiredView(source, R.id.disc_item_video_surfaceview, "field 'mDiscItemVideoSurfaceview'");
    target.mDiscItemVideoSurfaceview = finder.castView(view, R.id.disc_item_video_surfaceview, "field 'mDiscItemVideoSurfaceview'");
    view = finder.findRequiredView(source, R.id.disc_item_video_bg_iv, "field 'mDiscItemVideoBgIv'");
    target.mDiscItemVideoBgIv = finder.castView(view, R.id.disc_item_video_bg_iv, "field 'mDiscItemVideoBgIv'");
    view = finder.findRequiredView(source, R.id.disc_item_video_play_iv, "field 'mDiscItemVideoPlayIv'");
    target.mDiscItemVideoPlayIv = finder.castView(view, R.id.disc_item_video_play_iv, "field 'mDiscItemVideoPlayIv'");
    view = finder.findRequiredView(source, R.id.disc_item_video_progressbar, "field 'mDiscItemVideoProgressbar'");
    target.mDiscItemVideoProgressbar = finder.castView(view, R.id.disc_item_video_progressbar, "field 'mDiscItemVideoProgressbar'");
    view = finder.findRequiredView(source, R.id.disc_item_video_time_tv, "field 'mDiscItemVideoTimeTv'");
    target.mDiscItemVideoTimeTv = finder.castView(view, R.id.disc_item_video_time_tv, "field 'mDiscItemVideoTimeTv'");
    view = finder.findRequiredView(source, R.id.disc_item_video_fav_tv, "field 'mDiscItemVideoFavTv'");
    target.mDiscItemVideoFavTv = finder.castView(view, R.id.disc_item_video_fav_tv, "field 'mDiscItemVideoFavTv'");
    view = finder.findRequiredView(source, R.id.disc_item_video_share_iv, "field 'mDiscItemVideoShareIv'");
    target.mDiscItemVideoShareIv = finder.castView(view, R.id.disc_item_video_share_iv, "field 'mDiscItemVideoShareIv'");
    // The controller field is a plain View, so the found view is assigned without castView and any
    // view type under this id is accepted.
    view = finder.findRequiredView(source, R.id.player_controll_view, "field 'mVideoCotroller'");
    target.mVideoCotroller = view;
  }

  /**
   * Each assignment made in bind has a matching null here; a field added to bind needs its own
   * line in unbind or the holder keeps that view.
   */
  @Override
  public void unbind(T target) {
    target.mDiscItemVideoTitleTv = null;
    target.mDiscItemVideoSubTitleTv = null;
    target.mVideoView = null;
    target.mPlayerPlay = null;
    target.mPlayerCurrentTime = null;
    target.mPlayerProgress = null;
    target.mPlayerTotalTime = null;
    target.mPlayerFullScreen = null;
    target.mDiscItemVideoSurfaceview = null;
    target.mDiscItemVideoBgIv = null;
    target.mDiscItemVideoPlayIv = null;
    target.mDiscItemVideoProgressbar = null;
    target.mDiscItemVideoTimeTv = null;
    target.mDiscItemVideoFavTv = null;
    target.mDiscItemVideoShareIv = null;
    target.mVideoCotroller = null;
  }
}
