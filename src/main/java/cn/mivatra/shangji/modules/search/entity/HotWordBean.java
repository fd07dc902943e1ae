/*
 * Holds one hot search word as plain getters and setters: the word text in itemname, together with
 * the type and typeid strings that come with it.
 */
package cn.mivatra.shangji.modules.search.entity;

/**
 * 热门搜索词
 */
public class HotWordBean {

    private String itemname;
    private String type;
    private String typeid;

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }
}
