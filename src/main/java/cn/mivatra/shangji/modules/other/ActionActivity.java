/*
 * Shows an activity page in a full-screen WebView. onCreate reads the link from the Intent under
 * the URL key, binds the views, configures the WebView and then loads the link. The WebViewClient
 * keeps each followed link inside this WebView. The WebChromeClient copies each page title into
 * the title bar and drives the progress bar, hiding it at 100. The back key walks the WebView
 * history before it leaves the page.
 */
package cn.mivatra.shangji.modules.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mivatra.shangji.R;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

/**
 * 活动页面：用网页打开活动链接
 */
public class ActionActivity extends Activity {

	/** Intent参数键：活动链接 */
	public static final String URL = "url";

	private WebView mainWv;
	private ImageView title_left_iv;
	private TextView title_middle_tv;
	private ProgressBar wbLoadPb;
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_gameweb);
		url = getIntent().getStringExtra(URL);
		// findView and init must run before loadUrl, because loading depends on the views,
		// settings and clients that these two methods set up.
		findView();
		init();
		mainWv.loadUrl(url);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActionActivity");
		MobclickAgent.onResume(this);
		UmsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActionActivity");
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
	}

	protected void findView() {
		mainWv = (WebView) findViewById(R.id.activities_wv);
		wbLoadPb = (ProgressBar) findViewById(R.id.web_load_pb);
		wbLoadPb.setMax(100);
		title_left_iv = (ImageView) findViewById(R.id.title_left_iv);
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_left_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void init() {
		WebSettings webSet = mainWv.getSettings();
		webSet.setJavaScriptEnabled(true);
		webSet.setUseWideViewPort(true);
		webSet.setLoadWithOverviewMode(true);
		webSet.setDomStorageEnabled(true);
		webSet.setDefaultTextEncodingName("utf-8");

		mainWv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each navigation shows the progress bar again, since onProgressChanged hides it
				// once a page reaches 100. Returning true after loading the link here keeps it in
				// this WebView instead of handing it elsewhere.
				wbLoadPb.setVisibility(View.VISIBLE);
				view.loadUrl(url);
				return true;
			}
		});
		mainWv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				title_middle_tv.setText(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				wbLoadPb.setProgress(newProgress);
				// Only a full 100 hides the bar; earlier values just move it within the 0 to 100
				// range that setMax sets in findView.
				if (newProgress == 100) {
					wbLoadPb.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/**
	 * 返回键先在网页内后退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the pages visited in this WebView; only when there is no
		// history does the key close the activity as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && mainWv.canGoBack()) {
			mainWv.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Releases the WebView when the page is torn down.
		mainWv.destroy();
		super.onDestroy();
	}
}
