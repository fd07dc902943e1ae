/*
 * Shows the user's stores in three tabs, each a MyStoreStatusFragment that gets its category
 * through the STORE_TYPE_TAG argument: 1, 2 and 0. Tapping a tab row swaps that tab's fragment
 * into the frame and moves the selected state and the thick underline to its text and line views.
 * onCreate binds the views first, then initPage creates the fragments and shows the first one,
 * then initView wires the rows. This order matters because the click handler uses both the
 * fragments and the bound views.
 */
package cn.mivatra.shangji.module.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.store.Fragment.MyStoreStatusFragment;

import java.util.List;

public class MyStoreActivity extends App28BaseActivity implements View.OnClickListener{
    //商铺状态
    public static final String STORE_TYPE_TAG = "category";
    /**
     * These are the category values sent to the fragments; the third tab uses 0, not 3.
     */
    public static final int STORE_ONE = 1;
    public static final int STORE_TWO = 2;
    public static final int STORE_THREE = 0;

    //三个fragment页面
    private Fragment fragment1;
    private Fragment fragment2;
    private Fragment fragment3;
    private List<Fragment> fragments;

    @Bind(R.id.sotre_title)
    CommonTitleView mSotreTitle;

    @Bind(R.id.text1)
    View text1;
    @Bind(R.id.text2)
    View text2;
    @Bind(R.id.text3)
    View text3;
    //linearLayouts为item
    private LinearLayout mPublishLl;
    private LinearLayout mAuditLl;
    private LinearLayout mSortoutLl;
    //3条线
    private View view1;
    private View view2;
    private View view3;

    /**
     * The three underline views share these params. The selected line is 5 px high and the others
     * are 1 px and centred, all with width 0 and weight 1, so each line takes an equal third of
     * the row.
     */
    private android.widget.LinearLayout.LayoutParams mSelectedParams;
    private android.widget.LinearLayout.LayoutParams mUnselectedParams;
    private ViewPager mainViewPager;
    @Bind(R.id.store_main_frame)
    FrameLayout mFrameLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store);
        // Must run before initView, which reads mSotreTitle and text1 to text3 from the bound
        // fields.
        ButterKnife.bind(this);
        initPage();
        initView();
    }

    /**
     * The three fragments are built once and reused on every tab switch, so each keeps its own
     * category argument. Only the first one is put in the frame here.
     */
    private void initPage() {
        fragment1 = new MyStoreStatusFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(STORE_TYPE_TAG, STORE_ONE);
        fragment1.setArguments(bundle1);

        fragment2 = new MyStoreStatusFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt(STORE_TYPE_TAG, STORE_TWO);
        fragment2.setArguments(bundle2);

        fragment3 = new MyStoreStatusFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt(STORE_TYPE_TAG, STORE_THREE);
        fragment3.setArguments(bundle3);
        getSupportFragmentManager().beginTransaction().replace(R.id.store_main_frame, fragment1).commit();

    }

    private void initView() {
        mSortoutLl = (LinearLayout) findViewById(R.id.store_sortout);
        mAuditLl = (LinearLayout) findViewById(R.id.store_audit);
        mPublishLl = (LinearLayout) findViewById(R.id.store_published);
        view3 = findViewById(R.id.view3);
        view2 = findViewById(R.id.view2);
        view1 = findViewById(R.id.view1);
        // The back arrow in the title closes the screen.
        mSotreTitle.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSotreTitle.midTv.setText("我的商铺");

        //设置下划线参数
        mSelectedParams = new LinearLayout.LayoutParams(0, 5, 1);
        mUnselectedParams = new LinearLayout.LayoutParams(0, 1, 1);
        mUnselectedParams.gravity = Gravity.CENTER;

        //初始化下划线为第一条
        view1.setSelected(true);
        view2.setSelected(false);
        view3.setSelected(false);
        view1.setLayoutParams(mSelectedParams);
        view2.setLayoutParams(mUnselectedParams);
        view3.setLayoutParams(mUnselectedParams);


        mSortoutLl.setOnClickListener(this);
        mAuditLl.setOnClickListener(this);
        mPublishLl.setOnClickListener(this);
        // Row selected states start on the published row, matching fragment1, which initPage
        // already shows.
        mPublishLl.setSelected(true);
        mSortoutLl.setSelected(false);
        mAuditLl.setSelected(false);

        //设置初始状态
        view1.setSelected(true);
        view2.setSelected(false);
        view3.setSelected(false);
        // text1 to text3 are marked only here, so the first tab's label starts selected along with
        // its underline.
        text1.setSelected(true);
        text2.setSelected(false);
        text3.setSelected(false);
        view1.setLayoutParams(mSelectedParams);
        view2.setLayoutParams(mUnselectedParams);
        view3.setLayoutParams(mUnselectedParams);

    }

    /**
     * Each tab row replaces the frame content with its fragment, then marks its own line and text
     * selected and the other two unselected, and gives its line the 5 px params. For example,
     * tapping store_audit shows fragment2 with category 2 and thickens view2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_published:
                getSupportFragmentManager().beginTransaction().replace(R.id.store_main_frame, fragment1).commit();
                view1.setSelected(true);
                view2.setSelected(false);
                view3.setSelected(false);
                text1.setSelected(true);
                text2.setSelected(false);
                text3.setSelected(false);
                view1.setLayoutParams(mSelectedParams);
                view2.setLayoutParams(mUnselectedParams);
                view3.setLayoutParams(mUnselectedParams);

                break;
            case R.id.store_audit:
                getSupportFragmentManager().beginTransaction().replace(R.id.store_main_frame, fragment2).commit();
                view2.setSelected(true);
                view1.setSelected(false);
                view3.setSelected(false);
                text2.setSelected(true);
                text1.setSelected(false);
                text3.setSelected(false);
                view2.setLayoutParams(mSelectedParams);
                view1.setLayoutParams(mUnselectedParams);
                view3.setLayoutParams(mUnselectedParams);

                break;
            case R.id.store_sortout:
                // The sortout row shows fragment3, whose category is STORE_THREE, which is 0.
                getSupportFragmentManager().beginTransaction().replace(R.id.store_main_frame, fragment3).commit();
                view3.setSelected(true);
                view2.setSelected(false);
                view1.setSelected(false);
                text3.setSelected(true);
                text2.setSelected(false);
                text1.setSelected(false);
                view3.setLayoutParams(mSelectedParams);
                view2.setLayoutParams(mUnselectedParams);
                view1.setLayoutParams(mUnselectedParams);
                break;
        }
    }
}
