/*
 * Serializable news item: type name, title, publish date, picture, id and url, all strings.
 */
package cn.mivatra.shangji.module.project.entity;

import java.io.Serializable;

/**
 * 创业快讯
 */
public class StartupInfoBean implements Serializable {
    public String typename;
    public String title;
    public String pubdate;
    public String pic;
    public String id;
    public String url;

}
