/*
 * Shows the about screen with the installed version name, a link to the service page, a phone-call
 * row and a manual update check. Clicking the update row passes a Handler to UpdateLogic.update.
 * The handler reads an int "flag" from the message bundle, stores the returned CheckUpdateBean in
 * a field and shows the confirm dialog built in init when the server's version code is higher than
 * the installed one. The dialog's update button reads that stored bean, and it can only be tapped
 * after the handler has set it.
 */
package cn.mivatra.shangji.module.settting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.commom.entity.CheckUpdateBean;
import cn.mivatra.shangji.common.util.APKDownloadUtil;
import cn.mivatra.shangji.common.util.TelephonyUtil;
import cn.mivatra.shangji.modules.more.ui.ServiceConActivity;
import cn.mivatra.shangji.update.UpdateLogic;

import com.fennolio.bal.util.PackageUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

/**
 * 关于
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {
	/**
	 * Built once in init and shown only from the update handler; the cancel button dismisses it
	 * through this field.
	 */
	private Dialog alertDialog;
	private LinearLayout ab_service_ll;
	private LinearLayout ab_check_update_ll;
	private LinearLayout ab_phone_ll;
	private LinearLayout ab_share_ll;
	private TextView ab_ver;
	private ImageView backIv;
	/**
	 * Set by the update handler on flag 1 and read by the dialog's update button for the download
	 * URL.
	 */
	private CheckUpdateBean checkUpdateBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		init();
		PushAgent.getInstance(this).onAppStart();
	}

	private void init() {
		alertDialog = new AlertDialog.Builder(this).setMessage("检查到新版本")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// A tap while the static APK_DOWNLOADING flag is already true does
						// nothing, so this button starts no second download until something resets
						// the flag.
						if (!APKDownloadUtil.APK_DOWNLOADING) {
							APKDownloadUtil.APK_DOWNLOADING = true;
							APKDownloadUtil.bind(AboutUsActivity.this, getPackageName(), "28.apk");
							APKDownloadUtil.installUpdateApk(checkUpdateBean.getDownLoadUrl(), "28.apk", "");
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (alertDialog != null) {
							alertDialog.cancel();
						}
					}
				}).create();

		ab_service_ll = (LinearLayout) findViewById(R.id.ab_service_ll);
		ab_check_update_ll = (LinearLayout) findViewById(R.id.ab_check_update_ll);
		ab_phone_ll = (LinearLayout) findViewById(R.id.ab_phone_ll);
		ab_share_ll = (LinearLayout) findViewById(R.id.ab_share_ll);
		backIv = (ImageView) findViewById(R.id.ab_back_iv);
		ab_ver = (TextView) findViewById(R.id.ab_ver);
		// Prefixes the installed version name with V; for example, version name 3.1 shows as V3.1.
		ab_ver.setText("V" + PackageUtil.getAppVersionName());
		backIv.setOnClickListener(this);
		ab_service_ll.setOnClickListener(this);
		ab_check_update_ll.setOnClickListener(this);
		ab_phone_ll.setOnClickListener(this);
		ab_share_ll.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the calls in onPause; removing one side leaves the page and session tracking
		// unbalanced.
		MobclickAgent.onPageStart("AboutActivity");
		MobclickAgent.onResume(this);
		UmsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AboutActivity");
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_back_iv:
			finish();
			// Runs right after finish so the closing screen slides out to the right instead of
			// using the default exit animation.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.ab_service_ll:
			Intent i = new Intent();
			i.setClass(this, ServiceConActivity.class);
			startActivity(i);
			break;
		case R.id.ab_check_update_ll:
			// The Handler is created on the UI thread during this click, so handleMessage runs on
			// the main looper and may show dialogs and toasts.
			UpdateLogic.update(new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					int flag = msg.getData().getInt("flag");
					switch (flag) {
					case 1: // 版本有更新
						// Kept in the field so the dialog's update button can later read the
						// download URL.
						checkUpdateBean = (CheckUpdateBean) msg.getData().getSerializable("message");
						int curCode = PackageUtil.getAppVersionCode();
						// verCode arrives as a string and is parsed here. For example, installed
						// code 5 against server code 6 opens the dialog, while 6 against 6 shows
						// the already-latest toast. A non-numeric value throws
						// NumberFormatException.
						int severCode = Integer.valueOf(checkUpdateBean.getVerCode());
						if (curCode < severCode) {
							alertDialog.show();
						} else {
							Toast.makeText(AboutUsActivity.this, "已经是最新版", Toast.LENGTH_SHORT).show();
						}
						break;
					case 2: // 版本更新提示过错
						// The failure toast appears only when msg.obj is not an Exception.
						if (msg.obj != null && msg.obj instanceof Exception) {
							Exception e = (Exception) msg.obj;
							if (e.getMessage() != null && e.getMessage().contains("net is not Active")) {
							}
						} else {
							Toast.makeText(getApplicationContext(), "检查失败", Toast.LENGTH_LONG).show();
						}

						break;
					default:
						break;
					}

				}
			}, this);

			break;
		case R.id.ab_phone_ll:
			TelephonyUtil.makeCall(this, "4000000000");
			break;
		default:
			break;
		}

	}
}
