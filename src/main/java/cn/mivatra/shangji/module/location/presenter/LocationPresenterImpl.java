/*
 * Presenter behind the city picker, which loads three lists in order through getInfo. The full
 * city list is built from SsxModelImpl's nested data, given a pinyin first letter, sorted and
 * pushed to the view at once. Hot cities are fetched on a background thread and posted back
 * through a main-looper Handler. Visited cities are fetched and pushed on the calling thread. A
 * city click saves the chosen City as JSON, returns it to the caller and finishes the activity.
 */
package cn.mivatra.shangji.module.location.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.common.entity.SsxSecondBean;
import cn.mivatra.shangji.common.model.SsxModelImpl;
import cn.mivatra.shangji.module.location.City;
import cn.mivatra.shangji.module.location.customview.ChineseToPinyinHelper;
import cn.mivatra.shangji.module.location.model.ILocationModel;
import cn.mivatra.shangji.module.location.model.LocationModelImpl;
import cn.mivatra.shangji.module.location.view.ILocationView;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 作用:如果需要网络请求数据或者需要请求本机数据则在此获取对应的model层接口实现类,子线程中进行
 */
public class LocationPresenterImpl extends LocationPresenter {

    private ILocationModel mILocationModel = new LocationModelImpl();
    /**
     * Bound to the main looper so results from the AsyncManager worker are applied to views on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private SsxModelImpl mCityImpl;

    public LocationPresenterImpl(Context context) {
        // The context must be an Activity or this cast throws ClassCastException; onCreate may
        // later replace it with the view's activity.
        activity = (Activity) context;
        mCityImpl = new SsxModelImpl();
    }

    /**
     * 作用:重写接口中的方法创建时调用的方法
     */
    @Override
    public void onCreate(Bundle bundle) {
        activity = mView.getActivity();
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

    /**
     * 作用:检查并且初始化数据
     *
     * @param intent
     * @return
     */
    @Override
    public boolean checkAndInitIntent(Intent intent) {
        return false;
    }


    /**
     * 作用:获取对应的数据
     */
    @Override
    public void getInfo() {
        //获取所有的城市列表
        getCityInfo();
        //获取所有的热门城市列表
        getHotInfo();
        //获取用户访问的城市
        getVisitInfo();
    }


    /**
     * 作用:获取所有的城市列表信息数据后展示在UI上
     */
    @Override
    public void getCityInfo() {
        List<City> list = new ArrayList<>();

        try {
            List<SsxFirstBean> ssx = mCityImpl.getSsx();
            Log.i("ssx", ssx.toString());
            for (SsxFirstBean level_1 : ssx) {


                // Each outer bean carries a level_1 list, and every entry in it becomes one City
                // built from its id and name.
                List<SsxSecondBean> level_2 = level_1.level_1;
                for (SsxSecondBean level_3 : level_2) {

                    String province_name = level_3.name;
                    String provinceid = level_3.id;

                    City mCit = new City(provinceid, province_name);

                    //取拼音首字母作为索引,非字母归入"#"
                    String pinying = ChineseToPinyinHelper.getInstance().getPinyin(province_name);
                    // The first pinyin character, upper-cased, is the index letter: "beijing"
                    // gives B, while a digit or other non-letter goes under "#". An empty pinyin
                    // makes substring throw; the catch absorbs it, and the cities added so far are
                    // still sorted and shown.
                    String substring = pinying.substring(0, 1).toUpperCase();

                    if (substring.matches("[A-Z]")) {
                        mCit.setFirstLetter(substring);
                    } else {
                        mCit.setFirstLetter("#");
                    }

                    //保存当前的城市到列表中
                    list.add(mCit);

                }
            }

            Log.i("cities", list.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        //对list进行排序
        Collections.sort(list, new Comparator<City>() {

            @Override
            public int compare(City lhs, City rhs) {
                // Any entry under "#" sorts after all lettered entries, and cities with the same
                // letter keep their source order because Collections.sort is stable.
                if (lhs.getFirstLetter().equals("#")) {
                    return 1;
                } else if (rhs.getFirstLetter().equals("#")) {
                    return -1;
                } else {
                    return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
                }
            }
        });

        //将获取的数据交给view层展示
        mView.setCityListInfo(list);
    }

    /**
     * 作用:获取热门城市列表信息数据后展示在UI上
     */
    @Override
    public void getHotInfo() {
        //耗时操作,开启线程操作
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; an empty result posts nothing, so the header's
                // hot-city display is left untouched.
                final List<City> list = mILocationModel.getHotInfo(null);
                if (list.size()>0){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.setHotInfo(list);
                        }
                    });
                }
            }
        });
    }

    /**
     * 作用:获取用户访问过的城市列表信息数据后展示在UI上
     */
    @Override
    public void getVisitInfo() {
        // Unlike getHotInfo, this runs on the caller's thread, so when called from onCreate the
        // model call runs on the UI thread.
        List<City> list = mILocationModel.getVisitInfo(null);
        mView.setVisitInfo(list);
    }
    /*
    获取通讯录信息
     */
    private List<City> getUserList() {
        String[] arrUsers = activity.getResources().getStringArray(R.array.arrUsernames);
        List<City> str = new ArrayList<City>();
        City user = null;
        for (int i = 0; i < arrUsers.length; i++) {
            user = new City();
            String name = arrUsers[i];

            //取拼音首字母作为索引,非字母归入"#"
            String pinying = ChineseToPinyinHelper.getInstance().getPinyin(name);
            // Uses the same index-letter rule as getCityInfo: a name whose pinyin starts with a
            // letter takes that letter, and anything else takes "#".
            String substring = pinying.substring(0, 1).toUpperCase();

            if (substring.matches("[A-Z]")) {
                user.setFirstLetter(substring);
            } else {
                user.setFirstLetter("#");
            }
            user.setCityName(name);
            str.add(user);
        }
        return str;
    }


    @Override
    public void onCityClick(int postion, List<City> list) {
        super.onCityClick(postion, list);
        // postion is an index into the list passed by the view, already adjusted for the header;
        // an out-of-range index throws IndexOutOfBoundsException.
        City city = list.get(postion);
        // The city is stored as JSON under "current_city" and also returned in the "city" extra
        // with RESULT_OK before the activity closes.
        CommonSharePreference.set("current_city",new Gson().toJson(city));
        Intent intent = new Intent();
        intent.putExtra("city",new Gson().toJson(city));
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
