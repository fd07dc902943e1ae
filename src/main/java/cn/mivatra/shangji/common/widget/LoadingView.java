/*
 * Status view that stacks an icon above a message and switches both by an integer state code.
 * setState applies a change only when the code differs from the current one. It updates the text,
 * and for some codes the icon, then reports the new code to an optional listener.
 */
package cn.mivatra.shangji.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.ScreenUtil;

public class LoadingView extends LinearLayout {

	public static final int NORMAL = 1;
	public static final int LOADING = 2;
	public static final int NO_MORE = 3;
	public static final int ERROR = 4;
	public static final int NO_RELATED = 5;

	/**
	 * Public and editable, but each string is read only when its state is applied; init shows
	 * NORMAL_STR, so later edits appear only on the next switch.
	 */
	public String NORMAL_STR = "加载数据";
	public String LOADING_STR = "加载中...";
	public String NO_MORE_STR = "没有更多的数据了";
	public String ERROR_STR = "加载失败，点我重新加载";
	public String NO_RELATED_STR = "没有相关信息";

	private ImageView iconIv;
	private TextView messageTv;

	/**
	 * Icon for NORMAL; LOADING casts the current drawable to AnimationDrawable, so the drawable
	 * shown at that moment must be an animation drawable.
	 */
	public int normalRes = R.drawable.xiaoshang_zm;

	private OnStateChangeListener onStateChangeListener;

	/**
	 * Starts at NORMAL, so an early setState(NORMAL) changes nothing and notifies no one.
	 */
	private int state = NORMAL;

	public LoadingView(Context context) {
		super(context);
		init();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOrientation(VERTICAL); // 垂直排列
		setGravity(Gravity.CENTER); // 居中
		// 图标
		iconIv = new ImageView(getContext());
		addView(iconIv); // 将imageview添加到该linearlayout中、
		((LinearLayout.LayoutParams) iconIv.getLayoutParams()).bottomMargin = ScreenUtil.dip2px(getContext(), 10);
		
		iconIv.setImageResource(normalRes);

		int paddingSize = ScreenUtil.dip2px(getContext(), 20);
		setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

		// 文字
		messageTv = new TextView(getContext());
		messageTv.setTextColor(getContext().getResources().getColorStateList(R.color.middle_gray_1));
		messageTv.setGravity(Gravity.CENTER);
		// setTextSize with a float uses sp units.
		messageTv.setTextSize(18f);
		messageTv.setText(NORMAL_STR);
		addView(messageTv);
	}

	public void setState(int state) {
		// Repeating the current state is ignored, including the listener call.
		if (this.state != state) {
			this.state = state;
			switch (state) {
			case NORMAL:
				iconIv.setImageResource(normalRes);
				messageTv.setText(NORMAL_STR);
				break;
			case LOADING:
				iconIv.clearAnimation();
				AnimationDrawable animationDrawable = (AnimationDrawable) iconIv.getDrawable();
				animationDrawable.start();
				messageTv.setText(LOADING_STR);
				break;
			// NO_MORE, ERROR and NO_RELATED change only the text; the icon keeps whatever the
			// previous state left.
			case NO_MORE:
				messageTv.setText(NO_MORE_STR);
				break;
			case ERROR:
				messageTv.setText(ERROR_STR);
				break;
			case NO_RELATED:
				messageTv.setText(NO_RELATED_STR);
				break;
			}
			// Codes outside 1 to 5 still become the state and reach the listener, with no visible
			// change.
			if (onStateChangeListener != null) {
				onStateChangeListener.onStateChange(this.state);
			}
		}
	}

	public int getState() {
		return this.state;
	}

	public OnStateChangeListener getOnStateChangeListener() {
		return onStateChangeListener;
	}

	public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
		this.onStateChangeListener = onStateChangeListener;
	}

	public interface OnStateChangeListener {

		public void onStateChange(int state);
	}

}
