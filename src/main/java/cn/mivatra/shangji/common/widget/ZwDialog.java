/*
 * A dialog whose content is built in code: a white horizontal row holding a spinner and a text
 * label, shown on a transparent window. showLoading fills the label and shows the dialog.
 */
package cn.mivatra.shangji.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mivatra.shangji.common.util.ScreenUtil;

/**
 * 加载对话框：转圈和提示文字，请求结束后由调用者 cancel()
 */
public class ZwDialog extends Dialog {

	private TextView messageTv;

	public ZwDialog(Context context) {
		super(context);
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside don't dismiss it; the back key still cancels, since cancelable is left
		// at its default.
		setCanceledOnTouchOutside(false);

		int padding = ScreenUtil.dip2px(context, 16);
		LinearLayout contentLl = new LinearLayout(context);
		contentLl.setOrientation(LinearLayout.HORIZONTAL);
		contentLl.setGravity(Gravity.CENTER_VERTICAL);
		contentLl.setPadding(padding, padding, padding, padding);
		contentLl.setBackgroundColor(Color.WHITE);

		ProgressBar progressBar = new ProgressBar(context);
		contentLl.addView(progressBar);

		messageTv = new TextView(context);
		messageTv.setPadding(padding, 0, 0, 0);
		messageTv.setTextColor(Color.DKGRAY);
		contentLl.addView(messageTv);

		setContentView(contentLl);
		// A transparent window background leaves only the white padded row visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 显示“正在加载”
	 */
	public void showLoading() {
		messageTv.setText("正在加载...");
		show();
	}
}
