/*
 * GridView that shows full-width header rows above the adapter's cells. setAdapter wraps the
 * caller's adapter so the first headers-times-columns positions belong to headers; in each such
 * row the first cell carries the header view and the rest are empty placeholders of the same
 * height, and every later position is shifted and passed on to the wrapped adapter. Headers count
 * only when added before setAdapter.
 */
package cn.mivatra.wireless.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以添加头部的GridView：每个头部占满一整行，显示在格子的上面。
 * 头部在setAdapter之前添加。
 */
public class HeaderGridView extends GridView {
    /**
     * Order of addition is the order of the header rows.
     */
    private final List<View> mHeaderViews = new ArrayList<View>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 添加头部
     */
    public void addHeaderView(View v) {
        mHeaderViews.add(v);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Without headers, or with a null adapter, the adapter is set unwrapped; headers added
        // afterwards are not picked up until setAdapter runs again.
        super.setAdapter(mHeaderViews.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    /**
     * 在原来的格子前为每个头部加一行：第一格放头部，其余格子空着
     */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        HeaderAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Forwards change notifications so the grid refreshes when the wrapped data changes.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            // One row per header, assuming at least one column when getNumColumns is below 1; 2
            // headers and 3 columns give 6 cells.
            return mHeaderViews.size() * Math.max(getNumColumns(), 1);
        }

        @Override
        public int getCount() {
            return headerCells() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header cells have no item; other positions map to position minus headerCells, so
            // with 6 header cells position 6 is wrapped item 0.
            return position < headerCells() ? null : mAdapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : mAdapter.getItemId(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header cells are never enabled, so they cannot be clicked or selected.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && mAdapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // 头部所在行的格子不参与复用
            return position < headerCells() ? ITEM_VIEW_TYPE_IGNORE : mAdapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headerCells()) {
                int columns = Math.max(getNumColumns(), 1);
                // Row index is position / columns and the first column holds the header: with 3
                // columns, position 4 is row 1, column 1, a placeholder for the second header.
                View header = mHeaderViews.get(position / columns);
                // A new cell on every call, since header cells are excluded from view reuse.
                return new HeaderCell(getContext(), header, position % columns == 0);
            }
            return mAdapter.getView(position - headerCells(), convertView, parent);
        }
    }

    /**
     * 头部所在行的格子：第一格放头部，宽度为整个GridView的宽度；其余格子只占位，高度与头部相同
     */
    private class HeaderCell extends FrameLayout {
        private final View mHeader;
        private final boolean mHoldsHeader;

        HeaderCell(Context context, View header, boolean holdsHeader) {
            super(context);
            mHeader = header;
            mHoldsHeader = holdsHeader;
            if (holdsHeader) {
                // A view may have only one parent, so the header is detached from any earlier cell
                // before being added here.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                addView(header);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (mHoldsHeader) {
                // Measured to the grid's full inner width rather than the column width.
                int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                        - HeaderGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
                // Placeholders take the header's last measured height so the row keeps that
                // height; this reads zero until the header has been measured.
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeader.getMeasuredHeight());
            }
        }
    }
}
