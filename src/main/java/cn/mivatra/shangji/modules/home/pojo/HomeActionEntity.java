/*
 * Plain string holder for a home-page action image: project, news and url targets alongside three
 * image fields.
 */
package cn.mivatra.shangji.modules.home.pojo;

/**
 * 首页活动图：type 1 项目，2 资讯，3 网页
 */
public class HomeActionEntity {

    /**
     * Stored as text, so checks must compare strings such as "1"; String.equals against the
     * Integer 1 never matches.
     */
    private String type;
    private String project_id;
    private String news_id;
    private String url;
    /**
     * pic, images and banner_pic are three separate strings with no fallback between them, so an
     * unset one stays null.
     */
    private String pic;
    private String images;
    private String banner_pic;
    private String default_sub;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public void setBanner_pic(String banner_pic) {
        this.banner_pic = banner_pic;
    }

    public String getDefault_sub() {
        return default_sub;
    }

    public void setDefault_sub(String default_sub) {
        this.default_sub = default_sub;
    }
}
