/*
 * Contract fetching one page of project items from a caller-chosen endpoint path with extra
 * parameters.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.module.project.entity.ProjectItemBean;

import java.util.List;
import java.util.Map;

public interface IProjectListModel {

    List<ProjectItemBean> getProjectItems( String targetUrl,Map<String, String> params,int page) throws Exception;

}
