/*
 * Plain string holder for one recommended project on the home page, with id, title, pictures,
 * province and default_sub.
 */
package cn.mivatra.shangji.modules.home.pojo;

/**
 * 首页推荐项目
 */
public class HomeItemEntity {

    private String project_id;
    private String title;
    /**
     * pic and banner_pic are independent, and neither getter falls back to the other when its
     * value is null.
     */
    private String pic;
    private String province;
    private String banner_pic;
    /**
     * default_sub also appears on the banner and action holders, where it is stored the same way,
     * as untyped text.
     */
    private String default_sub;

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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
