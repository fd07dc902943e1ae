/*
 * Reads the detail of one red packet and applies a red packet to a project. Both post ids and
 * unwrap the reply with ResponseUtil. Exceptions are printed and turned into fallback return
 * values instead of being thrown.
 */
package cn.mivatra.shangji.module.user.model;

import android.text.TextUtils;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.user.entity.RedPrizeDetail;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Class Description : 红包详情和使用红包实现类
 */
public class RedPkDetailModelImpl implements IRedPkDetailModel {

    @Override
    public RedPrizeDetail loadData(String id) {
        RedPrizeDetail detail = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/GetRedPackageDetail", params);
            ResponseUtil responseUtil = new ResponseUtil();
            ResponseBean bean = responseUtil.getResponse(result);
            // Parses only when the code is 0 and data is non-empty. Any other reply, or an
            // exception, returns null.
            if (bean.code == 0 && !TextUtils.isEmpty(bean.data)) {
                detail = (RedPrizeDetail) responseUtil.transformDataToEntity(bean.data, new TypeToken<RedPrizeDetail>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public String doUserRedpackage(String id, String project_id) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("project_id", project_id);
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/UseRedPackage", params);
            // Returns the reply code as text, so 0 becomes "0". An exception yields an empty
            // string instead, which an int code never produces.
            return new ResponseUtil().getResponse(result).code + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
