/*
 * Serializable update record: version code and name, download url, content text and a string force
 * flag.
 */
package cn.mivatra.shangji.common.entity;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    public long version_code;
    public String version_name;
    public String down_url;
    public String content;
    public String force; // false 不强制 true 强制
}
