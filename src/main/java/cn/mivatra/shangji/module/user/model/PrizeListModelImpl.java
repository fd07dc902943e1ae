/*
 * Loads one page of red-packet prizes. A non-zero reply code is raised as an Exception carrying
 * the server message, while network and parse errors propagate unchanged through the throws
 * clause.
 */
package cn.mivatra.shangji.module.user.model;

import android.text.TextUtils;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.user.entity.RedPackagePrize;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class Description : 读取我的奖品中的红包列表实现类
 */
public class PrizeListModelImpl implements IPrizeListModel {

    @Override
    public List<RedPackagePrize> LoadData(int page) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/GetRedPackagePrize", params);
        ResponseUtil responseUtil = new ResponseUtil();
        ResponseBean bean = responseUtil.getResponse(result);
        if (bean.code != 0) {
            throw new Exception(bean.msg);
        }
        List<RedPackagePrize> list = null;
        if (!TextUtils.isEmpty(bean.data)) {
            list = responseUtil.transformDataToEntity(bean.data, new TypeToken<List<RedPackagePrize>>() {
            }.getType());
        }
        // Never returns null: an empty data string or a null parse result both become an empty
        // list, so callers can iterate at once.
        return list == null ? new ArrayList<RedPackagePrize>() : list;
    }
}
