/*
 * Adds no behavior; the three standard view constructors go straight to RoundImageView, so these
 * icons get the same circular clipping.
 */
package cn.mivatra.shangji.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形显示的分类图标
 */
public class RoundICataImageView extends RoundImageView {

	public RoundICataImageView(Context context) {
		super(context);
	}

	public RoundICataImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundICataImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
