/*
 * Holds only the display name of a store in condition-search results.
 */
package cn.mivatra.shangji.module.store.entity;

/**
 * 条件搜索的商铺条目
 */
public class ConditionStore {
    private String name;

    public ConditionStore(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
