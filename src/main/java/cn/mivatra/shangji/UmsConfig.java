/*
 * Sets up the UmsAgent analytics client: it gives the server endpoint, turns on verbose logging,
 * pulls online config and has events sent in real time.
 */
package cn.mivatra.shangji;

import android.content.Context;

import com.wbtech.ums.UmsAgent;

public class UmsConfig {
	public static void initUms(Context context) {

		UmsAgent.init(context,"https://api.sample-host.example/razor/index.php?");
		UmsAgent.setDebugLevel(UmsAgent.LogLevel.Verbose);
		UmsAgent.updateOnlineConfig(context);
		
		UmsAgent.setDefaultReportPolicy(context,UmsAgent.SendPolicy.REALTIME);
	}
}
