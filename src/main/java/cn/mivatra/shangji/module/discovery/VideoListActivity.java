/*
 * Hosts video lists under two tabs. A tab click selects that tab, deselects the other, and
 * replaces the container's content with a new DiscoverVideoFragment. That fragment's arguments
 * carry TAG_VIDEO_BIG_CLASS or TAG_VIDEO_NICE_PROJECT under TAG_VIDEO_TYPE. init shows the first
 * tab on creation, and the back button finishes the activity.
 */
package cn.mivatra.shangji.module.discovery;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.discovery.fragment.DiscoverVideoFragment;

/**
 * 功能描述:视频页面入口处容器
 *
 */
public class VideoListActivity extends App28BaseActivity {

	/**
	 * Argument key and the two values stored under it, one per tab.
	 */
	public static final String TAG_VIDEO_TYPE = "video_type";
	public static final int TAG_VIDEO_BIG_CLASS = 0;
	public static final int TAG_VIDEO_NICE_PROJECT = 1;

	@Bind(R.id.disc_video_back)
	ImageView mDiscVideoBack;
	@Bind(R.id.disc_video_big_class_tv)
	TextView mDiscVideoBigClassTv;
	@Bind(R.id.disc_video_nice_project_tv)
	TextView mDiscVideoNiceProjectTv;
	@Bind(R.id.disc_video_container)
	FrameLayout mDiscVideoContainer;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		ButterKnife.bind(this);

		init();
	}

	/**
	 * The screen opens on the big-class tab, so that tab is selected here to match the fragment
	 * shown.
	 */
	private void init() {
		mDiscVideoBigClassTv.setSelected(true);
		DiscoverVideoFragment fragment = new DiscoverVideoFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(TAG_VIDEO_TYPE,TAG_VIDEO_BIG_CLASS);
		fragment.setArguments(bundle);
		// replace discards whatever fragment the container held; each tab switch creates a new
		// instance instead of reusing one.
		getFragmentManager().beginTransaction().replace(R.id.disc_video_container, fragment).commit();
	}


	@OnClick({R.id.disc_video_back, R.id.disc_video_big_class_tv, R.id.disc_video_nice_project_tv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.disc_video_back:
				finish();
				break;
			case R.id.disc_video_big_class_tv:
				mDiscVideoBigClassTv.setSelected(true);
				mDiscVideoNiceProjectTv.setSelected(false);
				DiscoverVideoFragment discoverVideoFragment = new DiscoverVideoFragment();
				// The bundle field is overwritten on each tab click and is passed only to the new
				// fragment.
				bundle = new Bundle();
				bundle.putInt(TAG_VIDEO_TYPE,TAG_VIDEO_BIG_CLASS);
				discoverVideoFragment.setArguments(bundle);
				getFragmentManager().beginTransaction().replace(R.id.disc_video_container,discoverVideoFragment).commit();
				break;
			case R.id.disc_video_nice_project_tv:
				mDiscVideoBigClassTv.setSelected(false);
				mDiscVideoNiceProjectTv.setSelected(true);
				DiscoverVideoFragment discoverVideoFragment1 = new DiscoverVideoFragment();
				bundle = new Bundle();
				bundle.putInt(TAG_VIDEO_TYPE,TAG_VIDEO_NICE_PROJECT);
				discoverVideoFragment1.setArguments(bundle);
				getFragmentManager().beginTransaction().replace(R.id.disc_video_container,discoverVideoFragment1).commit();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
