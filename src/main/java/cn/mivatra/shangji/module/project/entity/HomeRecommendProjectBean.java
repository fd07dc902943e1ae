/*
 * Serializable recommended-project card: id, title, picture and money amount, all kept as strings.
 */
package cn.mivatra.shangji.module.project.entity;

import java.io.Serializable;

/**
 * 推荐项目
 */
public class HomeRecommendProjectBean implements Serializable {
    public String project_id ;
    public String title;
    public String pic ;
    public String money ;
}
