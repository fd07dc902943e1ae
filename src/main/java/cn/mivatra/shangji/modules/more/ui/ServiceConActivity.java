/*
 * Shows a screen that renders the HTML text of agreement.txt from the app assets, with a back
 * button that closes it with a slide-right animation. It reports page start and end, plus resume
 * and pause, to both analytics agents.
 */
package cn.mivatra.shangji.modules.more.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.user.util.Util;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ServiceConActivity extends Activity {
	private ImageView backIv;
	private HtmlTextView art_web;
	private String agreement = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.servicereputation);
		backIv = (ImageView) findViewById(R.id.ab_back_iv);
		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		// Read from assets on each create and kept as a raw HTML string for the text view.
		agreement = Util.readAssetStr(this, "agreement.txt");
		art_web = (HtmlTextView) findViewById(R.id.html_text);
		art_web.setHtmlFromString(agreement, new HtmlTextView.RemoteImageGetter());
		// Registers this launch with the push agent.
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause; both calls use the same page name so the two events
		// match up.
		MobclickAgent.onPageStart("ServiceConActivity");
		MobclickAgent.onResume(this);
		UmsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ServiceConActivity");
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
