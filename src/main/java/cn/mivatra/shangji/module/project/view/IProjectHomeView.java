/*
 * View contract for the project home screen; it only sets an address in the title bar.
 */
package cn.mivatra.shangji.module.project.view;

import cn.mivatra.shangji.module.base.view.IBaseView;

public interface IProjectHomeView extends IBaseView {

    /**
     * 设置标题栏地址
     * @param address
     */
    void setTitleLocation(String address);
}
