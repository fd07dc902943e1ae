/*
 * Shows an online customer-service chat page in a WebView, building its URL from three intent
 * extras. onCreate reads the extras, findView binds the views, and init then configures them, so
 * that order must be kept. A loading view covers the body until the page finishes. The isLoad
 * flag, shared with the WebViewClient, keeps the loading view in state 4 once a load error occurs.
 */
package cn.mivatra.shangji.modules.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.widget.LoadingView;

import java.net.URLEncoder;
import java.util.Random;

public class ChatOnlineActivity extends Activity{
	private ImageView title_left_iv;
	private TextView title_middle_tv;
	private WebView art_web;
	private RelativeLayout bodyRl;
    ImageView collectIv , copyIv , replyIv , shareIv , praiseIv;
    /**
     * Cleared on the first load error and never set back, so later page finishes no longer reveal
     * the body.
     */
    private boolean isLoad=true;
	private LoadingView bodyAmv;
    String id,name,kefu53user;
    public static final String KWFU53USER="kefu53user";
	public static final String ID="id";
	public static final String NAME="name";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatonline);
		kefu53user=getIntent().getStringExtra(KWFU53USER);
		id=getIntent().getStringExtra(ID);
		name=getIntent().getStringExtra(NAME);
		findView();
		init();
	}
	
	protected void findView() {
		title_left_iv = (ImageView) findViewById(R.id.title_left_iv);
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		art_web=(WebView)findViewById(R.id.art_web);
		bodyRl=(RelativeLayout)findViewById(R.id.college_detail_body_rl);
		bodyAmv=(LoadingView)findViewById(R.id.article_detail_load_lv);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void init() {
		bodyAmv.setVisibility(View.VISIBLE);
		bodyRl.setVisibility(View.GONE);	
		title_middle_tv.setText("在线咨询");
		art_web.getSettings().setJavaScriptEnabled(true);
		title_left_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish so the exit plays the given slide animations.
				ChatOnlineActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		art_web.setWebViewClient(new WebViewClient(){
		@Override
		public void onReceivedError(WebView view, int errorCode,  String description, String failingUrl) {
		    super.onReceivedError(view, errorCode, description, failingUrl);
		    bodyAmv.setVisibility(View.VISIBLE);
			bodyRl.setVisibility(View.GONE);	
			bodyAmv.setState(4);
		    isLoad=false;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Skipped after an error so the loading view's error state stays on screen.
			if(isLoad){
				bodyAmv.setVisibility(View.GONE);
		 		bodyRl.setVisibility(View.VISIBLE);
			}
		}
		});
		// member_id joins the project id and a five-digit random number with underscores, so id 12
		// could give project_12_04817_0_...; only name is URL-encoded.
		String url="http://kefu2.chat-service.example/new/client.php?m=Mobile&arg="+kefu53user+"&style=1&member_id=project_"+id+"_"+getRandom(5)+"_0_m28com_0-0-0-0_wap&member_name="+URLEncoder.encode(name);
		art_web.loadUrl(url);
	}
	/**
	 * Builds count random decimal digits and keeps leading zeros, so getRandom(3) may return
	 * "007"; a count of zero or less gives an empty string.
	 */
	public String getRandom(int count) {
		StringBuffer sb = new StringBuffer();
		String str = "0123456789";
		Random r = new Random();
		int range = str.length();
		for (int i = 0; i < count; i++) {
			sb.append(str.charAt(r.nextInt(range)));
		}
		return sb.toString();
	}
}
