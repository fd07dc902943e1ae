/*
 * Plain data holder for one recommended app entry. It stores every value, size included, as a
 * string with no parsing or checks.
 */
package cn.mivatra.shangji.modules.discovery.entity;

/**
 * 发现—应用推荐
 */
public class AppBean {

    private String id;
    private String title;
    /**
     * size is kept as text; nothing here converts it to a number, so it reads back exactly as it
     * was stored.
     */
    private String size;
    private String desc;
    private String catname;
    private String images;
    private String url;
    /**
     * Each field starts null, and a getter returns null until its setter has run. The snake_case
     * names carry into the accessors, as in getFile_name.
     */
    private String file_name;
    private String package_name;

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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
