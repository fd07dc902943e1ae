/*
 * Contract for loading the visited, full and hot city lists, each given a URL string.
 */
package cn.mivatra.shangji.module.location.model;

import cn.mivatra.shangji.module.location.City;

import java.util.List;

public interface ILocationModel {
    /**
     * model层 主要的数据读取以及网络请求操作
     */
    List<City> getVisitInfo(String url);

    List<City> getCityInfo(String url);

    List<City> getHotInfo(String url);
}
