/*
 * Presenter contract for the project search screen: running a keyword search, loading hot search
 * words and clearing the search history.
 */
package cn.mivatra.shangji.module.project.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.project.view.IProjectSearchView;

public abstract class AProjectSearchPresenter extends ABasePresenter<IProjectSearchView> {

	public abstract void doSearch(String keyword);

	public abstract void loadHotSearchWords();

	public abstract void clearHistory();

}
