/*
 * Drives a user-centre panel inside a host Activity: it looks up the panel's views, routes their
 * clicks to other screens, and refreshes the header for logged-in or logged-out state from values
 * in SharePreferenceUtil. A tap on the sign-in card sends a signed POST on a background thread,
 * and dataLoadHandler gets the result back onto the UI thread, stores the sign-in day count and
 * points, and shows a toast. A broadcast receiver registered in the constructor reloads the avatar
 * through brdhandler whenever the home header action is broadcast. Callers pick refershViewLogin
 * or refershViewUnLogin themselves; neither is called from here.
 */
package cn.mivatra.shangji.user.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.PhoneInfoUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.util.Sign;
import cn.mivatra.shangji.common.widget.RoundImageView;
import cn.mivatra.shangji.modules.history.VisitHistoryActivity;
import cn.mivatra.shangji.user.ui.CollectionActivity;
import cn.mivatra.shangji.user.ui.LoginActivity;
import cn.mivatra.shangji.user.ui.PrizeActivity;
import cn.mivatra.shangji.user.ui.SaveMesageHistoryActivity;
import cn.mivatra.shangji.module.settting.SettingActivity;
import cn.mivatra.shangji.user.ui.UserAcountActivity;
import cn.mivatra.shangji.user.util.IconBitmapUtil;
import cn.mivatra.shangji.user.util.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.HashMap;

/**
 * One instance serves as the shared click listener for every clickable view in the panel, so
 * onClick tells them apart only by view id.
 */
public class UserInfoMation implements View.OnClickListener {

	/**
	 * Used to start screens, load resources, show toasts and register the receiver; it is held for
	 * the life of this object.
	 */
	private Activity context;
	private RelativeLayout settingRl;
	private View mBaseView;
	private RelativeLayout msgRl;
	private RelativeLayout favRl;
	private RelativeLayout user_his_rl;
	private RoundImageView usercenter_head_riv;
	private LinearLayout user_login_ll;
	private LinearLayout user_login_info_ll;
	private TextView user_nick_name;
	private TextView user_day;
	private TextView jifen;
	private RelativeLayout user_center_rl;
	private TextView user_login_btntv;
	private RelativeLayout user_jiangpin;
	private TextView card;

	/**
	 * Field initializers run before this body, so myBroadcastReceiver and both handlers exist
	 * before registration. Their no-argument Handler constructors bind to the constructing
	 * thread's Looper, so this must be built on the main thread.
	 */
	public UserInfoMation(Activity ac, View base) {
		this.context = ac;
		this.mBaseView = base;
		initview();
		initlistener();
		IntentFilter intentFilter = new IntentFilter("cn.mivatra.shangji.home.header");
		context.registerReceiver(myBroadcastReceiver, intentFilter);
	}

	/**
	 * Every view is looked up from mBaseView, so the layout passed in must contain all these ids
	 * or the casts and later calls fail.
	 */
	private void initview() {
		settingRl = (RelativeLayout) mBaseView.findViewById(R.id.user_setting_rl);
		favRl = (RelativeLayout) mBaseView.findViewById(R.id.user_fav_ll);
		msgRl = (RelativeLayout) mBaseView.findViewById(R.id.user_msg_rl);
		user_his_rl = (RelativeLayout) mBaseView.findViewById(R.id.user_his_rl);
		user_jiangpin = (RelativeLayout) mBaseView.findViewById(R.id.user_jiangpin);
		usercenter_head_riv = (RoundImageView) mBaseView.findViewById(R.id.usercenter_head_riv);
		user_center_rl = (RelativeLayout) mBaseView.findViewById(R.id.user_center_rl);
		user_login_ll = (LinearLayout) mBaseView.findViewById(R.id.user_login_ll);
		user_login_info_ll = (LinearLayout) mBaseView.findViewById(R.id.user_login_info_ll);
		user_nick_name = (TextView) mBaseView.findViewById(R.id.user_nick_name);
		user_day = (TextView) mBaseView.findViewById(R.id.user_day);
		jifen = (TextView) mBaseView.findViewById(R.id.jifen);
		// Seeds the counters from stored values so they show before any sign-in request completes.
		user_day.setText(SharePreferenceUtil.getSignInDay());
		jifen.setText(SharePreferenceUtil.getIntegration());
		card = (TextView) mBaseView.findViewById(R.id.card);
		user_login_btntv = (TextView) mBaseView.findViewById(R.id.user_login_btntv);
	}

	/**
	 * Needs initview to have run first, because each view here must already be non-null.
	 */
	private void initlistener() {
		settingRl.setOnClickListener(this);
		favRl.setOnClickListener(this);
		msgRl.setOnClickListener(this);
		user_his_rl.setOnClickListener(this);
		user_jiangpin.setOnClickListener(this);
		usercenter_head_riv.setOnClickListener(this);
		user_login_ll.setOnClickListener(this);
		user_login_btntv.setOnClickListener(this);
		card.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		// The avatar's target depends on login state: the account screen when logged in, otherwise
		// the login screen with the same event as the login buttons.
		case R.id.usercenter_head_riv:
			if (SharePreferenceUtil.isLogin()) {
				i = new Intent(context, UserAcountActivity.class);
				context.startActivity(i);
				context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				MobclickAgent.onEvent(context, "u_login_head_click");
				UmsAgent.onEvent(context, "u_login_head_click");
			} else {
				i = new Intent(context, LoginActivity.class);
				context.startActivity(i);
				context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				MobclickAgent.onEvent(context, "u_login_click");
				UmsAgent.onEvent(context, "u_login_click");
			}
			break;
		case R.id.user_login_ll:
			i = new Intent(context, LoginActivity.class);
			context.startActivity(i);
			context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			MobclickAgent.onEvent(context, "u_login_click");
			UmsAgent.onEvent(context, "u_login_click");
			break;
		case R.id.user_login_btntv:
			i = new Intent(context, LoginActivity.class);
			context.startActivity(i);
			context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			MobclickAgent.onEvent(context, "u_login_click");
			UmsAgent.onEvent(context, "u_login_click");
			break;
		// Sends the sign-in request without checking login state here; the user id read inside
		// loadData may be empty.
		case R.id.card:
			loadData();
			MobclickAgent.onEvent(context, "u_sign_click");
			UmsAgent.onEvent(context, "u_sign_click");
			break;
		case R.id.user_msg_rl:
			i = new Intent(context, SaveMesageHistoryActivity.class);
			context.startActivity(i);
			context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			MobclickAgent.onEvent(context, "u_leavemsg_click");
			UmsAgent.onEvent(context, "u_leavemsg_click");
			break;
		case R.id.user_fav_ll:
			i = new Intent(context, CollectionActivity.class);
			context.startActivity(i);
			context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			MobclickAgent.onEvent(context, "u_fav_click");
			UmsAgent.onEvent(context, "u_fav_click");
			break;
		// Unlike the other branches, the prize path sends no analytics event and skips the
		// transition when logged in.
		case R.id.user_jiangpin:
			if (SharePreferenceUtil.isLogin()) {
				i = new Intent(context, PrizeActivity.class);
				context.startActivity(i);
			} else {
				i = new Intent(context, LoginActivity.class);
				context.startActivity(i);
				context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		case R.id.user_his_rl:
			i = new Intent(context, VisitHistoryActivity.class);
			context.startActivity(i);
			context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			MobclickAgent.onEvent(context, "u_his_click");
			UmsAgent.onEvent(context, "u_his_click");
			break;
		case R.id.user_setting_rl:
			i = new Intent(context, SettingActivity.class);
			context.startActivity(i);
			context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			MobclickAgent.onEvent(context, "u_set_click");
			UmsAgent.onEvent(context, "u_set_click");
			break;
		default:
			break;
		}
	}

	/**
	 * The nick name falls back to the phone number, and the view is hidden when both are null or
	 * empty.
	 */
	public void refershViewLogin() {
		String nickName = SharePreferenceUtil.getUserName();
		String phonenumber = SharePreferenceUtil.getPhonenum();
		if (nickName != null && !"".equals(nickName)) {
			user_nick_name.setText(nickName);
		} else if (phonenumber != null && !"".equals(phonenumber)) {
			user_nick_name.setText(phonenumber);
		} else {
			user_nick_name.setVisibility(View.GONE);
		}
		// The avatar comes from the stored portrait, then from a locally saved bitmap, then from
		// the default drawable.
		String portrait = SharePreferenceUtil.getPortrait();
		if (!TextUtils.isEmpty(portrait)) {
			usercenter_head_riv.load(portrait);
		} else {
			Bitmap b = IconBitmapUtil.loadUserIconBitmap();
			if (b != null) {
				usercenter_head_riv.setImageBitmap(b);
			} else {
				usercenter_head_riv.setImageDrawable(context.getResources().getDrawable(R.drawable.default_head));
			}
		}
		// Rereads the counters so a new login shows that account's stored values, then swaps the
		// login prompt for the info block.
		user_day.setText(SharePreferenceUtil.getSignInDay());
		jifen.setText(SharePreferenceUtil.getIntegration());
		user_login_ll.setVisibility(View.GONE);
		user_login_info_ll.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the login prompt and hides the info block, but keeps the avatar fallback so a stored
	 * or local image can still appear.
	 */
	public void refershViewUnLogin() {
		user_center_rl.setVisibility(View.VISIBLE);
		user_login_ll.setVisibility(View.VISIBLE);
		user_login_info_ll.setVisibility(View.GONE);
		String portrait = SharePreferenceUtil.getPortrait();
		if (!TextUtils.isEmpty(portrait)) {
			usercenter_head_riv.load(SharePreferenceUtil.getPortrait());
		} else {
			Bitmap b = IconBitmapUtil.loadUserIconBitmap();
			if (b != null) {
				usercenter_head_riv.setImageBitmap(b);
			} else {
				usercenter_head_riv.setImageDrawable(context.getResources().getDrawable(R.drawable.default_head));
			}
		}
	}

	/**
	 * Networking runs on a new thread so the blocking HttpUtil.post stays off the UI thread.
	 * Results come back only through dataLoadHandler, as what 1 with the raw response or what 2
	 * with the exception.
	 */
	protected void loadData() {

		new Thread() {
			public void run() {
				try {

					try {
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("user_id", SharePreferenceUtil.getUserid());
						String noncestr = Sign.create_nonce_str();
						String im = PhoneInfoUtil.getDeviceId(context);

						String aid = PhoneInfoUtil.getAndroidId(context);
						String serno = PhoneInfoUtil.getSeralNo(context);

						param.put("imei", im);
						param.put("andro_id", aid);
						param.put("serno", serno);
						param.put("nonce_str", noncestr);
						// signing key is derived from the device identifiers
						String secret = "key=" + Sign.md5(im + aid + serno).toUpperCase();
						// The signature covers the five entries already in the map; "sign" is
						// added only afterwards, so it never feeds into its own value.
						param.put("sign", Sign.getSignature(param, secret).toUpperCase());
						// Posts to the user sign-in endpoint; a network or server error throws
						// into the catch below.
						String response = HttpUtil.post("https://api.example/index.php?r=user/userSign", param);
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = response;
						dataLoadHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = e;
						dataLoadHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = e;
					dataLoadHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * Only triggers a refresh; inside onReceive the parameter hides the outer context field, but
	 * neither is used.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent inntent) {
			// Hands the work to brdhandler so the avatar is updated on the main thread.
			brdhandler.sendEmptyMessage(0);
		}
	};

	/**
	 * Reloads only the avatar, and only when logged in; the same three-step fallback as the
	 * refresh methods applies.
	 */
	private Handler brdhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (SharePreferenceUtil.isLogin()) {
				String portrait = SharePreferenceUtil.getPortrait();
				if (!TextUtils.isEmpty(portrait)) {
					usercenter_head_riv.load(SharePreferenceUtil.getPortrait());
				} else {
					Bitmap b = IconBitmapUtil.loadUserIconBitmap();
					if (b != null) {
						usercenter_head_riv.setImageBitmap(b);
					} else {
						usercenter_head_riv.setImageDrawable(context.getResources().getDrawable(R.drawable.default_head));
					}
				}
			}

		}
	};
	/**
	 * Runs on the main thread, so it may touch views and SharePreferenceUtil from the results of
	 * loadData.
	 */
	protected Handler dataLoadHandler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 1:
				Object object = msg.obj;
				// Concatenation turns a null response into the string "null" rather than throwing
				// here; any parsing problem is left to the catch below.
				String json = object + "";
				try {
					JSONObject jo = JSON.parseObject(json);
					String code = jo.getString("errorcode");
					// Only an errorcode of exactly "0" counts as success; any other value shows
					// the server's "msg" text.
					if (!TextUtils.isEmpty(code) && "0".equals(code)) {
						// "items" is read as a string and parsed again, so it may arrive as a
						// nested object or as a JSON-encoded string.
						JSONObject josign = JSON.parseObject(jo.getString("items"));
						String signday = josign.getString("signData");
						// Stores the values first and then reads them back for display, so the
						// screen matches what initview and refershViewLogin will later show.
						SharePreferenceUtil.setSignInDay(signday);
						String integralData = josign.getString("integralData");
						SharePreferenceUtil.setIntegration(integralData);
						user_day.setText(SharePreferenceUtil.getSignInDay());
						jifen.setText(SharePreferenceUtil.getIntegration());
						Util.showSToast(context, "打卡成功");
					} else {
						String ermsg = jo.getString("msg");
						Util.showSToast(context, ermsg);
					}
				} catch (Exception e) {
					Util.showSToast(context, "打卡失败，请重新打卡");
					e.printStackTrace();
				}
				break;
			// The exception in msg.obj is not read here; the thread has already printed its stack
			// trace.
			case 2:
				Util.showSToast(context, "打卡失败，请重新打卡");
				break;
			default:
				break;
			}
		};
	};
}
