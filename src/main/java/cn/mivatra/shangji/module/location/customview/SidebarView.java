/*
 * Vertical index bar that draws 27 labels, A to Z and then #, in equal slices of its height. A
 * touch maps its y position to a slice. On entering a new slice, the bar records the choice, shows
 * the letter in the optional TextView, calls the listener, and redraws with that label in red. Up
 * or cancel clears the choice and hides the TextView.
 */
package cn.mivatra.shangji.module.location.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条:A-Z和#,按下或滑动到某个字母时回调并在中间显示该字母
 */
public class SidebarView extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted label, or -1 when there is none. It also stops repeated callbacks
     * while the finger stays in one slice.
     */
    private int mChoose = -1;
    private TextView mTextView;
    private OnLetterClickedListener mListener;

    public SidebarView(Context context) {
        this(context, null);
    }

    public SidebarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SidebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 12 sp to pixels, so the labels follow the user's font scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置显示当前字母的提示框
     */
    public void setTextView(TextView textView) {
        this.mTextView = textView;
    }

    public void setOnLetterClickedListener(OnLetterClickedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (height == 0) {
            return;
        }
        // For example, a height of 540 gives 20 px per label.
        float itemHeight = (float) height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.RED : Color.DKGRAY);
            // Centers each label vertically in its slice. Ascent is negative, so subtracting half
            // of descent plus ascent moves the baseline down by half the glyph height.
            float y = itemHeight * i + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Truncating y divided by height times 27 gives the slice; for example, y 130 of 540 gives
        // 6.5, which is slice 6, G. Values outside 0 to 26 are ignored by the range check below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextView != null) {
                    mTextView.setVisibility(View.GONE);
                }
                invalidate();
                break;
            // Covers down and move events. An event in the slice already chosen does nothing.
            default:
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mTextView != null) {
                        mTextView.setText(LETTERS[index]);
                        mTextView.setVisibility(View.VISIBLE);
                    }
                    if (mListener != null) {
                        mListener.onLetterClicked(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Always consumes the event, so the bar keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 字母被选中的回调
     */
    public interface OnLetterClickedListener {
        void onLetterClicked(String letter);
    }
}
