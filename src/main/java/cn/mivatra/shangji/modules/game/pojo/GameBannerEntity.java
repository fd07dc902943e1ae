package cn.mivatra.shangji.modules.game.pojo;

import cn.mivatra.shangji.modules.search.entity.SearchEntiry;

/**
 * 活动项目—热门项目轮播（字段与搜索结果的项目相同）
 */
public class GameBannerEntity extends SearchEntiry {

}
