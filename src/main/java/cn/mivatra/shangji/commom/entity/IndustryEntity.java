/*
 * Holds the id and display name of one industry option used as a search condition.
 */
package cn.mivatra.shangji.commom.entity;

/**
 * 搜索条件：行业
 */
public class IndustryEntity {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
