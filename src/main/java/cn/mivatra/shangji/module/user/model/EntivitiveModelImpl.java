/*
 * Loads one page of the user's physical prizes with a synchronous POST, throwing on a server error
 * and otherwise returning a list that is never null.
 */
package cn.mivatra.shangji.module.user.model;

import android.text.TextUtils;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.user.entity.Entitative;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class Description : 读取我的实物奖品列表实现类
 */
public class EntivitiveModelImpl implements IEntivitiveModel {

    @Override
    public List<Entitative> loadData(int page) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as text, so 2 becomes "2".
        params.put("page", page + "");
        String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/GetRealPrize", params);
        ResponseUtil responseUtil = new ResponseUtil();
        ResponseBean bean = responseUtil.getResponse(result);
        if (bean.code != 0) {
            // A nonzero code becomes an Exception carrying the server's message; network failures
            // from post also propagate to the caller.
            throw new Exception(bean.msg);
        }
        List<Entitative> list = null;
        if (!TextUtils.isEmpty(bean.data)) {
            list = responseUtil.transformDataToEntity(bean.data, new TypeToken<List<Entitative>>() {
            }.getType());
        }
        // Empty data and a null parse result both give a new empty list.
        return list == null ? new ArrayList<Entitative>() : list;
    }
}
