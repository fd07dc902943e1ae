/*
 * Pull-to-refresh container around a list view. The inner list registers itself as its own scroll
 * listener and keeps any listener a caller sets, so the auto-load check runs first and the caller
 * still gets every callback. The ready checks report whether the list sits exactly at its top or
 * bottom edge. While the adapter is null or empty, both checks return true, so the parent allows
 * pulling either way.
 */
package cn.mivatra.shangji.common.widget.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 包含ListView（DispatchChildListView）的下拉刷新、上拉加载控件，滑到底部时可以自动加载更多
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        if (isEmpty(listView.getAdapter())) {
            return true;
        }
        if (listView.getFirstVisiblePosition() == 0) {
            View first = listView.getChildAt(0);
            return first == null || first.getTop() >= listView.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (isEmpty(adapter)) {
            return true;
        }
        // Once headers or footers are added, ListView's getAdapter returns a wrapper whose count
        // includes them, matching the positions that getFirstVisiblePosition and
        // getLastVisiblePosition use.
        int lastItemPosition = adapter.getCount() - 1;
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            // Example: 20 rows with 14 to 19 visible picks child 5; its bottom must not pass
            // height minus paddingBottom, or the last row is still partly hidden.
            View last = listView.getChildAt(lastVisiblePosition - listView.getFirstVisiblePosition());
            return last == null || last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
        }
        return false;
    }

    private static boolean isEmpty(Adapter adapter) {
        return adapter == null || adapter.getCount() == 0;
    }

    /**
     * 自己监听滚动（滑到底部时加载更多），使用者设置的滚动监听照样收到回调
     */
    private class InternalListView extends DispatchChildListView implements AbsListView.OnScrollListener {
        /**
         * The caller's listener is held here instead of on ListView, so this object stays the one
         * ListView calls.
         */
        private OnScrollListener mScrollListener;

        InternalListView(Context context) {
            super(context);
            // super skips the override below, so this object becomes the real listener; the class
            // is an inner one so it can call the outer isReadyForPullUp and onScrollToBottom.
            super.setOnScrollListener(this);
        }

        @Override
        public void setOnScrollListener(OnScrollListener l) {
            mScrollListener = l;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && isReadyForPullUp()) {
                onScrollToBottom();
            }
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mScrollListener != null) {
                mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
