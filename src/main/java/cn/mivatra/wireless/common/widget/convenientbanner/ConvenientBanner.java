/*
 * Looping image carousel built on a ViewPager with a row of indicator dots. For more than one item
 * the adapter exposes 300 times the data count and starts in the middle, each adapter position
 * maps to a data index by modulo, and finishUpdate jumps back to the middle without animation when
 * an end is reached. Automatic turning is a self-reposting Runnable that advances one page per
 * interval; touches pause it on press and resume it on release once startTurning has been called.
 * Page callbacks and clicks report data indices.
 */
package cn.mivatra.wireless.common.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mivatra.wireless.common.R;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.CBViewHolderCreator;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.Holder;
import cn.mivatra.wireless.common.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 可循环、自动翻页的广告栏，底部带页面指示器。
 * 用法：setPages(holderCreator, datas).setPageIndicator(...).setOnItemClickListener(...)，再 startTurning(ms)。
 */
public class ConvenientBanner<T> extends RelativeLayout {
    /* 循环时Adapter的页数是数据个数的倍数，从中间开始 */
    private static final int MULTIPLE_COUNT = 300;

    /**
     * Read by the adapter on every call; setPages replaces it.
     */
    private List<T> mDatas;
    /**
     * Two IDs: unselected at index 0, selected at index 1.
     */
    private int[] mPageIndicatorId;
    private final ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();
    private CBPageAdapter mPageAdapter;
    private ViewPager mViewPager;
    private LinearLayout mPageIndicatorLl;
    private long mAutoTurningTime;
    /**
     * True while the switch task is scheduled.
     */
    private boolean mTurning;
    /**
     * Set by the first startTurning; from then on a touch release restarts turning.
     */
    private boolean mCanTurn = false;
    /* 宽高比，大于0时按宽度算出高度 */
    private float mRatio;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    private final Runnable mAdSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (mViewPager != null && mTurning) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                // Reposts itself, so one chain runs until stopTurning clears mTurning and removes
                // the pending post.
                postDelayed(mAdSwitchTask, mAutoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view; the layout must provide the pager and indicator IDs looked up
        // below.
        LayoutInflater.from(context).inflate(R.layout.view_convenient_banner, this, true);
        mViewPager = (ViewPager) findViewById(R.id.cb_loop_vp);
        mPageIndicatorLl = (LinearLayout) findViewById(R.id.cb_page_indicator_ll);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    // Positions passed to the outside listener are converted to data indices.
                    mOnPageChangeListener.onPageScrolled(getRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int realPosition = getRealPosition(position);
                // The dots follow every selection, including the silent jump in finishUpdate,
                // which keeps the same data index.
                updateIndicator(realPosition);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * 设置页面数据
     *
     * @param holderCreator 创建每一页的Holder
     * @param datas         每一页的数据
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mDatas = datas;
        mPageAdapter = new CBPageAdapter(holderCreator);
        mViewPager.setAdapter(mPageAdapter);
        // Starts in the middle so the user can swipe both ways; with 3 items that is 3*300/2 =
        // 450, data index 0.
        mViewPager.setCurrentItem(getStartItem(), false);
        if (mPageIndicatorId != null) {
            // Rebuilds the dots when IDs were set earlier, so their count matches the new data.
            setPageIndicator(mPageIndicatorId);
        }
        return this;
    }

    /**
     * 设置页面指示器的图片
     *
     * @param pageIndicatorId {未选中, 选中} 两张图片的资源ID
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        mPageIndicatorLl.removeAllViews();
        mPointViews.clear();
        mPageIndicatorId = pageIndicatorId;
        // Before setPages only the IDs are stored; setPages builds the dots later.
        if (mDatas == null) {
            return this;
        }
        // 3 dp of horizontal padding on each side of every dot.
        int padding = (int) (getResources().getDisplayMetrics().density * 3);
        // The selected dot is taken from the pager so a rebuild keeps the current selection.
        int current = getRealPosition(mViewPager.getCurrentItem());
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(padding, 0, padding, 0);
            pointView.setImageResource(i == current ? pageIndicatorId[1] : pageIndicatorId[0]);
            mPointViews.add(pointView);
            mPageIndicatorLl.addView(pointView);
        }
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 翻页监听，回调的位置是数据中的位置
     */
    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    /**
     * 设置宽高比（宽/高），高度按宽度算出
     */
    public ConvenientBanner<T> setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
        return this;
    }

    /**
     * 开始自动翻页
     *
     * @param autoTurningTime 翻页间隔，毫秒
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        if (mTurning) {
            // Removes any pending task first so repeated calls never run two chains.
            stopTurning();
        }
        mCanTurn = true;
        mAutoTurningTime = autoTurningTime;
        mTurning = true;
        postDelayed(mAdSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mAdSwitchTask);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height follows width: 1080 wide with ratio 2 gives exactly 540; an UNSPECIFIED width
            // leaves the height spec as given.
            int height = (int) (width / mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /* 手指按下时暂停翻页，抬起后继续 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            if (mCanTurn) {
                // Release restarts the interval from zero.
                startTurning(mAutoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (mCanTurn) {
                stopTurning();
            }
        }
        // The event still goes to the children, so swipes and clicks work while turning is paused.
        return super.dispatchTouchEvent(ev);
    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private boolean canLoop() {
        // A single item does not loop: the adapter has one page and no jump occurs.
        return getRealCount() > 1;
    }

    private int getStartItem() {
        return canLoop() ? getRealCount() * MULTIPLE_COUNT / 2 : 0;
    }

    private int getRealPosition(int position) {
        int realCount = getRealCount();
        // Zero items return 0 to avoid division by zero; otherwise, with 3 items, position 452
        // gives data index 2.
        return realCount == 0 ? 0 : position % realCount;
    }

    private void updateIndicator(int realPosition) {
        if (mPageIndicatorId == null) {
            return;
        }
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(i == realPosition ? mPageIndicatorId[1] : mPageIndicatorId[0]);
        }
    }

    private class CBPageAdapter extends PagerAdapter {
        private final CBViewHolderCreator mHolderCreator;

        CBPageAdapter(CBViewHolderCreator holderCreator) {
            mHolderCreator = holderCreator;
        }

        @Override
        public int getCount() {
            // 3 items give 900 pages, one item gives 1, none gives 0.
            return canLoop() ? getRealCount() * MULTIPLE_COUNT : getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = getRealPosition(position);
            // A fresh holder and view for every page; nothing is recycled.
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reports the data index captured when the page was built.
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view returned by instantiateItem is the key object, matching isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // 循环到两端时无动画地跳回中间的同一页
            if (canLoop()) {
                int position = mViewPager.getCurrentItem();
                // At either end the pager jumps to the middle copy of the same data index: with 3
                // items, page 899 (index 2) goes to 452 and page 0 goes to 450.
                if (position == 0 || position == getCount() - 1) {
                    mViewPager.setCurrentItem(getStartItem() + getRealPosition(position), false);
                }
            }
        }
    }
}
