/*
 * Dialog that takes a phone number and submits a free callback request for one project, keeping a
 * local database record of when each project was called. onCreate and show prefill the last used
 * number and reset the dialog to its input state. refreshSumitbtn then switches to a "request
 * already sent today" state if this project has a record dated today. A click checks the number
 * format and today's total call count, then sendRecall posts signed parameters on a background
 * thread. The result comes back through sendRecallHandler, and on success the call time is saved
 * on another thread.
 */
package cn.mivatra.shangji.modules.item.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.ZwApplication;
import cn.mivatra.shangji.common.db.CallMessageBean;
import cn.mivatra.shangji.common.db.CallMessageBeanDao;
import cn.mivatra.shangji.common.db.DaoSession;
import cn.mivatra.shangji.common.util.DateUtil;
import cn.mivatra.shangji.common.util.PhoneInfoUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.util.Sign;
import cn.mivatra.shangji.modules.item.project.entity.DetailEntity;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RecallDialog extends Dialog {
	private TextView		recallTv;
	private EditText		recallEt;
	private Button			recallBtn;
	/**
	 * When true, the button only closes the dialog. It is set after a successful send, or when a
	 * record for this project is dated today.
	 */
	private boolean			hasSend	= false;
	private DetailEntity	entity;
	private Context			context;

	/**
	 * The DAO is opened here so that refreshSumitbtn can already query it when onCreate runs.
	 */
	public RecallDialog(Context context, DetailEntity entity) {
		super(context);
		this.entity = entity;
		this.context = context;

		daoSession = ZwApplication.getDaoSession(context);
		dao = daoSession.getCallMessageBeanDao();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since window features cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_recall);
		recallTv = (TextView) findViewById(R.id.recall_tv);
		recallEt = (EditText) findViewById(R.id.recall_et);

		recallBtn = (Button) findViewById(R.id.recall_btn);

		recallBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!hasSend) {
					if (isMobileNum(recallEt.getText().toString())) {
						try {
							// callcnt counts today's records across all projects. A send is
							// allowed while that count is at most 10.
							if (callcnt(entity) <= 10) {
								sendRecall();
							} else {
								Toast.makeText(getContext(), "您今天回呼已经超过限制，如果对项目感兴趣请对项目直接留言！", Toast.LENGTH_LONG).show();
								cancel();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(getContext(), "电话号码格式不正确", Toast.LENGTH_SHORT).show();
					}
				} else {
					cancel();
				}
			}
		});

		refreshSumitbtn();

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// The dialog takes 90% of the screen width; for example, a 1080 px wide screen gives 972
		// px.
		lp.width = (int) (d.widthPixels * 0.9);
		dialogWindow.setAttributes(lp);

		// Prefers the number last submitted and falls back to the stored user number.
		phoneStr = SharePreferenceUtil.getLastConsultPhone();
		if (TextUtils.isEmpty(phoneStr)) {
			phoneStr = SharePreferenceUtil.getPhonenum();
		}
		recallEt.setText(phoneStr);

	}

	public boolean isMobileNum(String mobiles) {
		return StringFormatUtil.checkPhoneNumber(mobiles);
	}

	/**
	 * Only switches into the sent state and never back. show resets the texts before calling this,
	 * so the else branch only re-enables the button.
	 */
	private void refreshSumitbtn() {
		if (iscall(entity)) {
			hasSend = true;
			recallTv.setText("您已经对此项目进行过电话咨询,请耐心等待项目方对您的呼叫！");
			recallEt.setVisibility(View.GONE);
			recallBtn.setText("返回继续浏览");
		}
		else {
			recallBtn.setClickable(true);
			recallBtn.setEnabled(true);
		}

	}

	private DaoSession					daoSession;
	private CallMessageBeanDao			dao;
	private boolean						issaveing		= false;

	/**
	 * Looks only at the first record for the project. It returns true when that record's call
	 * date, formatted as yyyyMMdd, equals today's date. For example, a record from 23:59 yesterday
	 * gives false. A null first record also gives true.
	 */
	private boolean iscall(DetailEntity entity) {
		boolean result = false;
		if (entity != null) {
			List<CallMessageBean> list = dao.queryBuilder().where(CallMessageBeanDao.Properties.Project_id.eq(entity.getProject_id())).list();
			if (list != null && list.size() > 0) {
				CallMessageBean bean = list.get(0);
				if (bean != null) {
					java.util.Date date = bean.getCalltime();
					long longTime = date.getTime();
					String str = DateUtil.toTime(System.currentTimeMillis(), "yyyyMMdd");
					String ltime = DateUtil.toTime(longTime, "yyyyMMdd");
					if (!str.equals(ltime)) {
						return false;
					}
				}
				return true;
			}
		}
		return result;
	}

	private int callcnt(DetailEntity entity) throws ParseException {
		if (entity != null) {
			// The cutoff is today's date with " 00:00:01" appended and parsed back to
			// milliseconds. The query is not filtered by project, so entity serves only as a null
			// check.
			List<CallMessageBean> list = dao.queryBuilder().where(CallMessageBeanDao.Properties.Calltime.ge(DateUtil.stringToLong(DateUtil.toTime(System.currentTimeMillis(),"yyyy-MM-dd") + " 00:00:01","yyyy-MM-dd HH:mm:ss"))).list();
			if (list != null) {
				return list.size();
			}
		}
		return 0;
	}

	/**
	 * Keeps one record per project: it updates the time on the first match, or inserts a new
	 * record. Failures are printed and swallowed.
	 */
	private void doFav(DetailEntity project) {
		if (project != null) {
			try {
				List<CallMessageBean> list = dao.queryBuilder().where(CallMessageBeanDao.Properties.Project_id.eq(project.getProject_id())).list();
				if (list != null && list.size() > 0) {
					list.get(0).setCalltime(new java.util.Date());
					dao.update(list.get(0));
				} else {
					CallMessageBean pshb = new CallMessageBean();
					pshb.setProject_id(project.getProject_id());
					pshb.setCalltime(new java.util.Date());
					dao.insert(pshb);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs doFav off the UI thread. issaveing drops a new request while a save is in progress, and
	 * finally clears it even when the save fails.
	 */
	private void msgHistory() {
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

	public void show() {
		// On first display super.show() runs onCreate, so the views used below are bound by then.
		super.show();
		// Resets the dialog to the input state, because an earlier showing may have left it in the
		// sent state.
		hasSend = false;

		recallTv.setText("免费电话回呼");
		recallEt.setVisibility(View.VISIBLE);
		recallBtn.setText("提交");

		phoneStr = SharePreferenceUtil.getLastConsultPhone();
		if (TextUtils.isEmpty(phoneStr)) {
			phoneStr = SharePreferenceUtil.getPhonenum();
		}
		recallEt.setText(phoneStr);
		if (!TextUtils.isEmpty(recallEt.getText().toString())) {
			// Places the cursor after the prefilled number.
			recallEt.setSelection(recallEt.getText().toString().length());
			recallEt.requestFocus();

		}
		refreshSumitbtn();

	}

	private boolean	isRecallSending		= false;
	private String	phoneStr			= "";

	private boolean check() {
		return recallEt.getText().toString().length() > 0;
	}

	private void sendRecall() {
		// isRecallSending blocks a second request until the handler clears it after any result
		// message.
		if (!isRecallSending) {
			isRecallSending = true;

			Toast.makeText(getContext(), "正在提交电话号码，请稍候...", Toast.LENGTH_SHORT).show();
			new Thread() {
				@Override
				public void run() {
					// The number is saved before the request, so it is remembered even if the send
					// fails.
					SharePreferenceUtil.setLastConsultPhone(recallEt.getText().toString());

					String statuscode = "";
					String msg = "";
					try {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("userphone", recallEt.getText().toString());
						params.put("bid", entity.getProject_id());
						String noncestr = Sign.create_nonce_str();

						String im = PhoneInfoUtil.getDeviceId(getContext());
						String aid = PhoneInfoUtil.getAndroidId(getContext());
						String serno = PhoneInfoUtil.getSeralNo(getContext());

						params.put("app_imei", im);
						params.put("app_andro_id", aid);
						params.put("app_serno", serno);
						params.put("app_nonce_str", noncestr);

						// The signing secret is "key=" plus the uppercase MD5 of the device id,
						// Android id and serial number. The signature covers all parameters, nonce
						// included, and is added last as app_sign.
						String secret = "key=" + Sign.md5(im + aid + serno).toUpperCase();
						String signature = Sign.getSignature(params, secret).toUpperCase();
						params.put("app_sign", signature);
						String result = HttpUtil.post("http://wapdata.service.example/appDataSoap/webservice_iphone_accept.php?fun=add_call&app_version=2",params);
						JSONObject resJsonObj = JSON.parseObject(result);
						// Only a status of "1" counts as success. Any other value, or an
						// exception, leads to message 2.
						statuscode = (String) resJsonObj.get("status");

					} catch (Exception e) {
						e.printStackTrace();
						Message e1 = Message.obtain();
						e1.what = 2;
						e1.obj = e;
						sendRecallHandler.sendMessage(e1);
					}

					if (statuscode != null && "1".equals(statuscode)) {
						sendRecallHandler.sendEmptyMessage(1);
					} else {
						Message e = Message.obtain();
						e.what = 2;
						// msg is never assigned anything but "", so the handler takes its String
						// branch and shows the generic failure toast.
						e.obj = msg;
						sendRecallHandler.sendMessage(e);
					}

				}
			}.start();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler	sendRecallHandler	= new Handler() {
											public void handleMessage(Message msg) {
												switch (msg.what) {
													case 1:
														HashMap<String, String> event = new HashMap<String, String>();
														event.put("phone_number", recallEt.getText().toString());
														MobclickAgent.onEvent(context, "detail_freecall", event);
														UmsAgent.onEvent(context, "detail_freecall");

														InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
														imm.hideSoftInputFromWindow(recallBtn.getWindowToken(), 0);
														hasSend = true;
														recallTv.setText("您的电话已进入呼叫平台\n请耐心等待");
														recallEt.setVisibility(View.GONE);
														recallBtn.setText("返回继续浏览");
														// The save runs asynchronously, so refreshSumitbtn
														// may not find the new record yet. The sent-state
														// texts set above stay in place either way.
														msgHistory();

														refreshSumitbtn();

														break;
													case 2:
														if (msg.obj != null) {
															if (msg.obj instanceof Exception) {
																Exception e = (Exception) msg.obj;
																// Only exceptions whose message contains "net is not
																// Active" show a toast. Other exceptions pass
																// silently.
																if (e.getMessage() != null && e.getMessage().contains("net is not Active")) {
																	Toast.makeText(getContext(), "网络连接失败，请检查您的网络", Toast.LENGTH_SHORT).show();
																}
															} else if (msg.obj instanceof String) {
																Toast.makeText(getContext(), "提交失败!", Toast.LENGTH_SHORT).show();
															}
														} else {

															Toast.makeText(getContext(), "提交失败", Toast.LENGTH_LONG).show();
														}
														break;
												}
												// Cleared after either outcome so that a later
												// submit can send again.
												isRecallSending = false;
											}
										};
}
