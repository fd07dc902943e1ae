/*
 * Holds the id and display name of one opportunity category.
 */
package cn.mivatra.shangji.commom.entity;

/**
 * 商机分类
 */
public class CataEntity {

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
