/*
 * Fetches one project's details by posting its id to the detail endpoint and converting the
 * response data into a ProjectDetailBean via ResponseUtil.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.project.entity.ProjectDetailBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class ProjectDetailModelImpl implements IProjectDetailModel {

    @Override
    public ProjectDetailBean getProjectDetail(String project_id) throws Exception {
        ProjectDetailBean result = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("project_id", project_id);
        // The request sits outside the try, so its failures propagate; only parsing failures are
        // caught.
        String responseStr = OkHttpUtil.post("https://api.project.example/index.php?r=V3/Project/ProjectDetail", params);
        ResponseUtil responseUtil = new ResponseUtil();
        try {
            ResponseBean responseBean = responseUtil.getResponse(responseStr);
            // A non-zero code leaves the result null, and a caught exception returns null too, so
            // callers must handle null.
            if (responseBean.code == 0) {
                result = (ProjectDetailBean) responseUtil.transformDataToEntity(responseBean.data, new TypeToken<ProjectDetailBean>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
