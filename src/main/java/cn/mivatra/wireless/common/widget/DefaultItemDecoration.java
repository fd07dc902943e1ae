/*
 * RecyclerView decoration that reserves one pixel after each item and paints a single-color
 * divider there. getItemOffsets and onDraw both branch on the orientation given at construction:
 * VERTICAL means a line below each item spanning the list's padded width, and any other value
 * means a line to the right of each item spanning its padded height. The color argument may be a
 * color resource ID or a raw color.
 */
package cn.mivatra.wireless.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的分割线，每个item后面画一条1px的线
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Thickness in pixels, used both for the reserved offset and for the drawn rectangle.
     */
    private static final int DIVIDER_SIZE = 1;

    private final int mOrientation;
    private final Paint mPaint;

    /**
     * @param context     上下文
     * @param orientation 列表方向 LinearLayoutManager.VERTICAL 或 HORIZONTAL
     * @param color       分割线颜色的资源ID（R.color.xxx），也可以直接是颜色值
     */
    public DefaultItemDecoration(Context context, int orientation, int color) {
        mOrientation = orientation;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(resolveColor(context, color));
    }

    private static int resolveColor(Context context, int color) {
        try {
            // Tried as a resource ID first; a value that is not one, such as an ARGB literal,
            // throws NotFoundException and is used as the color itself.
            return ContextCompat.getColor(context, color);
        } catch (Resources.NotFoundException e) {
            return color;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // 1 px bottom offset on every item, the last one included.
            outRect.set(0, 0, 0, DIVIDER_SIZE);
        } else {
            // Any orientation other than VERTICAL is handled as a horizontal list.
            outRect.set(0, 0, DIVIDER_SIZE, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // onDraw paints before the items are drawn, so item content covering the divider area
            // hides it.
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /* 竖直列表：在每个item下方画横线 */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Placed below the item's bottom margin and shifted by translationY so it follows
            // items during animations; bottom 200, margin 8 and no translation give a rectangle
            // from 208 to 209.
            final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + DIVIDER_SIZE, mPaint);
        }
    }

    /* 水平列表：在每个item右边画竖线 */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same as the vertical case on the x axis: right edge plus right margin plus rounded
            // translationX.
            final int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, top, left + DIVIDER_SIZE, bottom, mPaint);
        }
    }
}
