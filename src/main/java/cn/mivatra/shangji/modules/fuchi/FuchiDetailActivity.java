/*
 * Shows a static support-plan screen with a title bar whose left icon closes it with a slide-out
 * animation, and reports page and session timing to two analytics services.
 */
package cn.mivatra.shangji.modules.fuchi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivatra.shangji.R;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

public class FuchiDetailActivity extends Activity {
	private ImageView returnIv;
	private TextView titleTv;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView for the title bar to be hidden.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_fuchi_dt);

		returnIv = (ImageView) findViewById(R.id.title_left_iv);
		titleTv=(TextView) findViewById(R.id.title_middle_tv);

		titleTv.setText("扶持计划");
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setTextColor(getResources().getColor(R.color.style_cl));
		returnIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FuchiDetailActivity.this.finish();
				FuchiDetailActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}
		});

		// Registers the app start with the push service each time this screen is created.
		PushAgent.getInstance(this).onAppStart();
	}
@Override
public void onResume() {
	super.onResume();

	// Each start or resume call here is paired with the matching end or pause call in onPause.
	MobclickAgent.onPageStart("FuchiDetailActivity");

	MobclickAgent.onResume(this);
	UmsAgent.onResume(this);
}
@Override
public void onPause() {
	super.onPause();
	MobclickAgent.onPageEnd("FuchiDetailActivity");

	MobclickAgent.onPause(this);
	UmsAgent.onPause(this);

}
}
