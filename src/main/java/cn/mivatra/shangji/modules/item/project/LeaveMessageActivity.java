/*
 * Shows a full-screen form over a blurred background where a user leaves a name, phone number and
 * message about the project passed in the intent as "entity", then posts it to a server as a
 * signed request. A submit click runs check, then isleavemsg against a local table keyed by
 * project id, then sendmsg on a worker thread. The worker reports back through sendConsultHandler
 * with what code 1, 2 or OTHER. On success the handler records the message locally through
 * msgHistory and doFav, which starts the 24-hour window that keeps the submit button disabled. The
 * isConsultSending and issaveing flags stop a second request or save from starting while one is
 * running.
 */
package cn.mivatra.shangji.modules.item.project;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.ZwApplication;
import cn.mivatra.shangji.ZwService;
import cn.mivatra.shangji.blur.BlurBehind;
import cn.mivatra.shangji.common.db.DaoSession;
import cn.mivatra.shangji.common.db.SaveMessageBean;
import cn.mivatra.shangji.common.db.SaveMessageBeanDao;
import cn.mivatra.shangji.common.util.BitmapUtil;
import cn.mivatra.shangji.common.util.PhoneInfoUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.util.Sign;
import cn.mivatra.shangji.modules.base.ZwBaseActivity;
import cn.mivatra.shangji.modules.item.project.entity.DetailEntity;
import cn.mivatra.shangji.user.util.TaskUtil;
import cn.mivatra.shangji.user.util.Util;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LeaveMessageActivity extends ZwBaseActivity {

	private TextView text;
	private ImageView close;
	private EditText nameEt;
	private EditText phoneEt;
	private EditText contentEt;
	private LinearLayout submitBtn;
	/**
	 * What code sent when the server answers errorcode "2"; 1 means success and 2 means failure.
	 */
	public static final int OTHER = 3;
	private String phoneStr = "";
	private ImageView image;
	private DetailEntity entity;
	
	Handler handler = new Handler() ;

	@SuppressLint("HandlerLeak")
	private Handler sendConsultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				Util.showSToast(LeaveMessageActivity.this, "提交成功");
				InputMethodManager imm = (InputMethodManager) LeaveMessageActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(contentEt.getWindowToken(), 0); // 隐藏键盘

				// ZwService is started only for a logged-in user with a non-empty user id; a
				// failure to start it is printed and does not stop the success path.
				if (SharePreferenceUtil.isLogin() && !TextUtils.isEmpty(SharePreferenceUtil.getUserid())) {

					try {
						Intent i = new Intent();
						i.setClass(LeaveMessageActivity.this, ZwService.class);

						startService(i);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// Saves or re-stamps the local record on a background thread, which starts the
				// 24-hour window that isleavemsg checks.
				msgHistory();
				
				refreshMsgbtn();
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
				break;
			case 2:
				if (msg.obj != null && (msg.obj instanceof Exception)) {
					Exception e = ((Exception) msg.obj);
					if (e != null && e.getMessage() != null) {
						// Only an exception whose message contains this text shows the network
						// toast; any other exception ends with no toast.
						if (e.getMessage().contains("net is not Active")) {
							Util.showSToast(LeaveMessageActivity.this, "网络连接失败，请检查您的网络");
						}
					}

				} else if (msg.obj != null && (msg.obj instanceof String)) {

					Util.showSToast(LeaveMessageActivity.this, (String) msg.obj);

				} else {
					// Reached when obj is null; the literal 1 is Toast.LENGTH_LONG.
					Toast.makeText(LeaveMessageActivity.this, "提交失败", 1).show();
				}

				break;
			case OTHER:
				// Sets the shared application flag to 1 and closes, with no toast and no local
				// save.
				ZwApplication.flag = 1;
				finish();
				break;
			default:
				break;
			}
			// Runs after every message, default included, so the loading dialog shown on submit is
			// closed and sendmsg can start again.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			isConsultSending = false;

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);  
		// Must come before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_leave_message);
		// Read before findView and init because refreshMsgbtn and the click handler use it; when
		// it is null, isleavemsg returns false.
		entity = (DetailEntity) getIntent().getSerializableExtra("entity");
		findView();
		init();
		PushAgent.getInstance(this).onAppStart();    //在启动应用时开启推送服务
		// Blurs the screen behind this activity at alpha 50 with a gray filter.
		BlurBehind.getInstance()
			.withAlpha(50)
			.withFilterColor(Color.parseColor("#555555"))
			.setBackground(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// ///////////////////////////////////////////
	// 友盟统计
	// ///////////////////////////////////////////
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LeaveMessageActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		UmsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LeaveMessageActivity"); // 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);

	}

	protected void findView() {
		image = (ImageView) findViewById(R.id.picture);
		text = (TextView) findViewById(R.id.text);
		close = (ImageView) findViewById(R.id.close);
		nameEt = (EditText) findViewById(R.id.user_name);
		phoneEt = (EditText) findViewById(R.id.phone_number);
		contentEt = (EditText) findViewById(R.id.save_msg);
		submitBtn = (LinearLayout) findViewById(R.id.submit);
		
		//优先判断本地是否保存了有上次输入的电话号
		phoneStr = SharePreferenceUtil.getLastConsultPhone();
		// Falls back to the account phone number when no consult phone was stored; sendmsg stores
		// the typed phone on each send.
		if(TextUtils.isEmpty(phoneStr)){
			phoneStr = SharePreferenceUtil.getPhonenum();
		}
		phoneEt.setText(phoneStr);
	}

	protected void init() {
		// dao must be set here, before refreshMsgbtn a few lines below runs isleavemsg.
		daoSession = ZwApplication.getDaoSession(this);
		dao = daoSession.getSaveMessageBeanDao();

		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation comes first; the isleavemsg recheck then blocks a send for a project
				// messaged within 24 hours, even if the button is still enabled.
				if (check()) {
					if (!isleavemsg(entity)) {
						dialog.showLoading();
						sendmsg();
					}
				}
			}
		});
		refreshMsgbtn();
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	/**
	 * 刷新留言按钮状态
	 */
	private void refreshMsgbtn() {
		// 装入留言按钮状态
		if (isleavemsg(entity)) {
			// Both flags are cleared so the layout neither takes clicks nor shows as active.
			submitBtn.setClickable(false);
			submitBtn.setEnabled(false);
		} else {
			submitBtn.setClickable(true);
			submitBtn.setEnabled(true);
		}

	}

	private SaveMessageBeanDao dao;

	private DaoSession daoSession;
	
	private boolean issaveing = false;
	private boolean isConsultSending = false;

	/**
	 * 判断24小时内是否留言过项目
	 */
	private boolean isleavemsg(DetailEntity entity) {
		boolean exists = false;
		if (entity != null) {
			// Only the first matching row is examined; doFav also keeps one row per project by
			// updating it.
			List<SaveMessageBean> results = dao.queryBuilder().where(SaveMessageBeanDao.Properties.Project_id.eq(entity.getProject_id())).list();
			if (results != null && results.size() > 0) {
				exists = true;
				SaveMessageBean bean = results.get(0);
				if(bean != null){
					Date date = bean.getFavtime();
					long time = date.getTime();
					long tem = System.currentTimeMillis() - time;
					// The result is true only when the stored time is at most 24 hours old.
					// 24*60*60*1000 is 86,400,000 ms; a record stamped 25 hours ago gives
					// 90,000,000, above the limit, so the result is false.
					if(tem > 24*60*60*1000){
						exists = false;
					}
				}
			}
		}

		return exists;
	}

	/**
	 * Keeps one record per project for the sent message: an existing row gets only a new time, so
	 * its saved content stays as first written, while a new row copies the project details and the
	 * current message text. Errors are printed and swallowed.
	 */
	private void doFav(final DetailEntity entity) {
		try {

			if (entity != null) {
				List<SaveMessageBean> results = dao.queryBuilder().where(SaveMessageBeanDao.Properties.Project_id.eq(entity.getProject_id())).list();

				if (results != null && results.size() > 0) {
					// 修改 保存时间
					SaveMessageBean sms = results.get(0);
					sms.setFavtime(new Date());
					dao.update(sms);
				} else {
					// 将DetailEntity 转化为 SaveMessageBean
					SaveMessageBean pshb = new SaveMessageBean();
					pshb.setFavtime(new Date());

					pshb.setAdvantage(entity.getAdvantage());
					pshb.setCompanyIntro(entity.getCompanyIntro());
					pshb.setCompanyName(entity.getCompanyName());
					pshb.setDefault_class(entity.getDefault_class());
					pshb.setIntro(entity.getIntro());
					pshb.setIs_honesty(entity.getIs_honesty());
					pshb.setIs_hot(entity.getIs_hot());
					pshb.setJoin_strategy(entity.getJoin_strategy());
					pshb.setKefu53user(entity.getKefu53user());
					pshb.setManagement_items(entity.getManagement_items());
					pshb.setMoney(entity.getMoney());
					pshb.setPic(entity.getPic());
					pshb.setProject_id(entity.getProject_id());
					pshb.setProvince(entity.getProvince());
					pshb.setTel(entity.getTel());
					pshb.setTitle(entity.getTitle());
					pshb.setXingji(entity.getXingji());
					pshb.setContent(contentEt.getText()==null?"":contentEt.getText().toString());

					dao.insert(pshb);

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ////////////////////////////////////////////////////////////////////
	// 检查表单
	// ///////////////////////////////////////////////////////////////////
	private boolean check() {
		// Checks run in the order name, empty phone, phone format, then content; the first failure
		// shows its toast and returns false.
		boolean ischeck = false;

		String phonenum = phoneEt.getText().toString();
		if (TextUtils.isEmpty(nameEt.getText().toString())) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if ((TextUtils.isEmpty(phonenum))) {
			Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!StringFormatUtil.checkPhoneNumber(phonenum)) {

			Util.showSToast(this, "请填写正确的手机号");
		} else if (TextUtils.isEmpty(contentEt.getText().toString())) {
			Toast.makeText(this, "留言内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			ischeck = true;
		}

		return ischeck;
	}

	private void msgHistory() {
		// A call made while a save is running does nothing; the worker clears the flag in finally.
		if (!issaveing) {
			issaveing = true;
			new Thread() {
				public void run() {
					try {
						doFav(entity);

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						issaveing = false;
					}

				}
			}.start();
		}
	}

	/* 
	 * 留言请求 ,使用单独线程实现
	 */
	private void sendmsg() {
		// A second tap while a request is running is ignored; the handler clears the flag when any
		// result arrives.
		if (!isConsultSending) {
			isConsultSending = true;
			new Thread() {
				public void run() {
					// Saved before the request, so the typed phone is prefilled next time even if
					// the send fails.
					SharePreferenceUtil.setLastConsultName(nameEt.getText().toString());
					SharePreferenceUtil.setLastConsultPhone(phoneEt.getText().toString());
					try {
						String userName = nameEt.getText().toString();
						String phoneNumber = phoneEt.getText().toString();
						String saveMsg = contentEt.getText().toString();
						String pro_id = entity.getProject_id();

						HashMap<String, String> param = new HashMap<String, String>();
						param.put("name", userName);// 姓名
						param.put("tel", phoneNumber);// 电话号码
						param.put("project_id", pro_id);// 项目编号
						// user_id and deviceid are added only when available, so the set of signed
						// parameters varies.
						if (SharePreferenceUtil.isLogin()) {
							param.put("user_id", SharePreferenceUtil.getUserid());// 登录后的用户id
						}
						if(!TextUtils.isEmpty(SharePreferenceUtil.getDeviceid())){
							param.put("deviceid", SharePreferenceUtil.getDeviceid());
						}
						param.put("message", saveMsg);// 消息内容
						param.put("channel",TaskUtil.getDefaultChannel(getApplicationContext()));

						String noncestr = Sign.create_nonce_str();
						
						String im = PhoneInfoUtil.getDeviceId(LeaveMessageActivity.this);
						String aid = PhoneInfoUtil.getAndroidId(LeaveMessageActivity.this);
						String serno = PhoneInfoUtil.getSeralNo(LeaveMessageActivity.this);
						param.put("imei", im);
						param.put("andro_id", aid);
						param.put("serno", serno);
						param.put("nonce_str", noncestr);
						
						// 签名密钥由设备标识的MD5生成
						String secret = "key=" + Sign.md5( im + aid +serno  ).toUpperCase();
						// Computed from the parameter map as filled so far and the secret, then
						// upper-cased; sign is put afterwards, so it is not among its own inputs.
						String md5sign = Sign.getSignature(param, secret).toUpperCase(); 
						
						param.put("sign", md5sign);
						

						String des = HttpUtil.post("https://service.example/index.php?r=userV2/userMessageAccept", param);
						JSONObject jo = JSON.parseObject(des);

						String resultCode = jo.getString("errorcode");

						// errorcode "0" sends 1 together with the analytics events, "2" sends
						// OTHER, and any other or missing code sends 2 with the server's msg text.
						if (resultCode != null && ("0".equals(resultCode) || "2".equals(resultCode))) {

							if("2".equals(resultCode)){
								sendConsultHandler.sendEmptyMessage(OTHER);
				                
							}else{
								sendConsultHandler.sendEmptyMessage(1);
								MobclickAgent.onEvent(LeaveMessageActivity.this, "detail_content");
								UmsAgent.onEvent(LeaveMessageActivity.this, "detail_content");
							}
							
						} else {
							Message msg = Message.obtain();
							msg.what = 2;
							String resmsg = jo.getString("msg");
							msg.obj = resmsg;
							sendConsultHandler.sendMessage(msg);
						}

					} catch (Exception e) {
						e.printStackTrace();
						// Network, parsing or any other failure reaches the handler as what 2 with
						// the exception in obj.
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = e;
						sendConsultHandler.sendMessage(msg);
					}

					
				};
				
			}.start();

		}

	}
	
	private void applyBlur() {
		image.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				LeaveMessageActivity.this.image.getViewTreeObserver()
						.removeOnPreDrawListener(this);
				LeaveMessageActivity.this.image.buildDrawingCache();

				Bitmap bmp = LeaveMessageActivity.this.image.getDrawingCache();

				 BitmapUtil.blur(LeaveMessageActivity.this, getResources(), bmp, text, 70.0F);
				return true;
			}
		});
	}

}
