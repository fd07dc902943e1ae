/*
 * Plain holder for one news article's detail fields, all strings that start null.
 */
package cn.mivatra.shangji.modules.discovery.entity;

/**
 * 资讯详情（body 为 Base64 编码的 HTML）
 */
public class HotNewsDetailEntity {

    private String id;
    private String title;
    /**
     * Stored and returned exactly as given. Nothing in this class decodes the Base64, so a caller
     * must decode it before showing the HTML.
     */
    private String body;
    private String description;
    private String pic;
    /**
     * pubdate is plain text with no parsing, so any date handling happens in callers.
     */
    private String pubdate;
    private String typename;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
