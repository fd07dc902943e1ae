/*
 * RelativeLayout that inflates R.layout.more into itself from every constructor, so declaring it
 * in XML or creating it in code gives the same child views.
 */
package cn.mivatra.shangji.modules.more.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.mivatra.shangji.R;

public class MoreHeaderView extends RelativeLayout {
	private View mBaseView;

	public MoreHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MoreHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoreHeaderView(Context context) {
		super(context);
		init();
	}

	protected void findView() {
		// With this view passed as the root, the layout's views are attached as children, and
		// inflate returns the root, so mBaseView holds this view itself.
		mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.more, this);
	}

	protected void init() {
		findView();
	}
}
