/*
 * Prize screen contract that receives separate object and red packet counts, or an empty-state
 * signal.
 */
package cn.mivatra.shangji.module.user.view;

import cn.mivatra.shangji.module.base.view.IBaseView;

/**
 * Class Description : 中奖界面的view
 */
public interface IPrizeView extends IBaseView{
    void setObjectCount(int count);
    void setRedPackageCount(int count);
    void showNoCount();
}
