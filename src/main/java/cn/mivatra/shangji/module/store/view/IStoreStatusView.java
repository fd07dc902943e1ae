/*
 * Callbacks for a store list whose items have actions: refresh and load-more state, placeholders
 * and the page of stores. showCtrlResult reports an action's message and status for the item at a
 * given position.
 */
package cn.mivatra.shangji.module.store.view;

import android.graphics.drawable.Drawable;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.store.entity.Store;

import java.util.List;

public interface IStoreStatusView extends IBaseView {
    void updateLoadTime();

    void loadFinish();

    void showPlaceholder(Drawable drawable, String content);

    void hidePlaceholder();

    void setData(List<Store> stores);

    void setLoadMore(boolean canLoad);

    void showCtrlResult(int position, String msg,int status);
}
