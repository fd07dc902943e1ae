/*
 * Edits an address: it saves the address through a model on a background thread and passes the
 * reply string back to the view on the main thread, and it builds a three-level province, city and
 * district picker. onCreate must run first, because it creates the model and the picker that the
 * other methods use. The picker's lists are filled once from the SSX model. When a choice is made,
 * the listener reads the lists by the selected positions and hands one combined City to the view.
 * The id given to the five-argument doModify is kept in mId, so later calls to the four-argument
 * doModify reuse it.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.common.entity.SsxSecondBean;
import cn.mivatra.shangji.common.entity.SsxThirdBean;
import cn.mivatra.shangji.common.model.SsxModelImpl;
import cn.mivatra.shangji.module.store.entity.City;
import cn.mivatra.shangji.module.user.model.IModifyAddressModel;
import cn.mivatra.shangji.module.user.model.ModifyAddressModelImpl;
import cn.mivatra.wireless.common.async.AsyncManager;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class ModifyAddressPresenterImpl extends IModifyAddressPresenter {


    private IModifyAddressModel mModel;

    /**
     * -1 means there is no existing address id, so the save goes to the model overload that takes
     * no id; any other value is kept until a later doModify passes a different id.
     */
    private int mId = -1;
    /**
     * Bound to the main looper so results from AsyncManager background work can be handed to the
     * view on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private OptionsPickerView mCityView;

    /**
     * The three lists run in parallel: mCity.get(p) holds the cities of province p, and
     * mDisctrict.get(p).get(c) holds the districts of city c in province p.
     */
    private ArrayList<City> mProvices = new ArrayList();//一级菜单--省份
    private ArrayList<ArrayList<City>> mCity = new ArrayList<>();//二级菜单--城市
    private ArrayList<ArrayList<ArrayList<City>>> mDisctrict = new ArrayList<>();//三级菜单--市区、县

    boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The model and the picker must exist before initCity, which configures mCityView.
        mModel = new ModifyAddressModelImpl();
        mCityView = new OptionsPickerView(mView.getActivity());
        initCity();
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
    public void doModify(final int id, final String name, final String tel, final String city, final String detail) {
        super.doModify(id, name, tel, city, detail);

        // The background task reads mId rather than the id parameter, so storing it here also
        // makes it the default for the four-argument doModify.
        this.mId = id;
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                String s;
                // Picks create or update: doModify(-1, ...) calls doModifyAddress(name, tel, city,
                // detail), while doModify(7, ...) calls doModifyAddress(7, name, tel, city,
                // detail).
                if (mId == -1){
                    s = mModel.doModifyAddress(name,tel,city,detail);
                } else {
                    s = mModel.doModifyAddress(mId, name,tel,city,detail);
                }
                // The model call runs off the main thread, so the reply is posted back before the
                // view is touched.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onUploadFinished(s);
                    }
                });

            }
        });
    }

    @Override
    public void doModify(String name, String tel, String city, String detail) {
        super.doModify(name, tel, city, detail);

        // Before any five-argument call, mId is still -1, so this creates a new address.
        doModify(mId,name, tel, city, detail);
    }

    @Override
    public void selectCity() {
        super.selectCity();

        // The picker's data was already loaded by initCity in onCreate.
        mCityView.show();
    }

    /**
     * Reads the SSX data three times, once for each level. Each pass has its own try block, so an
     * exception in one pass leaves the lists built by the other passes in place.
     */
    private void initCity(){

        try {
            SsxModelImpl mSSX = new SsxModelImpl();
            List<SsxFirstBean> list = mSSX.getSsx();
            for (SsxFirstBean data : list) {
                City city = new City(data.id,data.name);
                mProvices.add(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds one city list per province, in the same order as mProvices, so that position p
        // lines up across the levels.
        try{
            SsxModelImpl mSSX = new SsxModelImpl();
            List<SsxFirstBean> list = mSSX.getSsx();
            for (SsxFirstBean data_first : list) {
                List<SsxSecondBean> data_second_list = data_first.level_1;
                ArrayList<City> city = new ArrayList<>();
                for (SsxSecondBean data_second : data_second_list) {
                    City db_city = new City(data_second.id,data_second.name);
                    city.add(db_city);
                }

                mCity.add(city);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Builds a list of districts for each city of each province, keeping the same nesting
        // order as mCity.
        try{
            SsxModelImpl mSSX = new SsxModelImpl();
            List<SsxFirstBean> list = mSSX.getSsx();
            for (SsxFirstBean data_first : list) {
                List<SsxSecondBean> data_second_list = data_first.level_1;
                ArrayList<ArrayList<City>> city1 = new ArrayList<>();
                for (SsxSecondBean data_second : data_second_list) {
                    List<SsxThirdBean> data_third_list = data_second.level_2;
                    ArrayList<City> city = new ArrayList<>();
                    for (SsxThirdBean data_third : data_third_list) {
                        City db_city = new City(data_third.id,data_third.name);
                        city.add(db_city);
                    }
                    city1.add(city);
                }

                mDisctrict.add(city1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The final true links the columns in the pickerview library, so the second and third
        // wheels follow the current first choice.
        mCityView.setPicker(mProvices,mCity,mDisctrict,true);
        mCityView.setTitle("选择城市");
        // None of the three wheels wraps around from its last item back to its first.
        mCityView.setCyclic(false, false, false);

        mCityView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String id = mDisctrict.get(options1).get(option2).get(options3).getId();

                // The text shown joins the three names with spaces. For example, province "A",
                // city "B" and district "C" give "A B C", which is paired with the district's id.
                String mDName = mDisctrict.get(options1).get(option2).get(options3).getName();
                String mCname = mCity.get(options1).get(option2).getName();
                String mPname = mProvices.get(options1).getName();
                String name = mPname + " " + mCname + " " + mDName;
                City city = new City(id,name);

                mView.setCity(city);
            }
        });

    }


    @Override
    public void useEntityRecord(final String en_id, final String name, final String tel, final String city, final String detail) {
        super.useEntityRecord(en_id, name, tel, city, detail);

        // Sends the record id together with the address fields through useRecord off the main
        // thread. The reply reaches the view through onUploadFinished, just as in doModify.
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                final String respond = mModel.useRecord(en_id,name,tel,city,detail);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onUploadFinished(respond);
                    }
                });

            }
        });

    }

}
