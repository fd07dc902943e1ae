/*
 * Presenter contract for a project detail screen: it loads the project, exposes it through
 * getProjectItemBean, and handles the screen's actions, such as calling, sharing, collecting and
 * uncollecting, claiming a red package, playing video and opening the leave-words screen.
 */
package cn.mivatra.shangji.module.project.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.shangji.module.project.view.IProjectDetailView;

public abstract class AProjectDetailPresenter extends ABasePresenter<IProjectDetailView> {

	public abstract void loadProjectData();

	public abstract void doCall();

	public abstract void doRecall(String tel);

	public abstract void doShare();

	public abstract void doCollect();

	public abstract void doUnCollect();

	public abstract void doGetRedPackage();

	public abstract void doOnline();

	public abstract ProjectItemBean getProjectItemBean();

	public abstract void playVideo();

	public abstract void goLeaveWords();
}
