/*
 * Supplies the SsxFirstBean list; SsxModelImpl reads it from an app asset.
 */
package cn.mivatra.shangji.common.model;

import cn.mivatra.shangji.common.entity.SsxFirstBean;

import java.util.List;

public interface ISsxModel {
    List<SsxFirstBean> getSsx() throws Exception;
}
