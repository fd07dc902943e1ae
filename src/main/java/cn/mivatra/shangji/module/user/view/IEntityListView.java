/*
 * View contract for a paged list of Entitative items: data is fed in, loading more is toggled,
 * load completion is signalled and a placeholder is shown or hidden.
 */
package cn.mivatra.shangji.module.user.view;

import android.graphics.drawable.Drawable;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.user.entity.Entitative;

import java.util.List;

/**
 * Class Description : 关注实体列表的view
 */
public interface IEntityListView extends IBaseView{
    void setLoadMore(boolean able);
    void setData(List<Entitative> data);
    void loadFinish();
    void updateLoadTime();
    /**
     * Despite its name, imgId carries a Drawable, not a resource id.
     */
    void showPlaceholder(Drawable imgId, String msg);
    void hidePlaceholder();
}
