/*
 * Lets a horizontal swipe go to a child view, instead of the grid, when that child is under the
 * finger and accepts a slide in that direction. Children take part by implementing ChildSlideable
 * and being registered. During each gesture, onInterceptTouchEvent records the down position in
 * screen coordinates. On a move, it checks the horizontal distance against mXTouchSlop. Once a
 * child claims the gesture, hasDispatchToChild makes every later move skip the superclass until
 * the next down or up. Any other event is passed to the superclass to decide interception.
 */
package cn.mivatra.shangji.common.widget.pullrefreshview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.mivatra.shangji.common.widget.HeaderGridView;

import java.util.HashMap;

public class DispatchChildGridView extends HeaderGridView {

    /**
     * Only implementors that are also Views are considered, because the hit test uses the view's
     * on-screen visible rectangle.
     */
    public interface ChildSlideable {
        public static final int LEFT_SLIDE = 0;
        public static final int RIGHT_SLIDE = 1;

        /**
         * @param direction，左滑或者右滑 参考ChildSlideable常量
         * @return true滑动交给子View处理，外层列表不拦截
         */
        public boolean isSlideable(int direction);
    }

    /**
     * Keyed by the implementor's hashCode. Registering the same object twice keeps one entry, and
     * two objects with equal hash codes replace each other.
     */
    protected HashMap<Integer, ChildSlideable> childSlideableHashmaHashMap = new HashMap<Integer, ChildSlideable>();

    protected float lastX;
    /**
     * Once true, every move is intercepted at once, without the slop or child checks.
     */
    protected boolean isIntercept = false;
    protected boolean hasDispatchToChild = false;
    /**
     * Raw pixels, not scaled for screen density.
     */
    protected int mXTouchSlop = 5;
    protected int mYTouchSlop = 5;
    protected float mainPointerLastEventX;
    protected float mainPointerLastEventY;
    protected long startTime = 0;

    public DispatchChildGridView(Context context) {
        super(context);
    }

    public DispatchChildGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchChildGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used so they match the rectangle from getGlobalVisibleRect.
        final float x = ev.getRawX();
        final float y = ev.getRawY();
        boolean intercept = false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && isIntercept) {
            intercept = true;
        } else {
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startTime = System.currentTimeMillis();
                    isIntercept = false;
                    hasDispatchToChild = false;
                    mainPointerLastEventX = x;
                    mainPointerLastEventY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    isIntercept = false;
                    hasDispatchToChild = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: down at x=100 and move to x=108 gives deltaX=8, which passes the
                    // slop of 5. Moving to x=103 gives 3, so the child check is skipped and the
                    // superclass decides.
                    float deltaX = x - mainPointerLastEventX;
                    if (hasDispatchToChild) {
                        // Returning false here skips super.onInterceptTouchEvent, so the grid
                        // cannot take over a gesture a child already owns.
                        return intercept;
                    }
                    if (!hasDispatchToChild && Math.abs(deltaX) > mXTouchSlop) {
                        if (childSlideableHashmaHashMap != null) {
                            for (ChildSlideable childSlideable : childSlideableHashmaHashMap.values()) {
                                if (childSlideable instanceof View) {
                                    View childView = (View) childSlideable;
                                    Rect localVisibleRect = new Rect();
                                    childView.getGlobalVisibleRect(localVisibleRect);
                                    // A positive deltaX, where the finger moves right, is reported
                                    // as LEFT_SLIDE.
                                    int direction = deltaX > 0 ? ChildSlideable.LEFT_SLIDE : ChildSlideable.RIGHT_SLIDE;
                                    if (localVisibleRect.contains((int) ev.getRawX(), (int) ev.getRawY()) && childSlideable.isSlideable(direction)) {
                                        // The first matching child wins, and later moves return
                                        // early at the hasDispatchToChild check.
                                        hasDispatchToChild = true;
                                        return intercept;
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
            intercept = super.onInterceptTouchEvent(ev);
        }
        return intercept;
    }

    @SuppressLint("UseSparseArrays")
    public void registerChildSlideable(ChildSlideable childSlideable) {
        if (childSlideableHashmaHashMap == null) {
            childSlideableHashmaHashMap = new HashMap<Integer, ChildSlideable>();
        }
        // Replaces any earlier entry with the same hash code.
        childSlideableHashmaHashMap.put(childSlideable.hashCode(), childSlideable);
    }

    public void unregisterChildSlideable(ChildSlideable childSlideable) {
        if (childSlideableHashmaHashMap != null) {
            childSlideableHashmaHashMap.remove(childSlideable.hashCode());
        }
    }
}
