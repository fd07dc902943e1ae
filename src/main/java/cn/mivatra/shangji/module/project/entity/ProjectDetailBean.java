/*
 * Serializable detail record for one project, filled by ProjectDetailModelImpl from the detail
 * endpoint, with static nested beans for the top media block, its video and a red-package entry.
 */
package cn.mivatra.shangji.module.project.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 项目详情
 */
public class ProjectDetailBean implements Serializable {

    public String project_id;
    public String default_classid;

    public String default_subid;

    public String wap_url;

    /**
     * Nested top block holding image strings and a video bean.
     */
    public ProjectDetailTopDetailBean top_detail;

    public String money;

    public List<String> management_items;

    public RedPackage hb;
    /**
     * The int flags stay 0 when never assigned, so an unset flag reads the same as an explicit 0.
     */
    public int is_hongbao;

    public int support_hongbao;

    public int is_support;
    public int act_count;

    /**
     * Further ProjectItemBean entries, the same type the project list uses.
     */
    public List<ProjectItemBean> pop;

    public String project_name;
    public String img_type;
    public String list_img;
    public String type_id;
    public String is_collected;
    public String verify;
    public String xingji_type;
    public String province_name;
    public String city_name;

    public String advantage;
    public String support_recall;

    public String join_strategy;

    public String tel;
    public String kefu_53;

    public String description;

    public static class ProjectDetailTopDetailBean implements Serializable {
        public List<String> img;
        public ProjectDetailVideoBean video;

    }

    public static class ProjectDetailVideoBean implements Serializable {
        public String img;

        public String video;
    }

    /**
     * Red-package info: count, amount and id as strings, with start and end times as long values.
     */
    public static class RedPackage implements Serializable {
        public String count;

        public String amount;

        public String id;

        public long start_time;
        public long end_time;
    }
}
