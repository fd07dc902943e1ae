/*
 * Contract for loading the hot news entries shown as a banner.
 */
package cn.mivatra.shangji.module.article.model;

import cn.mivatra.shangji.module.article.entity.HotNews;

import java.util.List;

public interface IArticleBannerModel {
    List<HotNews> getBanner();
}
