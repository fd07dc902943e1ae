/*
 * Pull-to-refresh container around a header grid. createRefreshableView builds the grid and
 * watches its scroll state: when scrolling settles or a fling starts with the last item fully
 * shown, the parent's onScrollToBottom runs. isReadyForPullDown and isReadyForPullUp tell the
 * parent whether the grid sits exactly at its top or bottom edge. A grid with no adapter or no
 * items counts as being at both edges.
 */
package cn.mivatra.shangji.common.widget.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

import cn.mivatra.shangji.common.widget.HeaderGridView;

/**
 * 包含可加头部的GridView（DispatchChildGridView）的下拉刷新、上拉加载控件，滑到底部时可以自动加载更多
 */
public class PullToRefreshGridView extends PullToRefreshBase<HeaderGridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs is not passed on, so XML attributes set on this container never reach the grid.
        DispatchChildGridView gridView = new DispatchChildGridView(context);
        // AbsListView keeps a single scroll listener, so calling setOnScrollListener on the grid
        // later replaces this one and ends automatic loading.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && isReadyForPullUp()) {
                    onScrollToBottom();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return gridView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        HeaderGridView gridView = getRefreshableView();
        if (isEmpty(gridView.getAdapter())) {
            return true;
        }
        if (gridView.getFirstVisiblePosition() == 0) {
            View first = gridView.getChildAt(0);
            // A null child means nothing is laid out yet. Example: with paddingTop 10, a first
            // child at top 10 is ready, while top -5 means the first row is partly scrolled off.
            return first == null || first.getTop() >= gridView.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullUp() {
        HeaderGridView gridView = getRefreshableView();
        Adapter adapter = gridView.getAdapter();
        if (isEmpty(adapter)) {
            return true;
        }
        int lastItemPosition = adapter.getCount() - 1;
        int lastVisiblePosition = gridView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            // Child indexes start at the first visible position: count 20, first visible 14 and
            // last visible 19 give child 5, which must end at or above height minus paddingBottom.
            View last = gridView.getChildAt(lastVisiblePosition - gridView.getFirstVisiblePosition());
            return last == null || last.getBottom() <= gridView.getHeight() - gridView.getPaddingBottom();
        }
        return false;
    }

    private static boolean isEmpty(Adapter adapter) {
        return adapter == null || adapter.getCount() == 0;
    }
}
