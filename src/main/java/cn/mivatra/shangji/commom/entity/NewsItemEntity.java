/*
 * Holds one news article as plain strings (picture, title, summary, publish date and body), with
 * getters and setters that do no conversion or validation.
 */
package cn.mivatra.shangji.commom.entity;

/**
 * 商机资讯文章（description、body 为 Base64 编码）
 */
public class NewsItemEntity {

    private String pic;
    private String title;
    private String description;
    /**
     * The date is kept as received, as text; any parsing is left to the code that reads it.
     */
    private String pubdate;
    private String body;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
