/*
 * Serializable category entry holding an id, a display name and an image string.
 */
package cn.mivatra.shangji.module.project.entity;

import java.io.Serializable;

/**
 * 分类
 */
public class CategoryBean implements Serializable {
    public String catid;
    public String name;
    public String images;
}
