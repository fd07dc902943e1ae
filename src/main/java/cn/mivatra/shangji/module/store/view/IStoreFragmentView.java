/*
 * Callbacks for a store-list fragment: refresh and load-more state, placeholder control, and the
 * page of stores. It also fills the filter menus with provinces, money options, and hot and
 * selection keys as KeyValue lists. setCityInfo and setDistrictInfo take no arguments, so what
 * they show comes from state the view already holds.
 */
package cn.mivatra.shangji.module.store.view;

import android.graphics.drawable.Drawable;

import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.store.adapter.Money;
import cn.mivatra.shangji.module.store.entity.KeyValue;
import cn.mivatra.shangji.module.store.entity.Store;

import java.util.List;

public interface IStoreFragmentView extends IBaseView {

    void updateLoadTime();

    void loadFinish();

    void showPlaceholder(Drawable drawable, String content);

    void hidePlaceholder();

    void setData(List<Store> stores);

    void setLoadMore(boolean canLoadMore);

    void setCityInfo();

    void setDistrictInfo();

    void setMoneyInfo(List<Money> moneyList);

    void setHotInfo(List<KeyValue> hotKeyList);

    void setProvinceInfo(List<SsxFirstBean> provinceList);

    void setSelectInfo(List<KeyValue> hotKeyList);
}
