/*
 * Shows one web page in a full-screen WebView, loading the address passed in the launching
 * intent's "url" extra. onCreate reads that extra, binds the views, configures the WebView and
 * only then loads the page, so init must run before loadData. Links whose scheme equals schame are
 * rewritten and handed to the system as a view intent while this screen closes. Other links stay
 * inside the WebView, and a load error sends the user to GameProjectActivity. When a page reports
 * full progress, the user and device ids gathered in onResume are passed to the page's getudid
 * script function, and onDestroy wipes the WebView and its on-disk caches.
 */
package cn.mivatra.shangji.modules.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.io.File;

public class GameWebActivity extends Activity {


	private WebView mainWv;

	private ImageView title_left_iv;

	private TextView title_middle_tv;

	private ProgressBar wbLoadPb;
	private String url = "";

	/**
	 * Both stay empty strings until onResume finds stored values; they are quoted into the getudid
	 * script call once a page finishes loading.
	 */
	String userid = "";
	String deviceid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_gameweb);
		// Order matters: url must be read before loadData, and findView must bind mainWv before
		// init configures it.
		readUrlExtra();
		findView();
		init();
		loadData();
		PushAgent.getInstance(this).onAppStart();
	}

	private void readUrlExtra() {
		if (null != getIntent()) {
			// getStringExtra returns null when the extra is absent, replacing the empty default.
			url = getIntent().getStringExtra("url");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GameWebActivity");
		MobclickAgent.onResume(this);
		UmsAgent.onResume(this);
		// The user id is taken only for a logged-in user with a non-empty stored id; otherwise the
		// field keeps whatever value it already held.
		if (SharePreferenceUtil.isLogin()
				&& !TextUtils.isEmpty(SharePreferenceUtil.getUserid())) {
			userid = SharePreferenceUtil.getUserid();
		}
		if (!TextUtils.isEmpty(SharePreferenceUtil.getDeviceid())) {
			deviceid = SharePreferenceUtil.getDeviceid();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GameWebActivity");
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
	}

	protected void findView() {
		mainWv = ((WebView) findViewById(R.id.activities_wv));
		wbLoadPb = (ProgressBar) findViewById(R.id.web_load_pb);
		// Matches the 0–100 range that onProgressChanged reports.
		wbLoadPb.setMax(100);
		title_left_iv = (ImageView) findViewById(R.id.title_left_iv);
		title_left_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
	}

	protected void loadData() {
		mainWv.loadUrl(url);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "NewApi" })
	protected void init() {
		mainWv.getSettings().setJavaScriptEnabled(true);
		mainWv.setWebChromeClient(new MyWebClient());
		WebSettings webSet = mainWv.getSettings();
		webSet.setBuiltInZoomControls(false);
		webSet.setUseWideViewPort(true);
		webSet.setLoadWithOverviewMode(true);
		webSet.setCacheMode(WebSettings.LOAD_DEFAULT);

		webSet.setDomStorageEnabled(true);
		webSet.setDatabaseEnabled(true);
		// Database and app cache share files/webcache, the same directory clearCache deletes on
		// destroy.
		String cacheDirPath = getFilesDir().getAbsolutePath()
				+ APP_CACAHE_DIRNAME;
		webSet.setDatabasePath(cacheDirPath);
		webSet.setAppCachePath(cacheDirPath);
		// 设置应用可以缓存应用
		webSet.setAppCacheEnabled(true);

		webSet.setDefaultTextEncodingName("utf-8");

		mainWv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Shown for every intercepted navigation; onProgressChanged hides it again at 100.
				wbLoadPb.setVisibility(View.VISIBLE);

				String scheme = Uri.parse(url).getScheme();
				if (TextUtils.equals(schame, scheme)) {
					String newurl = url;
					if (url.indexOf("option=item") != -1) {
						newurl = url.replace("activity", "item");
					} else if (url.indexOf("option=address") != -1) {
						newurl = url.replace("activity", "address");
					} else if (url.indexOf("option=hongbao") != -1) {
						newurl = url.replace("activity", "hongbao");
					}

					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(newurl));
					startActivity(intent);
					finish();
				} else {
					// Returning true after loading it here keeps ordinary links inside this
					// WebView.
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			@Deprecated
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error leaves for GameProjectActivity, and finish keeps the failed page
				// off the back stack.
				Intent intent = new Intent();
				intent.setClass(GameWebActivity.this, GameProjectActivity.class);
				startActivity(intent);
				finish();
			}

		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Page scripts reach this activity under the name "gameweb", registered only on API 17
			// and later.
			mainWv.addJavascriptInterface(this, "gameweb");
		}
		mainWv.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only a back key-down with WebView history is consumed; returning false lets the
				// activity handle back and close.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if (mainWv.canGoBack()) {
							mainWv.goBack();
							return true;
						}
						break;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Holds the pending chooser callback between openFileChooser and onActivityResult; a newer
	 * request overwrites it.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private final static int FILECHOOSER_RESULTCODE = 1;

	public class MyWebClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// The alert is shown and confirmed at once, so the script resumes without waiting for
			// the dialog.
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					view.getContext());
			builder.setTitle("温馨提示").setMessage(message)
					.setPositiveButton("确定", null);
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Consuming every key, back included, together with setCancelable(false),
					// means only the button closes the dialog.
					return true;
				}
			});
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			dialog.show();
			result.confirm();
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			title_middle_tv.setText(title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			wbLoadPb.setProgress(newProgress);
			if (newProgress == 100) {
				wbLoadPb.setVisibility(View.GONE);
				// Example: userid "12" and deviceid "ab" produce "javascript:getudid('12','ab')".
				mainWv.loadUrl("javascript:getudid('" + userid + "','"
						+ deviceid + "')");
			}
			super.onProgressChanged(view, newProgress);

		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"),
					FILECHOOSER_RESULTCODE);

		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(
					Intent.createChooser(i, "File Browser"),
					FILECHOOSER_RESULTCODE);
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"),
					FILECHOOSER_RESULTCODE);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage) {
				return;
			}
			// A cancelled pick or missing intent delivers null, which still completes the page's
			// pending request.
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			mUploadMessage.onReceiveValue(result);
			// Cleared so a later result is not sent to an already answered callback.
			mUploadMessage = null;
		}

	}

	private static final String APP_CACAHE_DIRNAME = "/webcache";

	@Override
	protected void onDestroy() {
		// mainWv is null after this method, so nothing may touch it afterwards.
		mainWv.clearCache(true);
		mainWv.clearHistory();
		mainWv.clearFormData();
		mainWv.clearMatches();
		clearCache();
		mainWv.destroy();
		mainWv = null;
		super.onDestroy();
	}

	private void clearCache() {
		try {
			// A failure here is only printed, so the directory cleanup below still runs.
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		File appCacheDir = new File(getFilesDir().getAbsolutePath()
				+ APP_CACAHE_DIRNAME);
		File webviewCacheDir = new File(getCacheDir().getAbsolutePath()
				+ "/webviewCache");

		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}

		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * 递归删除 文件/文件夹
	 */
	public void deleteFile(File file) {
		// Directories are emptied depth-first because a directory can only be deleted once it is
		// empty.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			// Removes the now-empty directory; for a plain file it repeats the delete above.
			file.delete();
		}
	}

	/**
	 * Compared case-sensitively with the parsed scheme in shouldOverrideUrlLoading.
	 */
	public final static String schame = "shangji28";

}
