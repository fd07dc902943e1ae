/*
 * Base presenter for the all-categories screen, typed to its view and adding no methods.
 */
package cn.mivatra.shangji.module.project.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.project.view.ICategoryAllView;

public abstract class ACategoryAllPresenter extends ABasePresenter<ICategoryAllView> {

}
