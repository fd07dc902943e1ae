/*
 * Fetches the user's coin info with a synchronous POST and returns it as a Coin, or null on any
 * failure.
 */
package cn.mivatra.shangji.module.user.model;

import android.text.TextUtils;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.user.entity.Coin;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Class Description : 读取我的金币信息实现类
 */
public class CionModelImpl implements ICionModel {

    @Override
    public Coin getCionInfo() {
        Coin coin = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/GetCoinInfo", params);
            ResponseUtil responseUtil = new ResponseUtil();
            ResponseBean bean = responseUtil.getResponse(result);
            // Only a zero code with non-empty data is parsed; any other code, or empty data,
            // leaves coin null.
            if (bean.code == 0 && !TextUtils.isEmpty(bean.data)) {
                coin = (Coin) responseUtil.transformDataToEntity(bean.data, new TypeToken<Coin>() {
                }.getType());
            }
        } catch (Exception e) {
            // Network and parsing exceptions are caught here, so callers see them only as a null
            // result.
            e.printStackTrace();
        }
        return coin;
    }
}
