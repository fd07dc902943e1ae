/*
 * Binds a list of Video entries to RecyclerView rows that show a cover image, title and counts,
 * and can play their clip inline with a custom player bar. Only one row plays at a time.
 * mPlayPostion records that row, and the play-icon click copies its VideoView, seek bar and time
 * label into fields that the Handler reads once a second to move the progress display. isPrepared
 * is a single flag shared by all rows; it holds back the play checkbox and seek bar until the
 * current clip is ready. The host calls onScroll with the visible range to stop a row that scrolls
 * away, and addAll to replace the data; the full-screen button passes the URL and position to
 * VideoActivity.
 */
package cn.mivatra.shangji.module.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;
import cn.mivatra.shangji.module.discovery.VideoActivity;
import cn.mivatra.shangji.module.discovery.customview.CustomVideoView;
import cn.mivatra.shangji.module.discovery.entity.Video;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DiscVideoAdapter extends RecyclerView.Adapter<DiscVideoAdapter.ViewHolder> implements Handler.Callback
{
	public static final String TAG="video----";
	private Context context;
	private List<Video> list;
	private int mWidthPixels;
	private int mHeightPixels;
	private boolean isPrepared;
	/**
	 * Position of the row playing inline, or -1 when none is; onBindViewHolder compares each
	 * position with it to choose between the cover and the player.
	 */
	private int mPlayPostion=-1;
	/**
	 * View of the playing row; together with mPlayerProgress and mCurrentTime it is set only by
	 * the play-icon click and read by handleMessage on each tick.
	 */
	private VideoView mVideo;
	//handler标志
	private static final int PROGRESS=1;
	/**
	 * Created with this adapter as its callback, so PROGRESS messages are delivered to
	 * handleMessage on the thread that built the adapter.
	 */
	private Handler mHandler;
	private SeekBar mPlayerProgress;
	private TextView mTotalTime;
	private TextView mCurrentTime;

	/**
	 * Touch-down coordinates, compared on touch-up against threshold (in pixels) to tell a tap
	 * from a drag.
	 */
	private int startX;
	private int startY;
	private int threshold=30;
	private float mLastMotionY;
	private boolean isLandscape;
	private float mLastMotionX;
	private boolean isChangeProgress;

	public DiscVideoAdapter(Context context)
	{
		this.context = context;
		list=new ArrayList<>();
		mWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
		mHeightPixels = context.getResources().getDisplayMetrics().heightPixels;
		mHandler=new Handler(this);
		//Fresco初始化
		Fresco.initialize(context);
	}

	static class ViewHolder extends RecyclerView.ViewHolder
	{
		@Bind(R.id.disc_item_video_title_tv)
		TextView mDiscItemVideoTitleTv;
		@Bind(R.id.disc_item_video_sub_title_tv)
		TextView mDiscItemVideoSubTitleTv;

		@Bind(R.id.video_view)
		CustomVideoView mVideoView;
		@Bind(R.id.player_play)
		CheckBox mPlayerPlay;
		@Bind(R.id.player_current_time)
		TextView mPlayerCurrentTime;
		@Bind(R.id.player_progress)
		SeekBar mPlayerProgress;
		@Bind(R.id.player_total_time)
		TextView mPlayerTotalTime;
		@Bind(R.id.player_full_screen)
		ImageView mPlayerFullScreen;
		@Bind(R.id.disc_item_video_surfaceview)
		RelativeLayout mDiscItemVideoSurfaceview;
		@Bind(R.id.disc_item_video_bg_iv)
		RectangleFrescoView mDiscItemVideoBgIv;
		@Bind(R.id.disc_item_video_play_iv)
		ImageView mDiscItemVideoPlayIv;
		@Bind(R.id.disc_item_video_progressbar)
		ProgressBar mDiscItemVideoProgressbar;
		@Bind(R.id.disc_item_video_time_tv)
		TextView mDiscItemVideoTimeTv;
		@Bind(R.id.disc_item_video_fav_tv)
		TextView mDiscItemVideoFavTv;
		@Bind(R.id.disc_item_video_share_iv)
		ImageView mDiscItemVideoShareIv;


		@Bind(R.id.player_controll_view)
		View mVideoCotroller;

		ViewHolder(View view)
		{
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context)
				.inflate(R.layout.view_item_video, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position)
	{
		//设置进度条不可见
		holder.mDiscItemVideoProgressbar.setVisibility(View.GONE);
		//设置背景iv和播放iv的可见
		if(mPlayPostion==position)
		{
			holder.mDiscItemVideoBgIv.setVisibility(View.GONE);
			holder.mDiscItemVideoPlayIv.setVisibility(View.GONE);
			holder.mDiscItemVideoSurfaceview.setVisibility(View.VISIBLE);
		}else{
			holder.mDiscItemVideoBgIv.setVisibility(View.VISIBLE);
			holder.mDiscItemVideoPlayIv.setVisibility(View.VISIBLE);
			holder.mDiscItemVideoSurfaceview.setVisibility(View.GONE);
		}
		//设置Videoview的宽高
		int height = (int)(mWidthPixels/1.7772512F);
		RelativeLayout.LayoutParams formLayoutParams1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		holder.mVideoView.setLayoutParams(formLayoutParams1);
		//设置Videoview视频资源
		final String videoUrl = list.get(position).getVideo_url();
		// The path is set on every bind, so a recycled holder always loads this row's clip and
		// rebinding the playing row prepares it again.
		holder.mVideoView.setVideoPath(videoUrl);
		//设置背景图片
		String pic = list.get(position).getPic();
		holder.mDiscItemVideoBgIv.load(pic);
		//设置播放次数
		String played = list.get(position).getPlay_times();
		if(!TextUtils.isEmpty(played))
		{
			holder.mDiscItemVideoTimeTv.setText(played);
		}
		//设置播放时长
		String videoLength = list.get(position).getVideo_length();
		if(!TextUtils.isEmpty(videoLength))
		{
			holder.mDiscItemVideoFavTv.setText(videoLength);
		}

		holder.mDiscItemVideoTitleTv.setText(list.get(position).getTitle());
		holder.mDiscItemVideoSubTitleTv.setText(list.get(position).getDescription());
		// Rebinding the playing row clears isPrepared so that the next onPrepared checks the play
		// box again.
		if(mPlayPostion==position)
		{
			isPrepared=false;
		}

		//设置Videoview的监听事件
		holder.mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				//获取视频总时长
				int totalTime = holder.mVideoView.getDuration();
				//显示总时长
				holder.mPlayerTotalTime.setText(formatTime(totalTime));
				//置进度条的最大值
				holder.mPlayerProgress.setMax(totalTime);
				//调用handler更新进度条
				mHandler.removeMessages(PROGRESS);
				// Removing pending messages before sending keeps a single once-a-second tick loop
				// per preparation.
				mHandler.sendEmptyMessage(PROGRESS);

				// setChecked runs while isPrepared is still false, so the checkbox listener does
				// nothing here; the start() requested by the play-icon click is what begins
				// playback once VideoView is prepared.
				if(!isPrepared)
				{
					//设置为播放状态
					holder.mPlayerPlay.setChecked(true);
				}
				isPrepared=true;
				//设置ProgressBar不可见
				holder.mDiscItemVideoProgressbar.setVisibility(View.GONE);
			}
		});
		if(holder.mPlayerFullScreen!=null)
		{
			holder.mPlayerFullScreen.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Unchecking pauses only when the clip is prepared; the position read next goes
				// into the video_position extra.
				holder.mPlayerPlay.setChecked(false);
				//当前进度
				int video_position = holder.mVideoView.getCurrentPosition();
				Intent intent = new Intent(context,VideoActivity.class);
				//视频Url
				intent.putExtra("video_url",videoUrl);
				//当前进度
				intent.putExtra("video_position",video_position);
				// The rebind is queued with the old index; by the time it runs mPlayPostion is -1,
				// so that row shows its cover again.
				notifyItemChanged(mPlayPostion);
				mPlayPostion =-1;
				//开始活动
				context.startActivity(intent);
				if(holder.mDiscItemVideoProgressbar.getVisibility()==View.VISIBLE)
				{
					holder.mDiscItemVideoProgressbar.setVisibility(View.GONE);
				}
			}
		});
		}
			//设置是否播放
		if(holder.mPlayerPlay!=null)
		{
			holder.mPlayerPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView , boolean isChecked)
			{
				//设置播放
				if(isChecked&&isPrepared)
				{
					//开始播放
					holder.mVideoView.start();
					//加载handler发送更新进度条
					mHandler.sendEmptyMessage(PROGRESS);
				}
				//设置为停止
				else if(!isChecked&&isPrepared)
				{
					//设置视频暂停
					holder.mVideoView.pause();
					//移除handlre的回调
					mHandler.removeMessages(PROGRESS);
				}
			}
		});
		}
		//设置进度条监听事件
		if(holder.mPlayerProgress!=null)
		{
			holder.mPlayerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar , int progress , boolean fromUser)
			{
			}

			//开始触摸
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				//视频准备好后才处理
				if(isPrepared)
				{
					//视频暂停
					holder.mVideoView.pause();
				}
			}

			//停止触摸
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				if(isPrepared)
				{
					//当前进度条进度设置给videoView
					holder.mVideoView.seekTo(seekBar.getProgress());
					//开始播放
					holder.mVideoView.start();
				}
			}
		});
		}
		//播放按钮监听事件
		holder.mDiscItemVideoPlayIv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//刷新之前正在播放的条目
				notifyItemChanged(mPlayPostion );
				if(!TextUtils.isEmpty(videoUrl)&&videoUrl.startsWith("http")&&videoUrl.endsWith(".mp4"))
				{
					//设置progressBar的可见
					holder.mDiscItemVideoProgressbar.setVisibility(View.VISIBLE);
					//传递position给mPlayPosition
					mPlayPostion =position;
					// Cleared so that this clip's onPrepared checks the play box; start() called
					// before preparation is held by VideoView until it is prepared.
					isPrepared=false;
					//赋值给成员变量
					mVideo =holder.mVideoView;
					//播放
					holder.mVideoView.start();
					//背景和播放按钮均不可见
					holder.mDiscItemVideoBgIv.setVisibility(View.GONE);
					holder.mDiscItemVideoPlayIv.setVisibility(View.GONE);
					holder.mDiscItemVideoSurfaceview.setVisibility(View.VISIBLE);
					//进度条进度设置为成员变量
					mPlayerProgress =holder.mPlayerProgress;
					//加载时间成员变量
					mTotalTime =holder.mPlayerTotalTime;
					//当前进度成员变量
					mCurrentTime =holder.mPlayerCurrentTime;
				}else{
					Toast.makeText(context , "该视频无法播放" , Toast.LENGTH_SHORT).show();
				}
			}
		});
		//设置播放结束监听事件
		holder.mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				//进度条不可见
				holder.mDiscItemVideoProgressbar.setVisibility(View.GONE);
				//停止播放
				holder.mVideoView.stopPlayback();
				// Completion ends the tick loop and restores the cover and play icon, while
				// mPlayPostion still holds this position.
				mHandler.removeMessages(PROGRESS);
				//设置为false
				isPrepared=false;
				//设置背景可见
				holder.mDiscItemVideoBgIv.setVisibility(View.VISIBLE);
				//设置播放iv按钮可见
				holder.mDiscItemVideoPlayIv.setVisibility(View.VISIBLE);
				//设置视频容器不可见
				holder.mDiscItemVideoSurfaceview.setVisibility(View.GONE);
			}
		});
		//设置videoView的触摸监听事件
		holder.mVideoView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v , MotionEvent event)
			{
				float currentX=event.getX();
				float currentY=event.getY();
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN://点击
						mLastMotionX=currentX;
						mLastMotionY=currentY;
						startX=(int)currentX;
						startY=(int)currentY;
						break;
					//手指抬起
					case MotionEvent.ACTION_UP:
						//没有拖动时，切换控制栏的显示
						if(!(Math.abs(currentX-startX)>threshold)&&!(Math.abs(currentY-startY)>threshold))
						{
							//控制栏是显示的
							if(holder.mVideoCotroller.getVisibility()==View.VISIBLE)
							{
								//加载渐隐动画
								Animation video_controller_exit = AnimationUtils
										.loadAnimation(context,
												R.anim.video_controller_exit);
								//设置退出动画
								holder.mVideoCotroller.startAnimation(video_controller_exit);
								//设置不可见
								holder.mVideoCotroller.setVisibility(View.INVISIBLE);
							}
							//控制栏是不可见的
							else if(holder.mVideoCotroller.getVisibility()==View.INVISIBLE)
							{
								//渐显动画
								Animation video_controller_enter = AnimationUtils
										.loadAnimation(context,
												R.anim.video_controller_enter);
								//设置进入动画
								holder.mVideoCotroller.startAnimation(video_controller_enter);
								//设置可见
								holder.mVideoCotroller.setVisibility(View.VISIBLE);
							}
						}
						break;
					//手指移动
					case MotionEvent.ACTION_MOVE:
				}
				// Returning true consumes ACTION_DOWN, which this listener needs in order to
				// receive the matching ACTION_UP.
				return true;
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return list.size();
	}

	public void addAll(Collection<? extends Video> cc)
	{
		mPlayPostion=-1;
		// Playback and ticks are stopped before the list is replaced, so no old view keeps playing
		// or updating.
		if(mVideo!=null)
		{
			mVideo.stopPlayback();
		}
		mHandler.removeMessages(PROGRESS);
		list.clear();
		list.addAll(cc);
		// Every row rebinds with mPlayPostion at -1, so all rows start showing their covers.
		notifyDataSetChanged();
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case PROGRESS:
				//获取当前播放时间
				int currentPosition = mVideo.getCurrentPosition();
				//设置当前进度条进度
				mPlayerProgress.setProgress(currentPosition);
				//设置当前播放时间
				mCurrentTime.setText(formatTime(currentPosition));
				//1秒后再次发送
				mHandler.sendEmptyMessageDelayed(PROGRESS,1000);
				break;
		}
		return false;
	}

	public static CharSequence formatTime(int millsTime)
	{
		// millsTime is formatted as minutes and seconds of a date value, e.g. 125000 gives "02:05"
		// in a whole-hour time zone; hours are not shown.
		CharSequence r = DateFormat.format("mm:ss", millsTime);
		return r;
	}

	/**
	 * 滑动事件，第一可见item和最后可见item
	 * @param first
	 * @param last
	 */
	public void onScroll(int first, int last)
	{
		//当前position不在可见区间
		if(mPlayPostion<first||mPlayPostion>last)
		{
			//停止播放
			if(mVideo!=null)
			{
				mVideo.stopPlayback();
			}
			mHandler.removeMessages(PROGRESS);
			//调用更新
			notifyItemChanged(mPlayPostion);
			// Reset after notifyItemChanged so the call still targets the old row and its rebind
			// sees no playing position.
			mPlayPostion=-1;
			isPrepared=false;
		}
	}
}
