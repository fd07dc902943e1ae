/*
 * Shows the full category list in a vertical RecyclerView under a header whose left icon closes
 * the screen. The activity implements ICategoryAllView and hands the work to a presenter. It
 * attaches itself, then forwards onCreate, onResume, onPause and onDestroy. The presenter pushes
 * categories back through setData and setHotData, which pass them on to the adapter for display.
 */
package cn.mivatra.shangji.module.project;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.project.adapter.CategoryAllAdapter;
import cn.mivatra.shangji.module.project.entity.FirstCategoryBean;
import cn.mivatra.shangji.module.project.presenter.ACategoryAllPresenter;
import cn.mivatra.shangji.module.project.presenter.CategoryAllPresenterImpl;
import cn.mivatra.shangji.module.project.view.ICategoryAllView;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;

import java.util.List;

public class CategoryAllActivity extends App28BaseActivity implements ICategoryAllView {

    /**
     * presenter
     */
    private ACategoryAllPresenter mCategoryAllPresenter;
    /**
     * 适配器
     */
    private CategoryAllAdapter mCategoryAllAdapter;

    /**
     * 内容
     */
    @Bind(R.id.category_all_content_rv)
    RecyclerView mContentRv;
    /**
     * 头部
     */
    @Bind(R.id.title_ctv)
    CommonTitleView mTitleCtv;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so the annotated view fields can be found.
        setContentView(R.layout.activity_category_all);

        ButterKnife.bind(this);
        mCategoryAllPresenter = new CategoryAllPresenterImpl();
        // The presenter is attached before initViews and its onCreate runs after it, so the
        // adapter already exists when the presenter starts delivering data.
        mCategoryAllPresenter.attach(this);
        initViews();
        mCategoryAllPresenter.onCreate(savedInstanceState);
    }

    private void initViews() {
        // The header shows the fixed title text, and its left icon finishes this activity.
        mTitleCtv.midTv.setText("全部分类");
        mTitleCtv.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryAllActivity.this.finish();
            }
        });

        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setItemAnimator(new DefaultItemAnimator());
        // Fixed size tells the RecyclerView that adapter content changes do not change its own
        // dimensions.
        mContentRv.setHasFixedSize(true);
        mContentRv.addItemDecoration(new DefaultItemDecoration(this
                , LinearLayoutManager.VERTICAL
                , R.color.colorPrimaryDark));

        // The adapter starts empty and is filled later through setData and setHotData.
        mCategoryAllAdapter = new CategoryAllAdapter();
        mContentRv.setAdapter(mCategoryAllAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCategoryAllPresenter != null) {
            mCategoryAllPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCategoryAllPresenter != null) {
            mCategoryAllPresenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCategoryAllPresenter != null) {
            mCategoryAllPresenter.onDestroy();
        }
    }

    @Override
    public Activity getActivity() {
        // Returns this activity so the presenter can reach it through the view interface.
        return CategoryAllActivity.this;
    }

    @Override
    public void setData(List<FirstCategoryBean> data) {
        // Data that arrives before initViews has created the adapter is dropped instead of causing
        // a crash.
        if (mCategoryAllAdapter != null) {
            mCategoryAllAdapter.setData(data);
        }
    }

    @Override
    public void setHotData(FirstCategoryBean hotData) {
        // The hot category is passed separately from the main list; where it appears is up to the
        // adapter.
        if (mCategoryAllAdapter != null) {
            mCategoryAllAdapter.setHotData(hotData);
        }
    }
}
