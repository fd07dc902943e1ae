package cn.mivatra.shangji.modules.item.project.entity;

import cn.mivatra.shangji.modules.search.entity.SearchEntiry;

/**
 * 项目详情—感兴趣的项目（字段与搜索结果的项目相同）
 */
public class IntrestProjectEntity extends SearchEntiry {

}
