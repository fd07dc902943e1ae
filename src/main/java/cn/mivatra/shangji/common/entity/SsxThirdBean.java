/*
 * Leaf level (district) of the region tree: it has only an id and a name, and getSub returns null
 * to mark that there are no children.
 */
package cn.mivatra.shangji.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 区县
 */
public class SsxThirdBean implements Serializable, IDropDownMenuBean {

    public String id;
    public String name;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<? extends IDropDownMenuBean> getSub() {
        return null;
    }
}
