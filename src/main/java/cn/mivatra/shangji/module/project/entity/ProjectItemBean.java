/*
 * One entry of a project list, with a nested activity block of three int flags.
 */
package cn.mivatra.shangji.module.project.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 项目列表的每项
 */
public class ProjectItemBean implements Serializable {
    public String project_id;
    public String project_name;
    public List<String> management_items;
    public String money;
    public String images;
    public String verify;
    public String province_name;
    public String city_name;
    public int count_act;

    public ProjectItemActivityBean activity;

    public static class ProjectItemActivityBean implements Serializable {
        /**
         * Each flag starts at -1, so a field never assigned reads -1 rather than Java's default 0.
         */
        public int is_hongbao=-1;
        public int support_hongbao=-1;
        public int is_support=-1;
    }
}
