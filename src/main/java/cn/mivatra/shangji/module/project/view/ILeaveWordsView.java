/*
 * View contract for the 留言 screen: it receives a project item and shows or cancels a loading
 * indicator that takes a message and a name.
 */
package cn.mivatra.shangji.module.project.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;

/**
 * 留言视图接口
 */
public interface ILeaveWordsView extends IBaseView {

    public void setProjectItem(ProjectItemBean projectItemBean);
    /**
     * 展示loading
     */
    public void showLoading(String msg, String name);

    /**
     * 取消loading
     */
    public void cancelLoading();
}
