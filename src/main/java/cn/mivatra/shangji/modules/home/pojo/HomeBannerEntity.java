/*
 * Holds one home-page carousel slide: the project_id it points to, full and thumbnail picture
 * strings, and default_sub, all plain strings that start null.
 */
package cn.mivatra.shangji.modules.home.pojo;

/**
 * 首页轮播图
 */
public class HomeBannerEntity {

    private String project_id;
    private String pic;
    /**
     * thumb_pic has no fallback to pic here; if it is unset, getThumb_pic returns null.
     */
    private String thumb_pic;
    private String default_sub;

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getThumb_pic() {
        return thumb_pic;
    }

    public void setThumb_pic(String thumb_pic) {
        this.thumb_pic = thumb_pic;
    }

    public String getDefault_sub() {
        return default_sub;
    }

    public void setDefault_sub(String default_sub) {
        this.default_sub = default_sub;
    }
}
