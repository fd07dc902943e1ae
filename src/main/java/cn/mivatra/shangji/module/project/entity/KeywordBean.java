/*
 * Serializable single-field record carrying one search keyword string.
 */
package cn.mivatra.shangji.module.project.entity;

import java.io.Serializable;

public class KeywordBean implements Serializable {

    /**
     * 关键字
     */
    public String keywords;
}
