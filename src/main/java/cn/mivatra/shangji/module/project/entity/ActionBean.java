/*
 * Serializable record pairing an action name with untyped data and a target string.
 */
package cn.mivatra.shangji.module.project.entity;

import java.io.Serializable;

public class ActionBean implements Serializable {
    public String action;
    public Object data;
    public String target;
}
