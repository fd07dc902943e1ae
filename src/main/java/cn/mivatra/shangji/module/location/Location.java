/*
 * City picker screen that shows every city in an alphabetical ListView, with a header of visited
 * and hot cities, a letter sidebar that jumps to a section, and an empty-state text. On creation
 * it binds the views and wires the widgets. It then creates a presenter that loads the data and
 * calls back into the three set*Info methods. Tapping a city row hands the index and list to the
 * presenter, which ends the activity.
 */
package cn.mivatra.shangji.module.location;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.location.customview.LocationHeadView;
import cn.mivatra.shangji.module.location.customview.MySortAdapter;
import cn.mivatra.shangji.module.location.customview.SidebarView;
import cn.mivatra.shangji.module.location.presenter.LocationPresenter;
import cn.mivatra.shangji.module.location.presenter.LocationPresenterImpl;
import cn.mivatra.shangji.module.location.view.ILocationView;

import java.util.ArrayList;
import java.util.List;

/**
 * view层 设置UI布局文件,及基本的UI初始化
 */
public class Location extends AppCompatActivity implements ILocationView {
    @Bind(R.id.location_main_lv)
    ListView mLocationMainLv;
    @Bind(R.id.location_litter_dialog_tv)
    TextView mLocationLitterDialogTv;
    @Bind(R.id.location_no_city_tv)
    TextView mLocationNoCityTv;
    @Bind(R.id.location_sidebar_view)
    SidebarView mLocationSidebarView;
    @Bind(R.id.locaton_title)
    CommonTitleView mTitle;

    private LocationHeadView mLocationHeadView;
    private List<City> mList = new ArrayList<City>();
    private MySortAdapter mAdapter;
    private LocationPresenter mLocationPresenter;
    private List<City> totallList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // Binding must come after setContentView so the ids resolve, and before initView, which
        // uses the bound fields.
        ButterKnife.bind(this);
        initView();
        // The presenter is created after initView because getInfo delivers the full city list
        // synchronously into mAdapter and mLocationHeadView, which must already exist.
        mLocationPresenter = new LocationPresenterImpl(this);
        mLocationPresenter.attach(this);
        mLocationPresenter.getInfo();
    }

    public void initView() {
        mTitle.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.midTv.setText("选择城市");
        totallList = new ArrayList<>();

        mLocationSidebarView.setTextView(mLocationLitterDialogTv);//初始化字母索引条的字母显示框
        mLocationHeadView = new LocationHeadView(this);
        // Added as a non-selectable header, it shifts every adapter row down by one list position;
        // the sidebar and click handlers below make up for this shift.
        mLocationMainLv.addHeaderView(mLocationHeadView, null, false);
        mAdapter = new MySortAdapter(this);
        mLocationMainLv.setAdapter(mAdapter);
        mLocationMainLv.setEmptyView(mLocationNoCityTv);//设置ListView的空布局
        mLocationSidebarView.setOnLetterClickedListener(new SidebarView.OnLetterClickedListener() {
            @Override
            public void onLetterClicked(String letter) {
                // An adapter position of -1 means no city starts with that letter. Otherwise the
                // header count is added, so letter B at adapter row 5 with one header selects list
                // row 6.
                int position = mAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    mLocationMainLv.setSelection(position + mLocationMainLv.getHeaderViewsCount());
                }
            }
        });
        mLocationMainLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one removes the header: tapping the first city row gives position 1
                // and index 0 in mList, which relies on the adapter rows following mList's order.
                mLocationPresenter.onCityClick(position-1,mList);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationPresenter.detach();
    }

    /**
     * 作用:获取用户最近的访问城市列表信息数据后展示在UI上
     *
     * @param list
     */
    @Override
    public void setVisitInfo(List<City> list) {
        mLocationHeadView.setVisitCity(list);
    }

    /**
     * 作用:获取用户所有的的热门城市列表信息数据后展示在UI上
     *
     * @param list
     */
    @Override
    public void setHotInfo(List<City> list) {
        mLocationHeadView.setHotCity(list);
    }

    /**
     * 作用:获取所有的城市列表信息数据后展示在UI上
     *
     * @param list
     */
    @Override
    public void setCityListInfo(List<City> list) {
        mList = list;
        mAdapter.addAll(list);
        mLocationHeadView.setAllCityList(mList);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
