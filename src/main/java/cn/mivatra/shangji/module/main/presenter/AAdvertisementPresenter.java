/*
 * Presenter contract for the advertisement screen: pick the destination with goMain or goOther,
 * run the display timer and stop the GIF.
 */
package cn.mivatra.shangji.module.main.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.main.view.IAdvertisementView;

public abstract class AAdvertisementPresenter extends ABasePresenter<IAdvertisementView> {

    public abstract void goMain();
    public abstract void goOther();
    public abstract void startTiming();
    public abstract void gifStop();
}
