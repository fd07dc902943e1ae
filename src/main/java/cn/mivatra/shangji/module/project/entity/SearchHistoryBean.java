/*
 * Saved search keyword with its time, ordered newest first by compareTo.
 */
package cn.mivatra.shangji.module.project.entity;

import java.io.Serializable;

public class SearchHistoryBean implements Serializable, Comparable<SearchHistoryBean> {

    public long time = 0;
    public String keyword = "";

    @Override
    public int compareTo(SearchHistoryBean another) {
        // Operands are swapped: times 5 and 9 sort as 9, then 5.
        return Long.compare(another.time, this.time);   //大-->小排序
    }
}
