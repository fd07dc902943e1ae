/*
 * Subclass of the shared pull-to-refresh container whose only addition is a listener type that
 * receives this package's class. setOnRefreshListener wraps the given listener in the parent's
 * listener type; when the parent fires pull-down or pull-up, the wrapper calls the matching method
 * with this view. The subclasses in this package create the inner view and decide when pulling may
 * start.
 */
package cn.mivatra.shangji.common.widget.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新、上拉加载的容器，与新版的 cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase 相同，
 * 只是刷新监听的参数是本包的 PullToRefreshBase。
 *
 * @param <T> 可刷新的View，如ListView
 */
public abstract class PullToRefreshBase<T extends View>
        extends cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase<T> {

    /**
     * 刷新的监听
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * 下拉松手后刷新
         */
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        /**
         * 上拉松手或滑到底部后加载更多
         */
        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(final OnRefreshListener<T> refreshListener) {
        // The parent's own argument is dropped and PullToRefreshBase.this is passed instead, so
        // callers receive the type they registered with.
        super.setOnRefreshListener(new cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onPullDownToRefresh(cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase<T> refreshView) {
                refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase<T> refreshView) {
                refreshListener.onPullUpToRefresh(PullToRefreshBase.this);
            }
        });
    }
}
