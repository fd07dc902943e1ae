/*
 * Sends an integral record for the stored user id. Jifen builds and signs the params on the
 * caller's thread, then posts them from a new thread and starts ZwService once a non-empty
 * response arrives.
 */
package cn.mivatra.shangji.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.mivatra.shangji.ZwService;
import cn.mivatra.shangji.common.util.PhoneInfoUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.util.Sign;

import com.fennolio.bal.util.HttpUtil;

import java.util.HashMap;

public class Integral {
	/**
	 * context must be an Activity, because the service is started through an Activity cast; any
	 * other Context throws ClassCastException, which the outer catch prints. Failures while
	 * signing happen before the thread starts and reach the caller through throws Exception.
	 */
	public void Jifen(final Context context,final String type,final String type_id) throws Exception {
			final HashMap<String, String> param = new HashMap<String, String>();
			param.put("user_id", SharePreferenceUtil.getUserid());
			param.put("type",type);
			param.put("type_id",type_id);
			
			String noncestr = Sign.create_nonce_str();
			String im = PhoneInfoUtil.getDeviceId(context);
			String aid = PhoneInfoUtil.getAndroidId(context);
			String serno = PhoneInfoUtil.getSeralNo(context);
			param.put("imei", im);
			param.put("andro_id", aid);
			param.put("serno", serno);
			param.put("nonce_str", noncestr);

			// This is the same key scheme as DeviceService, so both requests are signed alike for
			// the same device.
			String secret = "key=" + Sign.md5(im + aid + serno).toUpperCase();
			param.put("sign", Sign.getSignature(param, secret).toUpperCase());

		new Thread() {
			
			public void run() {
				
				try {
					String url="https://api.sample-host.example/index.php?r=user/userIntegral";
					String response="";
					try {
						response=HttpUtil.post(url,param);
					} catch (Exception e) {
						e.printStackTrace();
						Thread.sleep(500);
						response=HttpUtil.get(url);
					} finally{
						if(response!=null && !"".equals(response)){
							Intent i=new Intent();
					        i.setClass(context, ZwService.class);
					        ((Activity)context).startService(i);
						}
					}
						
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}.start();
	}
}
