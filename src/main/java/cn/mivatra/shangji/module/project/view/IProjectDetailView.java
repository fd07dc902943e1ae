package cn.mivatra.shangji.module.project.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.project.entity.ProjectDetailBean;

/**
 * 项目详情展示View
 */
public interface IProjectDetailView extends IBaseView {

    /**
     * 展示项目详情
     * @param projectDetailBean
     */
    void showProjectDetail(ProjectDetailBean projectDetailBean);

    /**
     * 设置是否已经收藏
     * @param isCollect
     */
    void setCollect(boolean isCollect);

    /**
     * 显示数据加载老错误界面
     */
    void showError();

    /**
     * 显示数据加载中界面
     */
    void showLoading();

    /**
     * 隐藏占位页面
     */
    void hidePlaceholder();
}
