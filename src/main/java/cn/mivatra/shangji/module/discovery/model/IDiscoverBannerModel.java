/*
 * Contract for fetching the discovery banners as DiscoverBanner entities.
 */
package cn.mivatra.shangji.module.discovery.model;

import cn.mivatra.shangji.module.discovery.entity.DiscoverBanner;

import java.util.List;

public interface IDiscoverBannerModel {
    /**
     * 获取Banner数据
     */
    List<DiscoverBanner> getBanner();
}
