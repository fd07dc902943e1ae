/*
 * Supplies city lists for picking the user's location by copying data from LocationModelImpl into
 * four lists owned here. Each init method clears and refills its own list, and the getters return
 * those same objects, so anything holding a list sees later reloads. Search filters the all-cities
 * list, so initCityData must run before it.
 */
package cn.mivatra.shangji.module.user.model;

import android.content.Context;
import android.text.TextUtils;

import cn.mivatra.shangji.module.location.City;
import cn.mivatra.shangji.module.location.customview.ChineseToPinyinHelper;
import cn.mivatra.shangji.module.location.model.ILocationModel;
import cn.mivatra.shangji.module.location.model.LocationModelImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Class Description : 选择所在地的城市数据实现类,数据来自城市选择模块的model
 */
public class CityModelImpl implements ICityModel {
    private ILocationModel mLocationModel = new LocationModelImpl();

    /**
     * Cleared and refilled but never replaced, so references handed out by the getters stay valid.
     */
    private List<City> mAllCityList = new ArrayList<>();
    private List<City> mHotCityList = new ArrayList<>();
    private List<String> mRecentCityList = new ArrayList<>();
    private List<City> mSearchCityList = new ArrayList<>();

    public CityModelImpl(Context context) {
        // 城市数据来自assets和服务器,不需要保存context
    }

    @Override
    public void initCityData() {
        mAllCityList.clear();
        mAllCityList.addAll(mLocationModel.getCityInfo(null));
        // "#" sorts after every other letter, and the rest sort by compareTo; equal letters
        // compare as 0 and Collections.sort is stable, so cities that share a letter keep the
        // order getCityInfo gave them.
        Collections.sort(mAllCityList, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                if (lhs.getFirstLetter().equals(rhs.getFirstLetter())) {
                    return 0;
                } else if (lhs.getFirstLetter().equals("#")) {
                    return 1;
                } else if (rhs.getFirstLetter().equals("#")) {
                    return -1;
                }
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        });
    }

    @Override
    public void initRecentVisitCityData() {
        mRecentCityList.clear();
        for (City city : mLocationModel.getVisitInfo(null)) {
            // Only names are kept for recent visits, unlike the other lists, which hold City
            // objects.
            mRecentCityList.add(city.getCityName());
        }
    }

    @Override
    public void initHotCityData() {
        mHotCityList.clear();
        mHotCityList.addAll(mLocationModel.getHotInfo(null));
    }

    @Override
    public List<City> getAllCityList() {
        return mAllCityList;
    }

    @Override
    public List<City> getHotCityList() {
        return mHotCityList;
    }

    @Override
    public List<String> getRecentCityList() {
        return mRecentCityList;
    }

    @Override
    public List<City> getSearchCityList() {
        return mSearchCityList;
    }

    /**
     * 按城市名或拼音首字母搜索
     */
    @Override
    public List<City> getSearchResultList(String keyword) {
        // An empty or null keyword leaves the result list empty.
        mSearchCityList.clear();
        if (!TextUtils.isEmpty(keyword)) {
            String upper = keyword.toUpperCase();
            for (City city : mAllCityList) {
                String name = city.getCityName();
                // A city matches if its name contains the keyword as typed, or if its pinyin
                // starts with the upper-cased keyword, so "bj" and "BJ" give the same search;
                // cities with a null name are skipped.
                if (name != null && (name.contains(keyword)
                        || ChineseToPinyinHelper.getInstance().getPinyin(name).startsWith(upper))) {
                    mSearchCityList.add(city);
                }
            }
        }
        return mSearchCityList;
    }
}
