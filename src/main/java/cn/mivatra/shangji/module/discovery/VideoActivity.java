/*
 * Plays one video full screen in landscape, starting at the URL and position passed in the intent.
 * onCreate wires the prepared and completion callbacks, the play toggle, the seek bar and a touch
 * listener. The activity itself is the Handler callback that refreshes the progress bar and
 * elapsed-time label once a second. isPrepared holds back play, pause and seek until the media is
 * ready, and isLandscape, set in onResume, turns on horizontal swipes that seek. Completion or the
 * exit button finishes the activity.
 */
package cn.mivatra.shangji.module.discovery;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.discovery.customview.CustomVideoView;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Discovery Video
 */
public class VideoActivity extends AppCompatActivity implements Handler.Callback {

	@Bind(R.id.disc_video_full_view)
	CustomVideoView mVideoView;
	@Bind(R.id.player_play)
	CheckBox mPlayerPlay;
	@Bind(R.id.player_current_time)
	TextView mCurrentTime;
	@Bind(R.id.player_progress)
	SeekBar mPlayerProgress;
	@Bind(R.id.player_total_time)
	TextView mPlayerTotalTime;
	@Bind(R.id.player_full_screen)
	ImageView mPlayerFullScreen;
	@Bind(R.id.disc_video_full_progress)
	ProgressBar mDiscVideoFullProgress;
	@Bind(R.id.player_controll_view)
	View mVideoCotroller;

	/**
	 * Start offset in milliseconds from the intent; a negative value makes onCreate skip all
	 * setup.
	 */
	private int mCurrentPosition;
	private String mUrl;
	/**
	 * True from the first onPrepared until completion; toggle and seek requests are ignored while
	 * it is false.
	 */
	private boolean isPrepared;
	private Handler mHandler;
	private static final int PROGRESS = 1;
	private int mWidthPixels,mHeightPixels;
	private boolean isLandscape;
	/**
	 * Point of the last classified move, or of ACTION_DOWN, against which each swipe step is
	 * measured.
	 */
	private float mLastMotionX;
	private float mLastMotionY;
	private boolean isChangeProgress;
	private int threshold = 30;//滑动时 x和y的移动距离的阀值,大于这个则判定成滑动
	/**
	 * Touch-down point, compared with the release point on ACTION_UP to tell a tap from a swipe.
	 */
	private int startX,startY;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//set full screen window
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		mCurrentPosition = intent.getIntExtra("video_position",0);
		mUrl = intent.getStringExtra("video_url");

		//nothing to play without a url and a valid start position
		if(TextUtils.isEmpty(mUrl)||mCurrentPosition<0){
			// Returning here leaves mHandler null and no listeners registered, which is why
			// onDestroy checks mHandler first.
			return;
		}

		mWidthPixels = getResources().getDisplayMetrics().widthPixels;
		mHeightPixels = getResources().getDisplayMetrics().heightPixels;

		mHandler = new Handler(this);

		//needed for fresco image library
		Fresco.initialize(this);
		// The loading indicator stays visible until onPrepared hides it.
		mDiscVideoFullProgress.setVisibility(View.VISIBLE);
		// load the data from uri
		mVideoView.setVideoPath(mUrl);
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mDiscVideoFullProgress.setVisibility(View.GONE);
				int duration = mVideoView.getDuration();
				mPlayerTotalTime.setText(formatTime(duration));
				// With the duration in ms as the maximum, every seek bar progress value is a
				// playback position in ms.
				mPlayerProgress.setMax(duration);
				mVideoView.seekTo(mCurrentPosition);
				mVideoView.start();
				mHandler.sendEmptyMessage(PROGRESS);
				// setChecked fires the toggle listener, but isPrepared is still false, so that
				// listener does nothing and start is not called twice; the flag is set only
				// afterwards.
				if(!isPrepared){
					mPlayerPlay.setChecked(true);
				}
				isPrepared = true;
				mDiscVideoFullProgress.setVisibility(View.GONE);
			}
		});

		//退出全屏播放
		mPlayerFullScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if(mPlayerPlay!=null){
			mPlayerPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checking resumes playback and restarts the refresh loop. Unchecking pauses
					// and removes pending PROGRESS messages so the loop stops.
					if(isChecked&&isPrepared){
						mVideoView.start();
						mHandler.sendEmptyMessage(PROGRESS);
					}else if(!isChecked&&isPrepared){
						mVideoView.pause();
						mHandler.removeMessages(PROGRESS);
					}
				}
			});
		}

		if(mPlayerProgress!=null){
			mPlayerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// Playback pauses while the thumb is dragged and resumes at the released
					// progress, which is a ms position.
					if(isPrepared) mVideoView.pause();
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					if(isPrepared) {
						mVideoView.seekTo(seekBar.getProgress());
						mVideoView.start();
					}
				}
			});
		}
		//对播放完成的监听
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mDiscVideoFullProgress.setVisibility(View.GONE);
				mVideoView.stopPlayback();
				// Clearing the flag makes later toggle or seek events leave the stopped player
				// alone.
				isPrepared = false;
				finish();
			}
		});
		mVideoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The listener returns true for every event, so the video view keeps receiving the
				// move and up events of each gesture.
				float currentX = event.getX();
				float currentY = event.getY();
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						mLastMotionX = currentX;
						mLastMotionY = currentY;
						//滑动之前x,y坐标
						startX = (int) currentX;
						startY = (int) currentY;
						break;
					case MotionEvent.ACTION_MOVE:
						// Deltas are measured from the last classified point, not from the
						// touch-down point.
						float currentDeltaX = event.getX()-mLastMotionX;
						float currentDeltaY = event.getY()-mLastMotionY;
						float deltaX = Math.abs(currentDeltaX);
						float deltaY = Math.abs(currentDeltaY);
						//当前横屏时,进行滑动判断,否则屏蔽所有滑动事件
						if(isLandscape){
							//1.水平,垂直方向都大于阀值,2.只有水平方向大于阀值,3.只有垂直方向大于阀值
							if(deltaX>threshold&deltaY>threshold){
								// When both axes pass the threshold, the larger one decides. For
								// example, a 40 px horizontal and 35 px vertical step counts as a
								// seek.
								if(deltaX>deltaY){
									isChangeProgress = true;
								}else {
									isChangeProgress = false;
								}
							}else if(deltaX>threshold&deltaY<threshold){
								isChangeProgress = true;
							}else if(deltaY>threshold&deltaX<threshold){
								isChangeProgress = false;
							}else{
								// Returning here keeps the reference point, so small moves add up
								// until one axis passes the threshold.
								return true;
							}
							//如果为处理进度事件
							if(isChangeProgress){
								//如果往右滑动
								if(currentDeltaX>0){
									fastForward(currentDeltaX);
								}else {
									fastRewind(currentDeltaX);
								}
							}
							mLastMotionX = currentX;
							mLastMotionY = currentY;
						}
						break;

					case MotionEvent.ACTION_UP:

						//解析这次滑动是什么滑动------控件隐藏 or 显示---------
						if(Math.abs(currentX-startX)>threshold||Math.abs(currentY-startY)>threshold) {
							// A release more than 30 px from the touch-down point on either axis
							// counts as a swipe and leaves the controller unchanged.
							break;
						}

						//当前处于显示状态,则动画 ---》隐藏
						if(mVideoCotroller.getVisibility()==View.VISIBLE){
							// A tap toggles the overlay with an animation. A GONE overlay matches
							// neither branch.
							Animation video_controller_exit = AnimationUtils.loadAnimation(VideoActivity.this, R.anim.video_controller_exit);
							mVideoCotroller.startAnimation(video_controller_exit);
							mVideoCotroller.setVisibility(View.INVISIBLE);
							//当前处于隐藏状态,则动画 ---》显示
						}else if(mVideoCotroller.getVisibility()==View.INVISIBLE){
							Animation video_controller_enter = AnimationUtils.loadAnimation(VideoActivity.this, R.anim.video_controller_enter);
							mVideoCotroller.startAnimation(video_controller_enter);
							mVideoCotroller.setVisibility(View.VISIBLE);
						}

						break;
				}
				return true;
			}
		});

	}

	/**
	 * 实现handler接口
	 * @param msg
	 * @return
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Each PROGRESS message updates the bar and label from the player and posts the next one a
		// second later. The loop runs until removeMessages cancels it.
		switch (msg.what){
			case PROGRESS:
				int currentPosition = mVideoView.getCurrentPosition();
				mPlayerProgress.setProgress(currentPosition);
				mCurrentTime.setText(formatTime(currentPosition));
				mHandler.sendEmptyMessageDelayed(PROGRESS,1000);
				break;
		}
		return true;
	}

	/*
		时间转换: ms---》mm:ss
	 */
	public static CharSequence formatTime(int millsTime){
		// Reads the value as a timestamp and keeps its minutes and seconds; for example, 65000 ms
		// gives 01:05.
		return DateFormat.format("mm:ss",millsTime);
	}

	/* 向右滑动时进行快进操作
	@param currentDeltaX  向右滑动的距离
 	*/
	private void fastForward(float currentDeltaX) {
		int currentPosition = mVideoView.getCurrentPosition();
		int duration = mVideoView.getDuration();
		// The offset is 0.2 × duration × swipe distance / screen height. With a 60000 ms video, a
		// 100 px step and a 1080 px height, that is about 1111 ms forward.
		float futureTime = 0.2f*duration*currentDeltaX/mHeightPixels;
		int seekToTime = (int) (currentPosition+futureTime);
		//如果小于总时长
		if(seekToTime<=duration){
			mVideoView.seekTo(seekToTime);
			mPlayerProgress.setProgress(seekToTime);
			mCurrentTime.setText(formatTime(seekToTime));
		}else {
			mVideoView.seekTo(duration);
			mPlayerProgress.setProgress(duration);
			mCurrentTime.setText(formatTime(duration));
		}
	}

	/* 向左滑动时进行快退操作
	@param currentDeltaX  向左滑动的距离(负值)
 	*/
	private void fastRewind(float currentDeltaX) {
		int currentPosition = mVideoView.getCurrentPosition();
		int duration = mVideoView.getDuration();
		// currentDeltaX is negative here, so the same formula gives a backward offset; −100 px in
		// the case above moves about 1111 ms back.
		float futureTime = 0.2f*duration*currentDeltaX/mHeightPixels;
		int seekToTime = (int) (currentPosition+futureTime);
		if(seekToTime>=0){
			mVideoView.seekTo(seekToTime);
			mPlayerProgress.setProgress(seekToTime);
			mCurrentTime.setText(formatTime(seekToTime));
		}else {
			mVideoView.seekTo(0);
			mPlayerProgress.setProgress(0);
			mCurrentTime.setText(formatTime(0));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Landscape is forced on every resume, then isLandscape lets the touch listener act on
		// swipes.
		if(getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		isLandscape = true;
	}

	@Override
	protected void onDestroy() {
		if(mHandler!=null){
			// Stops the refresh loop so no PROGRESS message reaches handleMessage after
			// destruction.
			mHandler.removeMessages(PROGRESS);
		}
		super.onDestroy();
	}
}
