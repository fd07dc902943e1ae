/*
 * Banner entry holding picture, title and description strings plus a nested ActionBean.
 */
package cn.mivatra.shangji.module.project.entity;

import java.io.Serializable;

/**
 * 轮播图
 */
public class ImageTextActionBean implements Serializable {
    public String pic;
    public String title;
    public String description;
    public ActionBean action;
}
