/*
 * Shows a dialog where the user leaves a name, phone number and message about one project, posts
 * them to a server, and on success records the project locally so that the submit button stays
 * disabled for 24 hours. A click runs check first, then sendConsult posts on a worker thread and
 * reports back to sendConsultHandler with what 1 (success) or 2 (failure). On success the dialog
 * closes, msgHistory writes the record on another thread, and refreshMsgbtn reads the records
 * again. The isConsultSending and issaveing flags make a new send or save do nothing while one is
 * still running.
 */
package cn.mivatra.shangji.modules.item.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.db.DaoSession;
import cn.mivatra.shangji.common.db.SaveMessageBean;
import cn.mivatra.shangji.common.db.SaveMessageBeanDao;
import cn.mivatra.shangji.common.util.PhoneInfoUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.util.Sign;
import cn.mivatra.shangji.modules.item.project.entity.DetailEntity;
import cn.mivatra.shangji.user.util.Util;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏消息框
 */
public class SaveMessageDialog extends Dialog {

	private EditText nameEt;
	private EditText phoneEt;
	private EditText contentEt;
	/**
	 * Prefilled phone number: the last phone submitted here, or else the stored account phone when
	 * that is empty.
	 */
	private String phoneStr = "";
	private ImageView consultBtn;
	private DetailEntity entity;
	private Context mContext;
	private SaveMessageBeanDao dao;

	/**
	 * Runs the UI side of a send on the thread that created the dialog, since sendConsult posts
	 * its outcome here from a worker thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler sendConsultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Util.showSToast(getContext(), "提交成功");
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(contentEt.getWindowToken(), 0);
				cancel();
				// add to fav
				msgHistory();
				// 重新检查按钮
				refreshMsgbtn();
				break;
			case 2:
				// Only an exception whose message contains "net is not Active" shows a toast; any
				// other exception ends the send with no message to the user.
				if (msg.obj != null && msg.obj instanceof Exception) {
					Exception e = (Exception) msg.obj;
					if (e.getMessage() != null && e.getMessage().contains("net is not Active")) {
						Util.showSToast(getContext(), "网络连接失败，请检查您的网络");
					}
				} else if (msg.obj != null && msg.obj instanceof String) {
					Util.showSToast(getContext(), (String) msg.obj);
				} else {
					Toast.makeText(getContext(), "提交失败", Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
			// Reset after both outcomes so the next click can send again.
			isConsultSending = false;

		}

	};

	public SaveMessageDialog(Context context, DetailEntity entity, DaoSession daoSession) {
		super(context);
		this.entity = entity;
		this.mContext = context;
		dao = daoSession.getSaveMessageBeanDao();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_savemessage);
		nameEt = (EditText) findViewById(R.id.user_name);
		phoneEt = (EditText) findViewById(R.id.phone_number);
		contentEt = (EditText) findViewById(R.id.save_msg);
		consultBtn = (ImageView) findViewById(R.id.submit);
		phoneStr = SharePreferenceUtil.getLastConsultPhone();
		if (TextUtils.isEmpty(phoneStr)) {
			phoneStr = SharePreferenceUtil.getPhonenum();
		}
		phoneEt.setText(phoneStr);
		consultBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (check()) {
					sendConsult();
				}

			}
		});
		// 重新检查按钮
		refreshMsgbtn();

	}

	private void refreshMsgbtn() {
		// Button state follows the stored record, so reopening the dialog for the same project
		// within 24 hours keeps it disabled.
		if (hasLeftMessageToday(entity)) {
			consultBtn.setClickable(false);
			consultBtn.setEnabled(false);
		} else {
			consultBtn.setClickable(true);
			consultBtn.setEnabled(true);
		}
	}

	/**
	 * 判断是否有收藏记录,且第一条记录在24小时之内
	 */
	private boolean hasLeftMessageToday(DetailEntity entity) {
		boolean res = false;
		if (entity != null) {
			// Only the first row for this project id is checked, since doFav keeps one row per
			// project.
			List<SaveMessageBean> list = dao.queryBuilder().where(SaveMessageBeanDao.Properties.Project_id.eq(entity.getProject_id())).list();
			if (list != null && list.size() > 0) {
				SaveMessageBean pshb = list.get(0);
				if (pshb != null) {
					// 比较时间
					Date d = pshb.getFavtime();
					long currentlong = d.getTime();
					// The window is 24*60*60*1000 = 86,400,000 ms; a row saved 23 hours ago gives
					// true, one saved 25 hours ago gives false.
					if (System.currentTimeMillis() - currentlong <= 24 * 60 * 60 * 1000) {
						res = true;
					}
				} else {
					// A null first row still counts as a recent message.
					res = true;
				}
			}
		}
		return res;
	}

	@Override
	public void show() {
		super.show();
		// Puts the caret after any name already typed and focuses that field.
		if (!TextUtils.isEmpty(nameEt.getText().toString())) {
			nameEt.setSelection(nameEt.getText().toString().length());
			nameEt.requestFocus();
		}
	}

	/**
	 * 记录收藏
	 */
	private void doFav(DetailEntity entity) {

		try {
			if (entity != null) {
				boolean update = false;
				List<SaveMessageBean> list = dao.queryBuilder().where(SaveMessageBeanDao.Properties.Project_id.eq(entity.getProject_id())).list();
				if (list != null && list.size() > 0) {
					update = true;
				}
				// An existing row only has its favtime moved to now; its message content and
				// project fields keep the values from the first insert.
				if (update) {
					SaveMessageBean pshb = list.get(0);
					pshb.setFavtime(new Date());
					dao.update(pshb);
				} else {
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
					// The snapshot stores the typed message with the copied project fields.
					pshb.setContent(contentEt.getText() == null ? "" : contentEt.getText().toString());
					dao.insert(pshb);
				}

			}
		} catch (Exception e) {
			// Failures are only printed; the caller and the user are not told.
			e.printStackTrace();
		}

	}

	private boolean check() {
		// Checks run in order (name, phone present, phone format, message), and only the first
		// failure shows a toast; true only when all four pass.
		String phonenum = phoneEt.getText().toString();
		boolean ischeckpass = false;
		if (TextUtils.isEmpty(nameEt.getText().toString())) {
			Toast.makeText(getContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(phonenum)) {
			Toast.makeText(getContext(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringFormatUtil.checkPhoneNumber(phonenum)) {
			if (TextUtils.isEmpty(contentEt.getText().toString())) {
				Toast.makeText(getContext(), "留言内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				ischeckpass = true;
			}
		} else {
			Util.showSToast(getContext(), "请填写正确的手机号");
		}
		return ischeckpass;
	}

	/**
	 * Set true while a background save runs, so repeated successes do not start overlapping saves.
	 */
	private boolean issaveing = false;

	private void msgHistory() {
		if (!issaveing) {
			issaveing = true;
			new Thread() {
				@Override
				public void run() {
					try {
						doFav(entity);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Cleared in finally so a failed save does not block later ones.
						issaveing = false;
					}
				}
			}.start();
		}
	}

	// 发送留言
	private boolean isConsultSending = false;

	private void sendConsult() {

		// Guard against double clicks while a request is running; cleared by the handler.
		if (!isConsultSending) {
			isConsultSending = true;
			new Thread() {
				@Override
				public void run() {
					// Name and phone are stored before the request, so even a failed send updates
					// the values that prefill the next dialog.
					SharePreferenceUtil.setLastConsultName(nameEt.getText().toString());
					SharePreferenceUtil.setLastConsultPhone(phoneEt.getText().toString());
					try {
						String userName = nameEt.getText().toString();
						String phoneNumber = phoneEt.getText().toString();
						String saveMsg = contentEt.getText().toString();
						String pro_id = entity.getProject_id();
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("name", userName);
						param.put("tel", phoneNumber);
						param.put("project_id", pro_id);
						// user_id is sent only when logged in.
						if (SharePreferenceUtil.isLogin()) {
							param.put("user_id", SharePreferenceUtil.getUserid());
						}
						param.put("message", saveMsg);
						String nqnce_str = Sign.create_nonce_str();

						String im = PhoneInfoUtil.getDeviceId(mContext);
						String aid = PhoneInfoUtil.getAndroidId(mContext);
						String serno = PhoneInfoUtil.getSeralNo(mContext);

						param.put("imei", im);
						param.put("andro_id", aid);
						param.put("serno", serno);
						param.put("nonce_str", nqnce_str);
						// The signing key is "key=" followed by the upper-cased MD5 of device id,
						// Android id and serial number joined together.
						String salt = "key=" + Sign.md5(im + aid + serno).toUpperCase();
						// Computed over every parameter put so far, so any parameter added after
						// this line is not signed; the sign field itself is added only afterwards.
						String sign = Sign.getSignature(param, salt);
						param.put("sign", sign.toUpperCase());
						// 提交数据

						String result = HttpUtil.post("https://app.shop.example/index.php?r=home/userMessageAccept", param);
						JSONObject jo = JSON.parseObject(result);
						String resultCode = jo.getString("errorcode");
						// Only errorcode "0" counts as success; a missing or other code goes to
						// case 2 with the server's msg text.
						if (resultCode != null && "0".equals(resultCode)) {
							sendConsultHandler.sendEmptyMessage(1);
							// 友盟
							MobclickAgent.onEvent(mContext, "detail_content");
							UmsAgent.onEvent(mContext, "detail_content");
						} else {
							Message msg = Message.obtain();
							msg.what = 2;
							String resmsg = jo.getString("msg");
							msg.obj = resmsg;
							sendConsultHandler.sendMessage(msg);
						}

					} catch (Exception e) {
						// Any exception from signing, posting or parsing is passed to the handler
						// as case 2, which also clears isConsultSending.
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = e;
						sendConsultHandler.sendMessage(msg);
					}

				}
			}.start();
		}

	}

}
