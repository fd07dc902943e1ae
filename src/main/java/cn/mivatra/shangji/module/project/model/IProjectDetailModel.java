/*
 * Contract fetching one project's details by its project id.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.module.project.entity.ProjectDetailBean;

public interface IProjectDetailModel {

    ProjectDetailBean getProjectDetail( String project_id) throws Exception;

}
