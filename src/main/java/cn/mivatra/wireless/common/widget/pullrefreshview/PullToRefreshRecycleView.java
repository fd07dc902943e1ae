/*
 * Uses a RecyclerView as the content. Each edge counts as reached when the list cannot scroll
 * further that way or has no items. When scrolling settles at the bottom, it asks the base class
 * to start an automatic load, which checks on its own whether one is allowed.
 */
package cn.mivatra.wireless.common.widget.pullrefreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 包含RecyclerView的下拉刷新、上拉加载控件，滑到底部时可以自动加载更多
 */
public class PullToRefreshRecycleView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecycleView(Context context) {
        super(context);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        // Runs during the superclass constructor, so the listener only calls base-class methods
        // and reads state lazily.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only when scrolling stops, not on every scroll step. onScrollToBottom
                // still checks the loading flags.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isReadyForPullUp()) {
                    onScrollToBottom();
                }
            }
        });
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // An empty or adapter-less list counts as at the top, so refresh works with nothing shown.
        return isEmpty() || !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isEmpty() || !getRefreshableView().canScrollVertically(1);
    }

    private boolean isEmpty() {
        RecyclerView.Adapter adapter = getRefreshableView().getAdapter();
        return adapter == null || adapter.getItemCount() == 0;
    }
}
