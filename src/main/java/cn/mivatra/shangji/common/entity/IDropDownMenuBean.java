/*
 * Item contract for DropDownMenuAdapter; id and name form its selection mark.
 */
package cn.mivatra.shangji.common.entity;

import java.util.List;

public interface IDropDownMenuBean {

    String getId();

    String getName();

    List<? extends IDropDownMenuBean> getSub();
}
