/*
 * Fetches one page of project items from an endpoint path the caller supplies. It adds the page
 * number to the caller's parameters and converts the response data through ResponseUtil; a
 * non-zero code or a caught parse error yields an empty list.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProjectListModelImpl implements IProjectListModel {

    @Override
    public List<ProjectItemBean> getProjectItems(String targetUrl, Map<String, String> params, int page) throws Exception {
        List<ProjectItemBean> result = new ArrayList<>();

        if (params == null) {
            params = new LinkedHashMap<>();
        }

        // The page number is written into the passed map itself, so a reused map carries the
        // latest page; page 2 becomes "2".
        params.put("page", page + "");

        // targetUrl is concatenated right after "V3" with no separator added.
        String responseStr = OkHttpUtil.post("https://api.project.example/index.php?r=V3" + targetUrl, params);
        ResponseUtil responseUtil = new ResponseUtil();
        try {
            ResponseBean responseBean = responseUtil.getResponse(responseStr);
            if (responseBean.code == 0) {
                result = (List<ProjectItemBean>) responseUtil.transformDataToEntity(responseBean.data, new TypeToken<List<ProjectItemBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
