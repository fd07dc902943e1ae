/*
 * View contract for a location screen that is handed three lists of City: visit, hot and city-list
 * entries.
 */
package cn.mivatra.shangji.module.location.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.location.City;

import java.util.List;

public interface ILocationView extends IBaseView{
    void setVisitInfo(List<City> city);
    void setHotInfo(List<City> city);
    void setCityListInfo(List<City> city);
}
