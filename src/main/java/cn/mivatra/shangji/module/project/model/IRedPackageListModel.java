/*
 * Contract fetching one numbered page of red-package list items.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.module.project.entity.RedPackageItemBean;

import java.util.List;

public interface IRedPackageListModel {

    List<RedPackageItemBean> getRedPackageItems(int page) throws Exception;

}
