package cn.mivatra.wireless.common.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * createView builds a page view, and UpdateUI binds the item at position to that view.
 */
public interface Holder<T> {

    /**
     * 创建View
     *
     * @param context
     * @return
     */
    View createView(Context context);

    /**
     * 绑定数据，刷新UI
     *
     * @param context
     * @param position
     * @param data
     */
    void UpdateUI(Context context, int position, T data);
}
