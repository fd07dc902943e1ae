/*
 * Posts an empty parameter map to the prize-count endpoint and returns the raw reply text
 * unparsed, or null when the request throws.
 */
package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;

import java.util.HashMap;

/**
 * Class Description : 读取我的奖品数量实现类
 */
public class PrizeModelImpl implements IPrizeModel {

    @Override
    public String getPrizeInfo() {
        try {
            HashMap<String, String> params = new HashMap<>();
            return OkHttpUtil.post("https://api.example/index.php?r=V3/User/GetPrizeInfo", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
