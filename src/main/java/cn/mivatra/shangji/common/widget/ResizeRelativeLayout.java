/*
 * Adds nothing to the parent layout: the three constructors forward context, attributes and
 * default style unchanged, so any behavior comes from the parent class.
 */
package cn.mivatra.shangji.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 能感知软键盘弹出/收起的RelativeLayout，与新版的 cn.mivatra.wireless.common.widget.ResizeRelativeLayout 相同
 */
public class ResizeRelativeLayout extends cn.mivatra.wireless.common.widget.ResizeRelativeLayout {

	public ResizeRelativeLayout(Context context) {
		super(context);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
