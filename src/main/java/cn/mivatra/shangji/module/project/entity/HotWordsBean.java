package cn.mivatra.shangji.module.project.entity;

import java.io.Serializable;

/**
 * 热门搜索关键字
 */
public class HotWordsBean implements Serializable {
}
