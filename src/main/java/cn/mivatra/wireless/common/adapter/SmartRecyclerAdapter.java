/*
 * Shows a wrapped adapter's items between an optional fixed header view at position 0 and an
 * optional fixed footer view at the last position. Every position handed to the wrapped adapter is
 * the outer position minus the header count, which is 0 or 1. Header and footer get view types of
 * their own and are built as holders around the given views, which are never bound. All other view
 * types, binds and holder callbacks go to the wrapped adapter. Change notices from the wrapped
 * adapter come back through an observer registered in the constructor and are sent on at shifted
 * positions.
 */
package cn.mivatra.wireless.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包装一个RecyclerView.Adapter，在列表前后加上HeaderView和FooterView。
 * 被包装Adapter的数据变化通知会换算位置后转发出去。
 */
public class SmartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The header type starts at Integer.MIN_VALUE and the footer type one above it. Each
     * replacement adds 2, so header types stay at even offsets and footer types at odd offsets
     * from MIN_VALUE, and the two never meet. For example, the header type is MIN_VALUE, then
     * MIN_VALUE + 2 after one replacement.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter mRealAdapter;
    private View mHeaderView;
    private View mFooterView;
    /** 换了HeaderView/FooterView就换一个类型，旧View的ViewHolder不会被复用 */
    private int mHeaderType = TYPE_HEADER;
    private int mFooterType = TYPE_FOOTER;

    /**
     * Each range notice is shifted by the header count as it stands when the notice arrives. With
     * a header, items inserted at 0..2 of the wrapped adapter are reported at 1..3.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A moved range is reported one item at a time. fromPosition 2, toPosition 5 and
            // itemCount 2, with a header, give the moves 3→6 and 4→7.
            int headerCount = getHeaderCount();
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + headerCount + i, toPosition + headerCount + i);
            }
        }
    };

    public SmartRecyclerAdapter(RecyclerView.Adapter realAdapter) {
        mRealAdapter = realAdapter;
        mRealAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public void setHeaderView(View headerView) {
        // Setting the same view again keeps the type. A different view, including null after a
        // view, moves the type on by 2.
        mHeaderType = headerView == mHeaderView ? mHeaderType : mHeaderType + 2;
        mHeaderView = headerView;
        // A full change notice is sent because the header count may have gone from 0 to 1 or back,
        // which shifts every position.
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterType = footerView == mFooterView ? mFooterType : mFooterType + 2;
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private int getFooterCount() {
        return mFooterView == null ? 0 : 1;
    }

    private boolean isHeader(int position) {
        return mHeaderView != null && position == 0;
    }

    private boolean isFooter(int position) {
        // This depends on getItemCount. With a header, a footer and an empty wrapped adapter the
        // count is 2 and the footer sits at 1. getItemViewType checks the header first, so
        // position 0 stays the header.
        return mFooterView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mRealAdapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return mHeaderType;
        }
        if (isFooter(position)) {
            return mFooterType;
        }
        // The wrapped adapter counts from 0, so with a header, outer position 1 is its position 0.
        return mRealAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == mHeaderType) {
            return new FixedViewHolder(mHeaderView);
        }
        if (viewType == mFooterType) {
            return new FixedViewHolder(mFooterView);
        }
        return mRealAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders carry the views exactly as they were set, so there is nothing
        // to bind.
        if (holder instanceof FixedViewHolder) {
            return;
        }
        mRealAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Fixed holders never came from the wrapped adapter, so its lifecycle callbacks only ever
        // see its own holders.
        if (!(holder instanceof FixedViewHolder)) {
            mRealAdapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mRealAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mRealAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRealAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mRealAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Marks the holders made for the header or footer; the instanceof checks in the bind and
     * lifecycle methods use it to keep them away from the wrapped adapter.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
