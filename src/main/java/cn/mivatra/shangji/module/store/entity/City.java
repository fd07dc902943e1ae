/*
 * Immutable id and name pair for one province, city or district option; toString returns the name
 * so a picker can show it.
 */
package cn.mivatra.shangji.module.store.entity;

/**
 * 省/市/区 选择项 (城市选择器的条目)
 */
public class City {
    private String id;
    private String name;

    public City(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 选择器显示的文字
     */
    @Override
    public String toString() {
        return name;
    }
}
