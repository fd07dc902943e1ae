/*
 * View contract for a paged list of RedPackagePrize items: data is fed in, loading more is
 * toggled, load completion is signalled and a placeholder is shown or hidden.
 */
package cn.mivatra.shangji.module.user.view;

import android.graphics.drawable.Drawable;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.user.entity.RedPackagePrize;

import java.util.List;

/**
 * Class Description : 红包中奖列表的view
 */
public interface IPrizeListView extends IBaseView{
    void setLoadMore(boolean able);
    void setData(List<RedPackagePrize> data);
    void loadFinish();
    void updateLoadTime();
    /**
     * imgId is a Drawable here, not a resource id.
     */
    void showPlaceholder(Drawable imgId, String msg);
    void hidePlaceholder();
}
