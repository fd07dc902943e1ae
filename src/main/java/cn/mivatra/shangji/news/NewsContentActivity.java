/*
 * Shows one article whose title and Base64-encoded HTML body arrive as Intent extras under NAME
 * and BODY. The body is decoded and rendered into an HtmlTextView that fetches remote images. The
 * back icon closes the screen with a slide-out animation.
 */
package cn.mivatra.shangji.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.widget.LoadingView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class NewsContentActivity extends Activity {
	/**
	 * Intent extra keys that callers must use when starting this activity.
	 */
	public static final String BODY = "body";
	public static final String NAME = "name";
	private ImageView title_left_iv;
	private TextView title_middle_tv;
	private HtmlTextView art_web;
	private LoadingView bodyAmv;

	private String body, contentName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.article_content);
		
		
		Intent intent = getIntent();
		// body must be present and valid Base64, because init decodes it without checks.
		body = intent.getStringExtra(BODY);
		contentName = intent.getStringExtra(NAME);

		findView();
		init();
	}

	protected void findView() {

		title_left_iv = (ImageView) findViewById(R.id.title_left_iv);
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		art_web = (HtmlTextView) findViewById(R.id.html_text);
		bodyAmv = (LoadingView) findViewById(R.id.article_detail_load_lv);
	}

	/**
	 * Decoding and rendering run synchronously, so the loading view is shown and hidden within
	 * this one call; the decoded bytes become a String in the platform default charset.
	 */
	protected void init() {
		bodyAmv.setVisibility(View.VISIBLE);
		title_middle_tv.setText(contentName);
		title_left_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewsContentActivity.this.finish();
				// Plays the slide-right animation as the screen closes.
				NewsContentActivity.this.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});

		// 正文为 Base64 编码的 HTML
		art_web.setHtmlFromString(
				new String(Base64.decode(body.trim(), Base64.DEFAULT)),
				new HtmlTextView.RemoteImageGetter());
		bodyAmv.setVisibility(View.GONE);

	}

}
