/*
 * Fetches one page of red-package items by posting the page number, as its decimal string, to the
 * server and converting the response data into a list of RedPackageItemBean. A failure of the post
 * itself propagates to the caller, but a non-zero response code or an error while reading the
 * response only returns the empty list created up front.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.project.entity.RedPackageItemBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RedPackageListModelImpl implements IRedPackageListModel {

	@Override
	public List<RedPackageItemBean> getRedPackageItems(int page) throws Exception {
		List<RedPackageItemBean> result = new ArrayList<RedPackageItemBean>();
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("page", page + "");
		String responseStr = OkHttpUtil.post("https://api.example/index.php?r=V3/User/MyHongbao", params);
		ResponseUtil responseUtil = new ResponseUtil();
		try {
			ResponseBean responseBean = responseUtil.getResponse(responseStr);
			if (responseBean.code == 0) {
				result = (List<RedPackageItemBean>) responseUtil.transformDataToEntity(responseBean.data, new TypeToken<List<RedPackageItemBean>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
