/*
 * Immutable article record: the constructor sets all six fields once, only getters read them, and
 * toString lists every field for logs.
 */
package cn.mivatra.shangji.module.article.entity;

/**
 * 创业资讯文章
 */
public class Article {

    private String id;
    private String title;
    private String typename;
    private String pic;
    /** 发布时间，格式 yyyy-MM-dd HH:mm:ss */
    private String pubdate;
    private String url;

    /**
     * All six arguments are Strings, so their order matters: id, title, typename, pic, pubdate,
     * url. Swapping two still compiles.
     */
    public Article(String id, String title, String typename, String pic, String pubdate, String url) {
        this.id = id;
        this.title = title;
        this.typename = typename;
        this.pic = pic;
        this.pubdate = pubdate;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTypename() {
        return typename;
    }

    public String getPic() {
        return pic;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Null fields print as null.
        return "Article{id='" + id + "', title='" + title + "', typename='" + typename + "', pic='" + pic
                + "', pubdate='" + pubdate + "', url='" + url + "'}";
    }
}
