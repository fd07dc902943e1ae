/*
 * Drives the city selection screen. onCreate builds a CityModelImpl from the view's activity, has
 * initData prepare its full, recent and hot city lists, and then gives those lists and the search
 * list to the view. Search and clearing are passed straight to the model.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.mivatra.shangji.module.location.City;
import cn.mivatra.shangji.module.user.model.CityModelImpl;
import cn.mivatra.shangji.module.user.model.ICityModel;

import java.util.List;

public class ModifyLocationPresenterImpl extends IModifyLocationPresenter {


    private Activity mActivity;
    private ICityModel mCityModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        mActivity = mView.getActivity();
        mCityModel=new CityModelImpl(mActivity);
        // Must run before the getters below, so that the adapters receive the prepared data.
        initData();
        mView.setCityAdapter(mCityModel.getAllCityList(),
                mCityModel.getHotCityList(), mCityModel.getRecentCityList());
        mView.setSearchAdapter(mCityModel.getSearchCityList());

    }

    public void initData() {
        // 初始化ListView数据源的处理
        mCityModel.initCityData();

        // 初始化最近访问城市数据的处理
        mCityModel.initRecentVisitCityData();

        // 初始化热门城市数据的处理
        mCityModel.initHotCityData();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        return false;
    }

    @Override
    public void etClear(){
        // Empties the model's search list in place instead of replacing it.
        mCityModel.getSearchCityList().clear();
    }

    @Override
    public List<City> getSearchResultList(String keyword){
     // Filtering by keyword is done entirely in the model.
     return mCityModel.getSearchResultList(keyword);
    }
}
