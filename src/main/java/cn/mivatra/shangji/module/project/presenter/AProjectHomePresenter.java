/*
 * Presenter contract for the project home screen; beyond the base lifecycle it only adds a
 * location action.
 */
package cn.mivatra.shangji.module.project.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.project.view.IProjectHomeView;

public abstract class AProjectHomePresenter extends ABasePresenter<IProjectHomeView> {

	public abstract void goLocation();
}
