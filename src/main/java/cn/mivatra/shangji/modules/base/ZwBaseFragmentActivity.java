/*
 * Hides the soft keyboard when a touch starts outside the focused text field, unless
 * setAutoEnable(false) has turned this off.
 */
package cn.mivatra.shangji.modules.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 旧版FragmentActivity基类：点击输入框以外的区域时自动隐藏软键盘
 */
public class ZwBaseFragmentActivity extends FragmentActivity {

	/** 是否自动隐藏软键盘 */
	private boolean autoEnable = true;

	/**
	 * 设置是否自动隐藏软键盘
	 */
	public void setAutoEnable(boolean autoEnable) {
		this.autoEnable = autoEnable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoEnable && ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v instanceof EditText) {
				Rect r = new Rect();
				v.getGlobalVisibleRect(r);
				// Compares the raw touch point with the field's visible rectangle, so a tap inside
				// the field keeps the keyboard open.
				if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
		// The event is always passed on, so hiding the keyboard never swallows the touch.
		return super.dispatchTouchEvent(ev);
	}
}
