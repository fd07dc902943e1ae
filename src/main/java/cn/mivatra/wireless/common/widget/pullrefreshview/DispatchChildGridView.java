/*
 * Extends a header-capable grid so that horizontal drags over registered child views are left to
 * those children instead of being taken by the grid. Children implement ChildSlideable and are
 * registered on the grid. onInterceptTouchEvent records the raw down position. On each move it
 * checks two things: whether horizontal travel passes a 5-pixel slop, and whether the raw touch
 * point lies inside a registered child's global visible rectangle whose isSlideable accepts that
 * direction. Once a child accepts, a flag keeps the grid from intercepting for the rest of the
 * gesture, until the next down or up clears it.
 */
package cn.mivatra.wireless.common.widget.pullrefreshview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.mivatra.wireless.common.widget.HeaderGridView;

import java.util.HashMap;

public class DispatchChildGridView extends HeaderGridView {

    /**
     * 是否拦截事件
     */
    protected boolean isIntercept = false;
    /**
     * 已经将事件分发
     */
    protected boolean hasDispatchToChild = false;
    /**
     * Horizontal travel, in raw pixels, that a move must exceed before registered children are
     * consulted.
     */
    protected int mXTouchSlop = 5;
    protected int mYTouchSlop = 5;

    protected long startTime = 0;
    protected float mainPointerLastEventX, mainPointerLastEventY, lastX;

    public DispatchChildGridView(Context context) {
        super(context);
    }

    public DispatchChildGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchChildGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registered children keyed by their hashCode, so registering the same object twice leaves a
     * single entry.
     */
    protected HashMap<Integer, ChildSlideable> childSlideableHashmaHashMap = new HashMap<Integer, ChildSlideable>();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used because they are tested against each child's global
        // visible rectangle below.
        final float x = ev.getRawX();
        final float y = ev.getRawY();
        int action = ev.getActionMasked();
        // While isIntercept is set, every move is claimed by the grid without consulting children.
        if (action == MotionEvent.ACTION_MOVE && isIntercept) {
            return true;
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                isIntercept = false;
                hasDispatchToChild = false;
                mainPointerLastEventX = x;
                mainPointerLastEventY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the down position rather than the previous move, so
                // small moves add up until they pass the slop.
                float xDiff = x - mainPointerLastEventX;
                // 事件已交给子控件处理，不再拦截
                if (hasDispatchToChild) {
                    return false;
                }
                if (!hasDispatchToChild && Math.abs(xDiff) > mXTouchSlop) {
                    if (childSlideableHashmaHashMap != null) {
                        for (ChildSlideable cs : childSlideableHashmaHashMap
                                .values()) {
                            if (cs instanceof View) {
                                View v = (View) cs;
                                Rect r = new Rect();
                                v.getGlobalVisibleRect(r);
                                // A positive xDiff (finger moving right) asks for LEFT_SLIDE, a
                                // negative one for RIGHT_SLIDE. Example: a down at x 100 and a
                                // move to x 108 gives xDiff 8, which exceeds 5 and selects
                                // LEFT_SLIDE. A move to x 105 gives exactly 5, which does not pass
                                // the slop.
                                int slideMode = (xDiff > 0.0f ? ChildSlideable.LEFT_SLIDE
                                        : ChildSlideable.RIGHT_SLIDE);
                                if (r.contains((int) ev.getRawX(),
                                        (int) ev.getRawY())
                                        && cs.isSlideable(slideMode)) {
                                    // Setting the flag makes the earlier check return false on
                                    // later moves, so the grid does not take the drag back even if
                                    // the finger leaves the child.
                                    hasDispatchToChild = true;
                                    return false;
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isIntercept = false;
                hasDispatchToChild = false;
                break;
            default:
                break;
        }
        // Down, up, and moves that no child claimed fall through to the grid's own interception
        // logic.
        return super.onInterceptTouchEvent(ev);

    }

    /**
     * @param childSlideable
     */
    @SuppressLint("UseSparseArrays")
    public void registerChildSlideable(ChildSlideable childSlideable) {
        // The map is recreated if the field is null, so registration still works after it has been
        // cleared.
        if (childSlideableHashmaHashMap == null) {
            childSlideableHashmaHashMap = new HashMap<Integer, ChildSlideable>();
        }
        childSlideableHashmaHashMap.put(childSlideable.hashCode(), childSlideable);
    }

    /**
     * @param childSlideable
     */
    public void unregisterChildSlideable(ChildSlideable childSlideable) {
        if (childSlideableHashmaHashMap != null) {
            // Removal looks up the child's current hashCode, so it finds the entry only if that
            // hash matches the one used at registration.
            childSlideableHashmaHashMap.remove(childSlideable.hashCode());
        }
    }

    /**
     * Implemented by children that may take horizontal drags; only implementers that are also
     * Views are consulted, because their on-screen rectangle is needed.
     */
    public interface ChildSlideable {
        public static final int LEFT_SLIDE = 0;
        public static final int RIGHT_SLIDE = 1;

        /**
         * Returns whether the child will handle a drag in the given mode, LEFT_SLIDE or
         * RIGHT_SLIDE.
         */
        public boolean isSlideable(int slideMode);
    }
}
