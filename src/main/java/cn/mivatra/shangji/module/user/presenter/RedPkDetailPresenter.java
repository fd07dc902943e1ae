/*
 * Declares the red-packet detail operations: load by id, use a packet on a project, and open a
 * project page. Each has a no-op default that subclasses override on top of the base presenter
 * bound to IRedPkDetailView.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IRedPkDetailView;

public abstract class RedPkDetailPresenter extends ABasePresenter<IRedPkDetailView> {
    /**
     * 使用红包请求
     *
     * @param id
     * @param project_id
     */
    public void doUseRedPackage(String id, String project_id) {
    }

    /**
     * 选择项目请求
     *
     * @param page
     */
    public void selectProject(int page) {
    }

    /**
     * 请求数据
     */
    public void loadData(String id) {
    }
}
