/*
 * Shows and edits the logged-in user's account. onResume calls refreshView to read the nickname,
 * phone and portrait from SharePreferenceUtil, so changes made in the head, nickname and phone
 * pages appear on return. Row clicks open those pages; the nickname page is started for a result,
 * and the name it returns is shown at once. Logout clears the saved login data, broadcasts a
 * header refresh and closes the page.
 */
package cn.mivatra.shangji.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.RoundImageView;
import cn.mivatra.shangji.user.sina.SinawbComponent;
import cn.mivatra.shangji.user.util.IconBitmapUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

/**
 * 我的账户：头像、昵称、手机号，退出登录
 */
public class UserAcountActivity extends Activity implements OnClickListener {

	/** 修改昵称 */
	private static final int REQUEST_NICKNAME = 1;

	private ImageView returnIv;
	private TextView titleTv;
	private RelativeLayout headRl;
	private RoundImageView headRiv;
	private RelativeLayout nicknameRl;
	private TextView nicknameTv;
	private RelativeLayout phoneRl;
	private TextView phoneTv;
	private Button logoutBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_acount);
		findView();
		init();
		PushAgent.getInstance(this).onAppStart();
	}

	protected void findView() {
		returnIv = (ImageView) findViewById(R.id.title_left_iv);
		titleTv = (TextView) findViewById(R.id.title_middle_tv);
		headRl = (RelativeLayout) findViewById(R.id.acount_head_rl);
		headRiv = (RoundImageView) findViewById(R.id.acount_head_riv);
		nicknameRl = (RelativeLayout) findViewById(R.id.acount_nickname_rl);
		nicknameTv = (TextView) findViewById(R.id.acount_nickname_tv);
		phoneRl = (RelativeLayout) findViewById(R.id.acount_phone_rl);
		phoneTv = (TextView) findViewById(R.id.acount_phone_tv);
		logoutBtn = (Button) findViewById(R.id.acount_logout_btn);
	}

	protected void init() {
		titleTv.setText("我的账户");
		titleTv.setTextColor(getResources().getColor(R.color.style_cl));
		titleTv.setVisibility(View.VISIBLE);
		returnIv.setOnClickListener(this);
		headRl.setOnClickListener(this);
		nicknameRl.setOnClickListener(this);
		phoneRl.setOnClickListener(this);
		logoutBtn.setOnClickListener(this);
	}

	/**
	 * 显示账户信息（修改手机号、头像后回到本页时刷新）
	 */
	private void refreshView() {
		// Called from onResume rather than onCreate, so the values are read again each time the
		// user comes back from an editing page.
		nicknameTv.setText(SharePreferenceUtil.getUserName());
		phoneTv.setText(SharePreferenceUtil.getPhonenum());
		String portrait = SharePreferenceUtil.getPortrait();
		// Image source order: a non-empty saved portrait link first, then the locally saved icon
		// bitmap, then the bundled default head.
		if (!TextUtils.isEmpty(portrait)) {
			headRiv.load(portrait);
		} else {
			Bitmap b = IconBitmapUtil.loadUserIconBitmap();
			if (b != null) {
				headRiv.setImageBitmap(b);
			} else {
				headRiv.setImageResource(R.drawable.default_head);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.title_left_iv:
			close();
			break;
		case R.id.acount_head_rl:
			i = new Intent(this, HeadModifyActivity.class);
			startActivity(i);
			break;
		case R.id.acount_nickname_rl:
			i = new Intent(this, NameSettingActivity.class);
			// Only this row uses a request code; the other pages show their changes through
			// refreshView in onResume.
			startActivityForResult(i, REQUEST_NICKNAME);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.acount_phone_rl:
			i = new Intent(this, ModifyMobileNumActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.acount_logout_btn:
			logout();
			MobclickAgent.onEvent(this, "u_logout_click");
			UmsAgent.onEvent(this, "u_logout_click");
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录：清除本地的账户信息和头像，通知用户中心刷新
	 */
	private void logout() {
		// Removes the local icon and the Weibo token, then sets the login flag to false and resets
		// each profile, token, sign-in and integration value to an empty string, so the getters
		// read as logged out.
		IconBitmapUtil.deleteUserIconBitmap();
		SinawbComponent.logout(this);
		SharePreferenceUtil.setIsLogin(false);
		SharePreferenceUtil.setUserid("");
		SharePreferenceUtil.setUserName("");
		SharePreferenceUtil.setPhonenum("");
		SharePreferenceUtil.setPortrait("");
		SharePreferenceUtil.setSex("");
		SharePreferenceUtil.setAccessToken("");
		SharePreferenceUtil.setTokenExpires("");
		SharePreferenceUtil.setSignInDay("");
		SharePreferenceUtil.setIntegration("");

		// Sent after the stored data is cleared, so any receiver that reads SharePreferenceUtil
		// sees the logged-out values.
		Intent intent = new Intent("cn.mivatra.shangji.home.header");
		sendBroadcast(intent);
		close();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the nickname page that carries data updates the label; cancelled
		// or empty results leave it unchanged.
		if (requestCode == REQUEST_NICKNAME && resultCode == RESULT_OK && data != null) {
			nicknameTv.setText(data.getStringExtra("nickname"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled like the title back arrow and closes the page with the slide-right
		// animation.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void close() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// refreshView runs before the statistics calls on every resume, including the first one
		// after onCreate.
		refreshView();
		MobclickAgent.onPageStart("UserAcountActivity"); // 统计页面
		MobclickAgent.onResume(this);
		UmsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserAcountActivity"); // 统计页面结束
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
	}
}
