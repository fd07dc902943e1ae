/*
 * Base presenter for the location view; subclasses must implement etClear and a search that
 * returns the City list matching a given name.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.location.City;
import cn.mivatra.shangji.module.user.view.IModifyLocationView;

import java.util.List;

public abstract class IModifyLocationPresenter extends ABasePresenter<IModifyLocationView> {

    public abstract void etClear();
    public abstract List<City> getSearchResultList(String cityName);

}
