/*
 * Abstract city-picker presenter bound to an ILocationView; each loading and click method is an
 * empty default that subclasses override as needed.
 */
package cn.mivatra.shangji.module.location.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.location.City;
import cn.mivatra.shangji.module.location.view.ILocationView;

import java.util.List;

public abstract class LocationPresenter extends ABasePresenter<ILocationView> {

    public void getInfo() {}

    public void getVisitInfo() {}

    public void getCityInfo() {}

    public void getHotInfo() {}

    public void onCityClick(int postion, List<City> list) {}
}
