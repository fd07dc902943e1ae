/*
 * Middle level (city) of the region tree; getSub exposes level_2, this node's list of district
 * children.
 */
package cn.mivatra.shangji.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 市
 */
public class SsxSecondBean implements Serializable, IDropDownMenuBean {

    public String id;
    public String name;
    public List<SsxThirdBean> level_2;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<SsxThirdBean> getSub() {
        return level_2;
    }
}
