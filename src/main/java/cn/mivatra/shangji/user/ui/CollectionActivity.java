/*
 * Shows two collection fragments in a ViewPager with two text labels, and slides a cursor image
 * under the label of the selected page. initImage sizes the cursor and computes offset;
 * ViewPagerOnPageChangeListener uses offset and bmpW to animate the cursor and recolour the
 * labels. Clicking a label moves the pager through MyOnClickListener. initImage must run before
 * init creates the listener, because the listener's step field is computed from offset and bmpW
 * when it is constructed.
 */
package cn.mivatra.shangji.user.ui;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.modules.base.ZwBaseFragmentActivity;
import cn.mivatra.shangji.user.adaptor.CollectionFragmentAdapter;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;

public class CollectionActivity extends ZwBaseFragmentActivity {
    private int pWidth;
    private ViewPager mViewPager;
    private TextView Ftv1, Ftv2; // 标签文本
    private TextView titleMidTv;
    private ImageView titleLeftIv;

    private ImageView ivBottomLine; // 游标ImageView
    /**
     * Left margin of the cursor within half the screen; set in initImage.
     */
    private int offset;
    /**
     * Page the cursor is currently drawn under; it is the start point of the next slide animation.
     */
    private int currIndex = 0;
    private int bmpW; // 游标宽度
    /**
     * Makes onWindowFocusChanged click the first label only on the first focus change.
     */
    protected boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_collection);// 设置内容

        initImage();
        findView();// 查找控件
        init();// 初始化

        // 启动友盟
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart("CollectionActivity");
        // 统计时长
        MobclickAgent.onResume(this);
        // 数据统计
        UmsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CollectionActivity");
        // onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
        UmsAgent.onPause(this);
    }

    /**
     * 初始化游标图片
     */
    public void initImage() {
        ivBottomLine = (ImageView) findViewById(R.id.cursor);
        bmpW = 120; // 游标宽度
        // For a 1080 px wide screen, the cursor view is 540 px wide and offset = (540 - 120) / 2 =
        // 210.
        int screenW = ScreenUtil.getScreenWidth(this);// 获取分辨率宽度
        int curwidth = screenW / 2;
        ivBottomLine.getLayoutParams().width = curwidth;// 设置布局参数
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);// 将游标移动到初始位置
        ivBottomLine.setImageMatrix(matrix);// 设置游标初始位置
    }

    protected void findView() {
        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleMidTv = (TextView) findViewById(R.id.title_middle_tv);
        titleMidTv.setText("我的收藏");
        titleMidTv.setVisibility(View.VISIBLE);
        titleMidTv.setTextColor(getResources().getColor(R.color.style_cl));

        mViewPager = (ViewPager) findViewById(R.id.viewpager);// 初始化viewpager
        Ftv1 = (TextView) findViewById(R.id.creator_college_top_bt1);// 第一个标签
        Ftv2 = (TextView) findViewById(R.id.creator_college_top_bt2);// 第二个标签
        Ftv1.setOnClickListener(new MyOnClickListener(0));
        Ftv2.setOnClickListener(new MyOnClickListener(1));
    }

    public void init() {
        ArrayList<Fragment> list = new ArrayList<Fragment>();// fragment集合
        CollectionPjFragment collectfragment = new CollectionPjFragment();// 点评收藏
        NewsTopicFragment topicfragment = new NewsTopicFragment();// 新闻专题收藏
        list.add(collectfragment);
        list.add(topicfragment);
        CollectionFragmentAdapter fragmentadapter = new CollectionFragmentAdapter(
                getSupportFragmentManager(), list);
        mViewPager.setAdapter(fragmentadapter);
        // The page-change listener is attached only after this call, so the first label's selected
        // colour is set directly on the next line.
        mViewPager.setCurrentItem(0);
        Ftv1.setTextColor(getResources().getColor(R.color.red)); // 第一个页面选中
        mViewPager.setOnPageChangeListener(new ViewPagerOnPageChangeListener());// 设置滑动监听

        titleLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    /**
     * Each label gets its own instance holding the page index it selects.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0; // viewpager当前页

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }
    }

    public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance between cursor positions, fixed when the listener is constructed; with offset
         * 210 and bmpW 120 it is 2 * 210 + 120 = 540, so page 1 sits half a screen to the right.
         */
        private int one = (offset * 2) + bmpW; // 页面1-->2偏移量

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageSelected(int arg0) { // 页面选中状态
            switch (arg0) {
                case 0:
                    Ftv1.setTextColor(getResources().getColor(R.color.red));
                    Ftv2.setTextColor(getResources().getColor(R.color.blak));
                    break;
                case 1:
                    Ftv1.setTextColor(getResources().getColor(R.color.blak));
                    Ftv2.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
            // The animation is built from the old currIndex before that field is updated, so the
            // cursor slides from the previous page's position to the new one.
            Animation animation = new TranslateAnimation(currIndex * one, arg0 * one, 0, 0);
            currIndex = arg0;
            // Keeps the cursor at the end position after the animation, since it only moves by
            // animation.
            animation.setFillAfter(true);
            animation.setDuration(200);
            ivBottomLine.startAnimation(animation);
        }

        @Override
        public void onPageScrollStateChanged(int statd) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isFirst) {
            // Clicking the first label selects page 0 through its MyOnClickListener.
            findViewById(R.id.creator_college_top_bt1).performClick();
            isFirst = false;
        }
    }

    protected void initHandler() {
    }

}
