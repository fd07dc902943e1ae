/*
 * Pairs a project_id with its images string for one home-page quality-project picture. Both start
 * null and are stored as given.
 */
package cn.mivatra.shangji.modules.home.pojo;

/**
 * 首页优质项目图
 */
public class HomeQpEntity {

    private String project_id;
    private String images;

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
