/*
 * Holds the id, pic, title and typename strings for one row of a news list. The detail holder
 * repeats these fields and adds body, description and pubdate.
 */
package cn.mivatra.shangji.modules.discovery.entity;

/**
 * 资讯列表项
 */
public class HotNewsEntity {

    private String id;
    private String pic;
    private String title;
    private String typename;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
