/*
 * Base activity that creates a ZwDialog in onCreate and closes the page on the back key after a
 * subclass hook runs.
 */
package cn.mivatra.shangji.modules.base;

import android.os.Bundle;
import android.view.KeyEvent;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.widget.ZwDialog;

import com.fennolio.bal.activity.BaseActivity;

/**
 * 旧版Activity基类：提供加载对话框和返回键处理
 */
public class ZwBaseActivity extends BaseActivity {

	/** 加载对话框 */
	protected ZwDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses may use dialog only after their own onCreate has called super.
		dialog = new ZwDialog(this);
	}

	/**
	 * 返回键：先执行返回钩子，再关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's ACTION_DOWN is handled, and returning true consumes it. All other
		// keys fall through to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			returnHook();
			finish();
			// Must follow finish() to replace the default exit animation with the slide.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回前的钩子，子类可覆盖（如隐藏软键盘）
	 */
	protected void returnHook() {
	}
}
