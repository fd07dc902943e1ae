/*
 * Presenter contract for a project list with selection; setSelected receives the clicked position
 * together with the item at that position.
 */
package cn.mivatra.shangji.module.project.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.shangji.module.project.view.ISelectableProjectView;

public abstract class ASelectableProjectPresenter extends ABasePresenter<ISelectableProjectView> {
	public abstract void setSelected(int position, ProjectItemBean item);
}
