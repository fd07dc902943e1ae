/*
 * Top level (province) of a three-level region tree used by the drop-down menus; its public fields
 * are filled directly, and getSub exposes level_1 as the child list.
 */
package cn.mivatra.shangji.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 省
 */
public class SsxFirstBean implements Serializable, IDropDownMenuBean {

    public String id;
    public String name;
    public List<SsxSecondBean> level_1;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<SsxSecondBean> getSub() {
        return level_1;
    }
}
