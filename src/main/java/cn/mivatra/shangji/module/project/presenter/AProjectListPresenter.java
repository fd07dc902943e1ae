/*
 * Presenter contract for a project list whose request method and parameters can be swapped, as the
 * condition search presenter does before each refresh.
 */
package cn.mivatra.shangji.module.project.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.project.view.IProjectListView;

import java.util.Map;

public abstract class AProjectListPresenter extends ABasePresenter<IProjectListView> {

	public abstract void loadData(boolean b);

	public abstract void resetParams(Map<String, String> params);

	public abstract void resetMethod(String method);
}
