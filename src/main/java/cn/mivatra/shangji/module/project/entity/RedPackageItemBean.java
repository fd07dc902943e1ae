/*
 * Serializable red-package list entry: string ids, amount and project name, with start and end
 * times stored as longs.
 */
package cn.mivatra.shangji.module.project.entity;

import java.io.Serializable;

/**
 * 红包列表的每项
 */
public class RedPackageItemBean implements Serializable {
     public String hongbao_id;
     public String project_id;
     public String amount;
     public String serial_id;
     public String project_name;
     public long starttime;
     public long endtime;
}
