/*
 * Shows and edits the app settings. Four check boxes mirror boolean preferences read and written
 * through SharePreferenceUtil, a row shows the image loader's disk cache size and clears it, and
 * other rows open feedback, the market listing and an about screen. onCreate inflates the layout
 * and registers the activity with MyActivityManager. It then calls findView, which must come first
 * because init wires listeners onto the views it binds. Cache clearing runs on a worker thread and
 * reports back through fileDeleteHandler, which updates the label on the main thread.
 */
package cn.mivatra.shangji.module.settting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.user.ui.FeedbackActivity;
import cn.mivatra.shangji.user.util.MyActivityManager;

import com.fennolio.bal.util.FileUtil;
import com.fennolio.bal.util.PackageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.math.BigDecimal;

public class SettingActivity extends Activity {
	private ImageView backIv;
	private CheckBox pushMessageCb;
	private CheckBox cache23gCb;
	private CheckBox upload23gCb;
	private CheckBox checkUpdateCb;
	private LinearLayout cleanCacheLl;
	private TextView cleanCacheTv;
	private LinearLayout feedbackLl;
	private LinearLayout gradeLl;
	private TextView curVersionTv;
	private LinearLayout aboutUsLl;

	public static final int IF_NOT_LOGIN = 0x0601;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; once content is added the platform
		// throws instead of hiding the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_setting);
		MyActivityManager.getInstance().pushActivity(this);
		findView();
		init();

		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingActivity");
		MobclickAgent.onResume(this);
		UmsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity");
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
	}

	protected void findView() {
		backIv = (ImageView) findViewById(R.id.setting_back_iv);
		pushMessageCb = (CheckBox) findViewById(R.id.setting_push_message_cb);
		cache23gCb = (CheckBox) findViewById(R.id.setting_23g_cache_cb);
		upload23gCb = (CheckBox) findViewById(R.id.setting_23g_upload_cb);
		checkUpdateCb = (CheckBox) findViewById(R.id.setting_check_update_cb);
		cleanCacheLl = (LinearLayout) findViewById(R.id.setting_clean_cache_ll);
		cleanCacheTv = (TextView) findViewById(R.id.setting_clean_cache_tv);
		feedbackLl = (LinearLayout) findViewById(R.id.setting_feedback_ll);
		gradeLl = (LinearLayout) findViewById(R.id.setting_grade_ll);
		curVersionTv = (TextView) findViewById(R.id.setting_cur_version_tv);
		aboutUsLl = (LinearLayout) findViewById(R.id.setting_about_us_ll);
	}

	protected void init() {
		// On API levels above 10 the check box labels are blanked so only the boxes show; on older
		// levels the layout's text stays.
		if (Build.VERSION.SDK_INT > 10) {
			pushMessageCb.setText("");
			cache23gCb.setText("");
			upload23gCb.setText("");
			checkUpdateCb.setText("");
		}

		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		// Each box is set from its stored value before its listener is attached, so this initial
		// setChecked does not write the preference back; after that every toggle is saved at once.
		pushMessageCb.setChecked(SharePreferenceUtil.isPushMessage());
		pushMessageCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharePreferenceUtil.setIsPushMessage(isChecked);
			}
		});
		cache23gCb.setChecked(SharePreferenceUtil.is23gCache());
		cache23gCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharePreferenceUtil.setIs23gCache(isChecked);
			}
		});
		upload23gCb.setChecked(SharePreferenceUtil.is23gUpload());
		upload23gCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharePreferenceUtil.setIs23gUpload(isChecked);
			}
		});
		checkUpdateCb.setChecked(SharePreferenceUtil.isCheckUpdate());
		checkUpdateCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharePreferenceUtil.setIsCheckUpdate(isChecked);
			}
		});
		// The size is computed synchronously on the main thread while the screen is being set up.
		caculateCacheFolderSize();
		cleanCacheLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the disk cache is file I/O, so it runs on a new thread; message what=1
				// hands control back to fileDeleteHandler, because views may only be touched on
				// the main thread.
				new Thread() {
					@Override
					public void run() {
						ImageLoader.getInstance().clearDiskCache();
						fileDeleteHandler.sendEmptyMessage(1);
					}
				}.start();

			}
		});
		feedbackLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, FeedbackActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		gradeLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Opens this app's own listing through the market scheme; if no app handles
					// that link, startActivity throws and the catch only logs it, so the tap does
					// nothing.
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The version name from PackageUtil is wrapped in a fixed label and set once, at setup.
		curVersionTv.setText("(当前版本:" + PackageUtil.getAppVersionName() + ")");
		aboutUsLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, AboutUsActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler fileDeleteHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(SettingActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
					cleanCacheTv.setText("0.0KB");
					break;
				case 2:
					Toast.makeText(SettingActivity.this, "清除失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	/**
	 * Reads the cache folder size in KB; if the lookup throws, the size stays 0 and shows "0.0KB".
	 * Above 1024 KB it is converted to MB, e.g. 2560 KB gives 2.5 and "2.5MB", while exactly 1024
	 * stays "1024.0KB".
	 */
	private void caculateCacheFolderSize() {
		double cacheSize = 0;
		try {
			cacheSize = FileUtil.getFolderSizeKB(ImageLoader.getInstance().getDiskCache().getDirectory());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String size = "";
		if (cacheSize > 1024) {
			cacheSize = cacheSize / 1024;
			size = getDouble(cacheSize) + "MB";
		} else {
			size = getDouble(cacheSize) + "KB";
		}

		cleanCacheTv.setText(size);
	}

	@SuppressLint("HandlerLeak")
	private Handler settingHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(SettingActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(SettingActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	/**
	 * Rounds to two decimals, half up, and returns a double, so 3.14159 becomes 3.14 and 2.50
	 * prints as "2.5". new BigDecimal(double) uses the exact binary value, so an input stored just
	 * below a half, such as 1.005, rounds down to 1.0.
	 */
	private double getDouble(double input) {
		BigDecimal bd = new BigDecimal(input);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

		return bd.doubleValue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The manager that this activity joined in onCreate is asked to clear all its activities
		// when this screen is destroyed.
		MyActivityManager.getInstance().clearAllActivity();
	}

}
