/*
 * Presenter contract for the header of the project home screen, which loads its data and opens
 * recommendations.
 */
package cn.mivatra.shangji.module.project.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.project.view.IProjectHomeHeaderView;

public abstract class AProjectHomeHeaderPresenter extends ABasePresenter<IProjectHomeHeaderView> {

	public abstract void loadData();

	public abstract void goRecommend();
}
