/*
 * Declares city data for location picking: three init calls load all, recent and hot cities, the
 * getters return those lists, and a keyword search fills the search list.
 */
package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.module.location.City;

import java.util.List;

/**
 * Class Description : 选择所在地的城市数据:全部城市、最近访问、热门城市和搜索
 */
public interface ICityModel {

    void initCityData();

    void initRecentVisitCityData();

    void initHotCityData();

    List<City> getAllCityList();

    List<City> getHotCityList();

    /**
     * 最近访问的城市名
     */
    List<String> getRecentCityList();

    /**
     * 搜索结果列表,搜索时更新其内容
     */
    List<City> getSearchCityList();

    List<City> getSearchResultList(String keyword);
}
