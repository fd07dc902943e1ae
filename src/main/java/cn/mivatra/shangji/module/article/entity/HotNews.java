/*
 * Plain data holder for one hot-news carousel entry: an id, a title, an image address and a link,
 * each a String set and read through its accessor with no checks. toString prints all four fields,
 * and a null field prints as the text null.
 */
package cn.mivatra.shangji.module.article.entity;

/**
 * 热门资讯（创业资讯页、商铺详情页的轮播图）
 */
public class HotNews {

    private String id;
    private String title;
    private String pic;
    private String url;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "HotNews{id='" + id + "', title='" + title + "', pic='" + pic + "', url='" + url + "'}";
    }
}
