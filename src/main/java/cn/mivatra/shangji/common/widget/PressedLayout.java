/*
 * LinearLayout that copies its pressed and selected states to each direct child after a 50 ms
 * delay posted on its own message queue.
 */
package cn.mivatra.shangji.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class PressedLayout extends LinearLayout {

    public PressedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PressedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedLayout(Context context) {
        super(context);
    }

    @Override
    public void setPressed(final boolean pressed) {
        super.setPressed(pressed);
        // The delayed run reads the child list when it fires, so children added within the 50 ms
        // also get the state; quick toggles queue in order and the last one wins.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    view.setPressed(pressed);
                }

            }
        }, 50);
    }

    @Override
    public boolean isSelected() {
        // Only delegates to the superclass.
        return super.isSelected();
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);
        // Same delayed copy as setPressed, using the selected value captured at call time.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    view.setSelected(selected);
                }
            }
        }, 50);

    }

}
