/*
 * View contract for a paged list of LeaveMessage items, with load-more toggling, load completion,
 * load time updates and a placeholder.
 */
package cn.mivatra.shangji.module.user.view;

import android.graphics.drawable.Drawable;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.user.entity.LeaveMessage;

import java.util.List;

public interface ILeaveMeaageView extends IBaseView {

    void setLoadMore(boolean able);

    void setData(List<LeaveMessage> data);

    void loadFinish();

    void updateLoadTime();

    /**
     * imgId is a Drawable here, not a resource id.
     */
    void showPlaceholder(Drawable imgId, String msg);

    void hidePlaceholder();
}
