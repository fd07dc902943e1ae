/*
 * Presenter contract for the main screen, which switches its tab fragments by index and removes
 * the current one.
 */
package cn.mivatra.shangji.module.main.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.main.view.IMainView;

public abstract class AMainPresenter extends ABasePresenter<IMainView> {

    public abstract void changeFragment(int index);
    public abstract void clearFragment();
}
