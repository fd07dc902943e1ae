/*
 * Main-screen view contract: show a message count and move the tab highlight as the presenter
 * switches fragments.
 */
package cn.mivatra.shangji.module.main.view;

import cn.mivatra.shangji.module.base.view.IBaseView;

/**
 * <p>
 * 首页
 */
public interface IMainView extends IBaseView {

    void doMessageNotification(int messageNums);

    /**
     * 设置后一个选中的页面未选中
     */
    void setLastSelectedFalse();

    /**
     * 设置某个选项卡选中
     */
    void setSelected(int index, boolean needGuide);
}
