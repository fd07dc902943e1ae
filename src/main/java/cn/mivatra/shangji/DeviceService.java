/*
 * Background service that makes sure the app holds a server-issued device id. On creation it
 * registers a UserBroadCastReceiver for the flag action, then checks SharePreferenceUtil: with an
 * id already stored it stops at once, otherwise getDeviceidUser posts signed device identifiers
 * from a worker thread. The worker hands the response to deviceLoadHandler, which stores the
 * returned id, broadcasts flag and stops the service. onDestroy unregisters the receiver, so the
 * receiver lives exactly as long as the service.
 */
package cn.mivatra.shangji;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import cn.mivatra.shangji.common.util.PhoneInfoUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.util.Sign;
import cn.mivatra.shangji.receiver.UserBroadCastReceiver;
import cn.mivatra.shangji.user.util.TaskUtil;
import cn.mivatra.shangji.user.util.Util;

import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;

import java.util.HashMap;

public class DeviceService  extends Service {

	/**
	 * The same action string is used by the IntentFilter in onCreate and by the Intent sent after
	 * a successful fetch, so the receiver registered here is told of every stored id.
	 */
	public static String flag = "cn.mivatra.shangji.userbroadcast";
	UserBroadCastReceiver receiveBroadCast;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		receiveBroadCast = new UserBroadCastReceiver();
		IntentFilter filter = new IntentFilter(flag) ;
		registerReceiver(receiveBroadCast, filter);
		
		// TextUtils.isEmpty treats both null and "" as missing, so a blank stored id also triggers
		// a fetch.
		if(TextUtils.isEmpty(SharePreferenceUtil.getDeviceid())){
			getDeviceidUser();
		}else{
			stopSelf();
		}
	}
	
	protected boolean isLoading = false;
	/**
	 * Created during field initialisation with no explicit Looper, so it binds to the looper of
	 * the thread that constructs the service. A message with what 1 carries the response body;
	 * what 2 carries the caught exception and only reaches stopSelf.
	 */
	protected Handler deviceLoadHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					String entity = msg.obj.toString();
					if (entity != null && !"".equals(entity)) {
						JSONObject obj = JSONObject.parseObject(entity);
						if (obj != null) {
							String code = obj.getString("errorcode");
							// Only errorcode "0" counts as success. For
							// {"errorcode":"0","deviceid":"x"} the id "x" is saved and flag is
							// broadcast; any other code leaves the stored id empty, so the next
							// start of the service fetches again.
							if (!TextUtils.isEmpty(code) && "0".equals(code)) {
								String deviceid = obj.getString("deviceid");
								SharePreferenceUtil.setDeviceid(deviceid);
								Intent intent = new Intent(flag);
								sendBroadcast(intent);
								
							}
						}
					}
				}
				
				break;
			default:
				break;
			}

			// Runs after every message, success or failure, so each start of the service makes at
			// most one request.
			stopSelf();
		};
	};

	protected boolean isDeLoading = false;

	public void getDeviceidUser() {
		if (isDeLoading) {
			return;
		}

		new Thread() {

			public void run() {

				isLoading = true;

				try {
					String url = "https://api.sample-host.example/index.php?r=userV2/getDeviceInfo";
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("channel", TaskUtil.getDefaultChannel(getApplicationContext()));
					// Only the exact asset text "1" adds channel_type 14; a missing or empty asset
					// leaves the param out.
					String istuiguang=Util.readAssetStr(DeviceService.this,"tuiguang");
					if (!TextUtils.isEmpty(istuiguang) && "1".equals(istuiguang)) {
						param.put("channel_type","14");
                    }
					
					String noncestr = Sign.create_nonce_str();
					String im = PhoneInfoUtil.getDeviceId(DeviceService.this);
					String aid = PhoneInfoUtil.getAndroidId(DeviceService.this);
					String serno = PhoneInfoUtil.getSeralNo(DeviceService.this);
					param.put("imei", im);
					param.put("andro_id", aid);
					param.put("serno", serno);
					param.put("nonce_str", noncestr);

					// The signing key is built from the identifiers sent in this same request: MD5
					// of imei + android id + serial, uppercased, with "key=" in front.
					String secret = "key=" + Sign.md5(im + aid + serno).toUpperCase();
					// The signature is computed before "sign" is put into the map, so it covers
					// only the other params.
					param.put("sign", Sign.getSignature(param, secret).toUpperCase());

					String entity = HttpUtil.post(url, param);
					
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = entity;
					// The result goes back through the handler, so JSON parsing and stopSelf run
					// on the handler's thread and not on this worker.
					deviceLoadHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = e;
					deviceLoadHandler.sendMessage(msg);

				} finally {
					isDeLoading = false;
				}

			}
		}.start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiveBroadCast);
	}

	
}
