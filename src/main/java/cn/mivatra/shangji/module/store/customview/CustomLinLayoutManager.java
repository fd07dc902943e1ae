/*
 * Vertical linear layout manager that refuses vertical scrolling, so a RecyclerView using it
 * leaves scrolling to an enclosing scroll container.
 */
package cn.mivatra.shangji.module.store.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在 ScrollView 里的 RecyclerView 用的布局管理器: 竖直排列, 列表不自己滚动, 随外层一起滚动
 */
public class CustomLinLayoutManager extends LinearLayoutManager {

    public CustomLinLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
