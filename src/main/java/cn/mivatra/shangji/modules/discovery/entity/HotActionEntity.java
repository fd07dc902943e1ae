/*
 * Holds one hot-activity item's images, date and url as plain strings. date is not parsed, so
 * comparing it as stored would be by text.
 */
package cn.mivatra.shangji.modules.discovery.entity;

/**
 * 发现—热门活动
 */
public class HotActionEntity {

    private String images;
    private String date;
    private String url;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
