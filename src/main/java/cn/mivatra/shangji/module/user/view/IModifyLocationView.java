/*
 * City picker contract that receives the full city list, a hot-city list and header strings, plus
 * a separate list for search results.
 */
package cn.mivatra.shangji.module.user.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.location.City;

import java.util.List;

/**
 * Class Description : 选择地址的view
 */
public interface IModifyLocationView extends IBaseView{
    void setCityAdapter(List<City> cities, List<City> hotCities, List<String> mHeaders);
    void setSearchAdapter(List<City> cities);
}
