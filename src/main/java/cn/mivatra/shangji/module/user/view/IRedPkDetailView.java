/*
 * Red packet detail contract: a loading state, detail display and completion reported with an int
 * code.
 */
package cn.mivatra.shangji.module.user.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.user.entity.RedPrizeDetail;

public interface IRedPkDetailView extends IBaseView {
   public void onLoading();
   public void initInfo(RedPrizeDetail prizeDetail);
   public void onFinish(int code);
}
