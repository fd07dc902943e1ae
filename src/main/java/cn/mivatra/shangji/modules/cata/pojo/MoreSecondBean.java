/*
 * Plain holder for a second-level category's subid, name and images strings. Nothing is validated,
 * and each field stays null until its setter runs.
 */
package cn.mivatra.shangji.modules.cata.pojo;

/**
 * 全部分类—二级分类
 */
public class MoreSecondBean {

    private String subid;
    private String name;
    private String images;

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
