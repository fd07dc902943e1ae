/*
 * Supplies the three city lists for the city picker. The visited list holds at most the one city
 * stored as JSON under current_city. The full list is built from the bundled province and city
 * data, with an index letter for each city. The hot list comes from a server call whose data is a
 * JSON array of objects with id and name. Only getHotInfo reads its url argument. Each method
 * catches every exception, prints it and returns what it has collected so far.
 */
package cn.mivatra.shangji.module.location.model;

import android.text.TextUtils;

import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.common.entity.SsxSecondBean;
import cn.mivatra.shangji.common.model.SsxModelImpl;
import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.location.City;
import cn.mivatra.shangji.module.location.customview.ChineseToPinyinHelper;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * model层 城市数据:最近访问的城市(本地保存的当前城市)、全部城市(assets/ssx)、热门城市(服务器)
 * url 为空时使用默认的数据来源
 */
public class LocationModelImpl implements ILocationModel {
    /**
     * getHotInfo uses this address whenever its url argument is null or empty.
     */
    private static final String HOT_CITY_URL = "https://api.example/index.php?r=V3/Location/GetHotCity";

    @Override
    public List<City> getVisitInfo(String url) {
        List<City> list = new ArrayList<>();
        String currentCity = CommonSharePreference.get("current_city", "");
        // A missing preference yields the default empty string. That, malformed JSON, or a city
        // without a name leaves the list empty.
        if (!TextUtils.isEmpty(currentCity)) {
            try {
                City city = new Gson().fromJson(currentCity, City.class);
                if (city != null && !TextUtils.isEmpty(city.getCityName())) {
                    list.add(city);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public List<City> getCityInfo(String url) {
        List<City> list = new ArrayList<>();
        try {
            List<SsxFirstBean> ssx = new SsxModelImpl().getSsx();
            for (SsxFirstBean province : ssx) {
                // Only the second level under each province becomes a City, using that entry's id
                // and name.
                for (SsxSecondBean second : province.level_1) {
                    City city = new City(second.id, second.name);
                    // Takes the first character of the initials, upper-cased. An empty name makes
                    // substring throw, which ends the whole loop and returns only the cities built
                    // so far.
                    String letter = ChineseToPinyinHelper.getInstance().getPinyin(second.name).substring(0, 1).toUpperCase();
                    // Anything that is not A to Z, such as a digit or an unconverted character,
                    // goes under #, which matches the sidebar's last label.
                    city.setFirstLetter(letter.matches("[A-Z]") ? letter : "#");
                    list.add(city);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<City> getHotInfo(String url) {
        List<City> list = new ArrayList<>();
        try {
            // Posts an empty parameter map and uses the returned string directly, so this method
            // returns only after the request has finished.
            String result = OkHttpUtil.post(TextUtils.isEmpty(url) ? HOT_CITY_URL : url, new HashMap<String, String>());
            ResponseBean bean = new ResponseUtil().getResponse(result);
            // Only code 0 with non-empty data is parsed. Any other response gives an empty list.
            if (bean.code == 0 && !TextUtils.isEmpty(bean.data)) {
                JSONArray array = new JSONArray(bean.data);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // optString gives an empty string for a missing key instead of throwing.
                    list.add(new City(object.optString("id"), object.optString("name")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
