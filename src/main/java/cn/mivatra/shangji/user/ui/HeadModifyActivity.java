/*
 * Shows the user's stored portrait in a RoundImageView, or the bundled default head image when no
 * portrait value is stored; tapping the image closes the screen. Page and session analytics start
 * in onResume and end in onPause, the same pattern the other user screens use.
 */
package cn.mivatra.shangji.user.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.RoundImageView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

/**
 * 头像修改
 */
public class HeadModifyActivity extends Activity {

	private RoundImageView headRiv;// 头像图片
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_md_head);
		
		findView();

		// 加载用户头像
		String porta = SharePreferenceUtil.getPortrait();
		// A null or empty stored portrait falls back to the default_head drawable decoded from
		// resources; otherwise the stored value is read again and passed to RoundImageView.load.
		if(TextUtils.isEmpty(porta)) {
			Bitmap userIcon = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_head);
			headRiv.setImageBitmap(userIcon);
		}else {
			headRiv.load(SharePreferenceUtil.getPortrait());
		}
		
		// 点击头像
		headRiv.setOnClickListener(new OnClickListener() {
			// The whole image is the close control: a tap finishes the activity with no transition
			// override.
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		PushAgent.getInstance(this).onAppStart();
	}
	
	/**
	 * 与布局文件关联
	 */
	protected void findView() {
		headRiv = (RoundImageView) findViewById(R.id.zoom_image_view);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HeadModifyActivity"); // 统计页面
        MobclickAgent.onResume(this);
        UmsAgent.onResume(this);
    }
	
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HeadModifyActivity"); // 统计页面结束
        MobclickAgent.onPause(this);
        UmsAgent.onPause(this);
    }
}
