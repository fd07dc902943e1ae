/*
 * Callbacks for a store-detail screen: pull-to-refresh state and placeholder control, the detail
 * data, a list of other stores, and banner images with a dot indicator moved by position. It also
 * reports the result of a collect action, as an int code with a message.
 */
package cn.mivatra.shangji.module.store.view;

import android.graphics.drawable.Drawable;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.shangji.module.store.entity.StoreDetail;

import java.util.List;

public interface IStoreDetailView extends IBaseView {

    void updateLoadTime();

    void loadFinish();

    void showPlaceholder(Drawable drawable, String content);

    void hidePlaceholder();

    void setData(StoreDetail info);

    void setOtherList(List<Store> lists);

    void showBanner(List<String> banners);

    void onCollectFinish(int ctrl, String msg);

    void updateDotPostion(int position);

    void onLoading();
}
