/*
 * Adds no behavior: its three constructors hand context, attributes and default style straight to
 * the same-named parent grid, which does all header and layout work.
 */
package cn.mivatra.shangji.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可以添加头部的GridView，与新版的 cn.mivatra.wireless.common.widget.HeaderGridView 相同
 */
public class HeaderGridView extends cn.mivatra.wireless.common.widget.HeaderGridView {

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
