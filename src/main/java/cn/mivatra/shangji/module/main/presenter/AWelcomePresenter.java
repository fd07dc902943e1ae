/*
 * Presenter base for the welcome screen, bound to IWelcomeView, with no members of its own.
 */
package cn.mivatra.shangji.module.main.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.main.view.IWelcomeView;

public abstract class AWelcomePresenter extends ABasePresenter<IWelcomeView> {


}
