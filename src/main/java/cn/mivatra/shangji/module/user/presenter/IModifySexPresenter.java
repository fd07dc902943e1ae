/*
 * Abstract presenter bound to IModifySexView; subclasses implement modifySex, which takes the
 * chosen value as a string.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IModifySexView;

public abstract class IModifySexPresenter extends ABasePresenter<IModifySexView> {

    public abstract void modifySex(String sex);

}
