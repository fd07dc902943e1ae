/*
 * Presenter base bound to IPrizeListView; loadData, goDetail and onActivityResult have empty
 * default bodies, so subclasses override only those they use.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.content.Intent;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IPrizeListView;

public abstract class IRedPackagePrizeListPresenter extends ABasePresenter<IPrizeListView> {

    public void loadData(boolean loadMore) {

    }

    public void goDetail(String id, int postion) {

    }

    public void onActivityResult(int requestcode, int resultcode, Intent data) {

    }
}
