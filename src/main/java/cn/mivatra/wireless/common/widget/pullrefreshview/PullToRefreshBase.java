/*
 * Vertical container that stacks header, wrapped content view and footer. It hides the header and
 * footer with negative top and bottom padding and reveals them by changing its own scrollY, which
 * goes negative to show the header and positive to show the footer. onInterceptTouchEvent takes
 * over a drag once it passes the touch slop while the subclass reports the content at an edge.
 * onTouchEvent then scrolls by the damped distance and updates the pull state, and on release
 * either starts a run or animates back. mPullDownState and mPullUpState drive the indicators and
 * the busy checks. Each run must be ended by the caller with onPullDownRefreshComplete or
 * onPullUpRefreshComplete.
 */
package cn.mivatra.wireless.common.widget.pullrefreshview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.mivatra.wireless.common.R;
import cn.mivatra.wireless.common.widget.pullrefreshview.ILoadingLayout.State;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载的容器：头部（下拉刷新）、可刷新的View、底部（上拉加载）竖直排列，
 * 头部和底部平时藏在可见区域之外，拉动时通过滚动整个容器露出来。
 * 子类提供可刷新的View，并判断它是否已滑到顶部/底部。
 *
 * @param <T> 可刷新的View，如RecyclerView
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 刷新的监听
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * 下拉松手后刷新
         */
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        /**
         * 上拉松手或滑到底部后加载更多
         */
        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /* 回滚的时间 */
    private static final int SCROLL_DURATION = 150;
    /* 阻尼系数：拉动的距离除以它才是容器移动的距离 */
    private static final float OFFSET_RADIO = 2.5f;

    /**
     * Y of the last handled event, updated on DOWN and on each accepted MOVE, so each move uses
     * the distance since the previous one.
     */
    private float mLastMotionY = -1;
    private OnRefreshListener<T> mRefreshListener;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * When false, both pull-up loading and scroll loading are off through isPullLoadEnabled and
     * isScrollLoadEnabled.
     */
    private boolean mHasMoreData = true;
    /**
     * Cleared while a finished run scrolls its indicator away, so touches go to the children
     * during that animation.
     */
    private boolean mInterceptEventEnable = true;
    /**
     * Set once this view owns the current gesture. Later intercept calls then return true until UP
     * or CANCEL.
     */
    private boolean mIsHandledTouchEvent = false;
    private int mTouchSlop;
    /**
     * REFRESHING marks a run in progress for both directions, and the container never uses LOADING
     * for itself.
     */
    private State mPullDownState = State.NONE;
    private State mPullUpState = State.NONE;
    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private PlaceholderView mPlaceholderView;
    /**
     * At most one scroll animation runs at a time, because smoothScrollTo stops the previous one
     * first.
     */
    private SmoothScrollRunnable mSmoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * createRefreshableView is called here, inside the superclass constructor, so a subclass's own
     * field initializers have not yet run when it executes. The content is added first, then the
     * header is inserted before it and the footer after it.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, mRefreshableView);
        addHeaderAndFooter();

        // One-shot listener that reads the real indicator heights after the first layout pass,
        // then removes itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshLoadingViewsSize();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 创建可刷新的View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新的View是否已在顶部，可以下拉刷新
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 可刷新的View是否已在底部，可以上拉加载
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * 是否可以上拉加载更多
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    /**
     * 是否在滑到底部时自动加载更多
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    /**
     * 是否还有更多数据，没有时不再加载更多，底部显示“没有更多数据了”
     */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        // During a load the footer is left alone, and onPullUpRefreshComplete applies the flag
        // when the load ends.
        if (!isPullLoading()) {
            mFooterLayout.setState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
        }
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled && (null != mHeaderLayout);
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled && mHasMoreData && (null != mFooterLayout);
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled && mHasMoreData;
    }

    /**
     * Both busy checks compare against REFRESHING, which startRefreshing and startLoading set.
     */
    public boolean isPullRefreshing() {
        return (mPullDownState == State.REFRESHING);
    }

    public boolean isPullLoading() {
        return (mPullUpState == State.REFRESHING);
    }

    /**
     * 下拉刷新结束
     */
    public void onPullDownRefreshComplete() {
        // Does nothing unless a refresh is running. The state is set to RESET first so
        // resetHeaderLayout scrolls to 0 rather than parking at -mHeaderHeight. Interception is
        // off during that scroll, and the delayed runnable turns it back on and resets the header
        // text once the scroll should be done.
        if (isPullRefreshing()) {
            mPullDownState = State.RESET;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    mHeaderLayout.setState(State.RESET);
                }
            }, SCROLL_DURATION);

            resetHeaderLayout();
            setInterceptTouchEventEnabled(false);
        }
    }

    /**
     * 上拉加载结束
     */
    public void onPullUpRefreshComplete() {
        // Same sequence for the footer. If setHasMoreData(false) was called during the load, the
        // footer ends on NO_MORE_DATA.
        if (isPullLoading()) {
            mPullUpState = State.RESET;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    mFooterLayout.setState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
                }
            }, SCROLL_DURATION);

            resetFooterLayout();
            setInterceptTouchEventEnabled(false);
        }
    }

    /**
     * 设置最后更新时间
     */
    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    /**
     * 把最后更新时间设置为现在
     */
    public void setCurLastUpdatedLabel() {
        // The label uses a fixed month-day hour:minute pattern with a fixed locale, whatever the
        // device locale is.
        setLastUpdatedLabel(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    /**
     * 开始刷新：露出头部并回调 onPullDownToRefresh
     *
     * @param smoothScroll 是否平滑地露出头部
     * @param delayMillis  延时开始的时间
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        // After the delay, startRefreshing sets the state and schedules the listener, and the
        // container then scrolls to -mHeaderHeight. A duration of 0 jumps there in one step. If a
        // refresh is already running, only the scroll happens.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int newScrollValue = -mHeaderHeight;
                int duration = smoothScroll ? SCROLL_DURATION : 0;

                startRefreshing();
                smoothScrollTo(newScrollValue, duration, 0);
            }
        }, delayMillis);
    }

    /**
     * 在可刷新的View上方显示占位图（无数据、加载中、加载失败）
     *
     * @param drawable 图片，为null时保留原来的图片
     * @param message  提示文字
     */
    public void showPlaceholder(Drawable drawable, String message) {
        // The placeholder fills the wrapper and was added after the content, so it covers the
        // content while visible.
        mPlaceholderView.show(drawable, message);
    }

    public void hidePlaceholder() {
        mPlaceholderView.setVisibility(View.GONE);
    }

    /**
     * 滑到底部时由子类调用：可以滚动加载且有更多数据时开始加载
     */
    protected void onScrollToBottom() {
        // A scroll-triggered load needs scroll loading on, more data, and no run in either
        // direction. It then parks the footer at mFooterHeight.
        if (isScrollLoadEnabled() && !isPullLoading() && !isPullRefreshing()) {
            startLoading();
            smoothScrollTo(mFooterHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wrapper gets the container's full height h, so the content fills the visible area
        // while the header and footer sit in the negative padding.
        refreshLoadingViewsSize();
        refreshRefreshableViewSize(h);
        // 可刷新View的高度改了，需要重新布局
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public void setOrientation(int orientation) {
        // Hiding the indicators depends on vertical stacking, so any other orientation throws.
        if (LinearLayout.VERTICAL != orientation) {
            throw new IllegalArgumentException("This class only supports VERTICAL orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, every event goes to the children and this view never takes the gesture.
        if (!mInterceptEventEnable) {
            return false;
        }
        if (!isPullLoadEnabled() && !isPullRefreshEnabled()) {
            return false;
        }
        final int action = event.getAction();
        // Release is never intercepted. If this view already owns the gesture, onTouchEvent
        // handles the release.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once the gesture is taken, all later moves are taken without rechecking the slop or the
        // edges.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;

            case MotionEvent.ACTION_MOVE:
                final float deltaY = event.getY() - mLastMotionY;
                final float absDiff = Math.abs(deltaY);
                // 位移大于mTouchSlop才处理，防止点击时误触发；正在刷新/加载时允许把头部/底部推回去
                if (absDiff > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    mLastMotionY = event.getY();
                    // The header is checked first. With an empty list both edges are ready, so an
                    // upward drag with scrollY 0 gives false and is not taken.
                    if (isPullRefreshEnabled() && isReadyForPullDown()) {
                        // 头部已露出，或者向下拉
                        mIsHandledTouchEvent = (Math.abs(getScrollY()) > 0 || deltaY > 0.5f);
                    } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                        // 底部已露出，或者向上拉
                        mIsHandledTouchEvent = (Math.abs(getScrollY()) > 0 || deltaY < -0.5f);
                    }
                }
                break;

            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // deltaY is positive when the finger moves down. It is divided by 2.5, so a 100 px
                // drag moves the container 40 px.
                final float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                if (isPullRefreshEnabled() && isReadyForPullDown()) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // The content left both edges, so the gesture is released, and the next
                    // intercept call can hand it back to the children.
                    mIsHandledTouchEvent = false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release logic runs only for a gesture this view owns.
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    if (isReadyForPullDown()) {
                        // Starting the refresh before resetting makes resetHeaderLayout see
                        // REFRESHING and park at -mHeaderHeight instead of collapsing. A pull that
                        // ended below the threshold just collapses.
                        if (mPullRefreshEnabled && (mPullDownState == State.RELEASE_TO_REFRESH)) {
                            startRefreshing();
                            handled = true;
                        }
                        resetHeaderLayout();
                    } else if (isReadyForPullUp()) {
                        // Mirrors the header case, and it also requires more data through
                        // isPullLoadEnabled.
                        if (isPullLoadEnabled() && (mPullUpState == State.RELEASE_TO_REFRESH)) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;

            default:
                break;
        }
        return handled;
    }

    private void addRefreshableView(Context context, T refreshableView) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;

        // The FrameLayout stacks the content and the placeholder in the same space.
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(refreshableView, width, height);

        mPlaceholderView = new PlaceholderView(context);
        mPlaceholderView.setBackgroundResource(R.color.placeholder_background);
        mPlaceholderView.setVisibility(View.GONE);
        mRefreshableViewWrapper.addView(mPlaceholderView, width, height);

        // 先给一个很小的高度，在onSizeChanged中设置为容器的高度
        height = 10;
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(width, height));
    }

    private void addHeaderAndFooter() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 0 puts the header before the wrapper, and -1 appends the footer after it.
        addView(mHeaderLayout, 0, params);
        addView(mFooterLayout, -1, new LinearLayout.LayoutParams(params));
    }

    /* 头部和底部藏在上下padding之外 */
    private void refreshLoadingViewsSize() {
        // The logical heights serve as release thresholds and parking offsets. The padding uses
        // the measured heights, and falls back to the logical ones when not yet measured.
        mHeaderHeight = mHeaderLayout.getContentSize();
        mFooterHeight = mFooterLayout.getContentSize();

        int headerHeight = mHeaderLayout.getMeasuredHeight();
        int footerHeight = mFooterLayout.getMeasuredHeight();
        if (0 == headerHeight) {
            headerHeight = mHeaderHeight;
        }
        if (0 == footerHeight) {
            footerHeight = mFooterHeight;
        }
        // Negative padding pushes the header above the top edge and the footer below the bottom,
        // out of sight at scrollY 0.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
    }

    private void refreshRefreshableViewSize(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        // Asks for a layout only when the height really changes, so repeated size callbacks with
        // the same height cost nothing.
        if (lp.height != height) {
            lp.height = height;
            mRefreshableViewWrapper.requestLayout();
        }
    }

    private void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollY();
        // A downward drag has positive delta and moves scrollY further negative. A push back up
        // that would cross 0 is clamped, so a header gesture never reveals the footer. For
        // example, scrollY -10 with delta -15 gives 5, which is clamped to 0.
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            setScrollTo(0, 0);
            return;
        }

        // The cast truncates toward zero, so any move under 1 px after damping is lost. For
        // example, a 2 px finger move gives 0.8, which becomes 0.
        scrollBy(0, -(int) delta);

        int scrollY = Math.abs(getScrollY());
        // Skipped while the height is 0, which avoids a division by zero.
        if (0 != mHeaderHeight) {
            mHeaderLayout.onPull(scrollY / (float) mHeaderHeight);
        }
        // During a refresh the state stays REFRESHING and the drag only moves the header. With a
        // 180 px header, scrollY 181 gives RELEASE_TO_REFRESH and 180 gives PULL_TO_REFRESH.
        if (isPullRefreshEnabled() && !isPullRefreshing()) {
            if (scrollY > mHeaderHeight) {
                mPullDownState = State.RELEASE_TO_REFRESH;
            } else {
                mPullDownState = State.PULL_TO_REFRESH;
            }
            mHeaderLayout.setState(mPullDownState);
        }
    }

    private void pullFooterLayout(float delta) {
        int oldScrollY = getScrollY();
        // Mirror of the header case: an upward drag has negative delta and raises scrollY, and a
        // downward push that would cross 0 is clamped.
        if (delta > 0 && (oldScrollY - delta) <= 0) {
            setScrollTo(0, 0);
            return;
        }

        scrollBy(0, -(int) delta);

        int scrollY = Math.abs(getScrollY());
        if (0 != mFooterHeight) {
            mFooterLayout.onPull(scrollY / (float) mFooterHeight);
        }
        if (isPullLoadEnabled() && !isPullLoading()) {
            if (scrollY > mFooterHeight) {
                mPullUpState = State.RELEASE_TO_REFRESH;
            } else {
                mPullUpState = State.PULL_TO_REFRESH;
            }
            mFooterLayout.setState(mPullUpState);
        }
    }

    /* 松手后头部回到合适的位置：正在刷新时停在头部高度处，否则收起 */
    private void resetHeaderLayout() {
        // Uses the state at call time, so callers that end a run must change the state before
        // calling this.
        smoothScrollTo(isPullRefreshing() ? -mHeaderHeight : 0);
    }

    /* 松手后底部回到合适的位置：正在加载时停在底部高度处，否则收起 */
    private void resetFooterLayout() {
        smoothScrollTo(isPullLoading() ? mFooterHeight : 0);
    }

    private void startRefreshing() {
        // Keeps a repeated request from firing the listener twice for one refresh.
        if (isPullRefreshing()) {
            return;
        }
        mPullDownState = State.REFRESHING;
        mHeaderLayout.setState(State.REFRESHING);

        if (null != mRefreshListener) {
            // 等头部回滚到位后再回调
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }, SCROLL_DURATION);
        }
    }

    private void startLoading() {
        // Same guard for loads. The footer shows its loading hint at once, and the listener runs
        // after the scroll delay.
        if (isPullLoading()) {
            return;
        }
        mPullUpState = State.REFRESHING;
        mFooterLayout.setState(State.REFRESHING);

        if (null != mRefreshListener) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }, SCROLL_DURATION);
        }
    }

    private void setInterceptTouchEventEnabled(boolean enabled) {
        mInterceptEventEnable = enabled;
    }

    private void setScrollTo(int x, int y) {
        scrollTo(x, y);
    }

    private void smoothScrollTo(int newScrollValue) {
        smoothScrollTo(newScrollValue, SCROLL_DURATION, 0);
    }

    private void smoothScrollTo(int newScrollValue, long duration, long delayMillis) {
        // The old animation is stopped even when no new one is started. When the target equals the
        // current scrollY nothing is posted.
        if (null != mSmoothScrollRunnable) {
            mSmoothScrollRunnable.stop();
        }

        int oldScrollValue = getScrollY();
        if (oldScrollValue != newScrollValue) {
            mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
            if (delayMillis > 0) {
                postDelayed(mSmoothScrollRunnable, delayMillis);
            } else {
                post(mSmoothScrollRunnable);
            }
        }
    }

    /**
     * 平滑滚动容器
     */
    private final class SmoothScrollRunnable implements Runnable {
        private final Interpolator mInterpolator;
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;
        private boolean mContinueRunning = true;
        private long mStartTime = -1;
        private int mCurrentY = -1;

        SmoothScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mDuration = duration;
            mInterpolator = new DecelerateInterpolator();
        }

        @Override
        public void run() {
            // A zero duration jumps straight to the target and does not reschedule itself.
            if (mDuration <= 0) {
                setScrollTo(0, mScrollToY);
                return;
            }

            // The first frame only records the start time, so movement begins on the next frame.
            if (mStartTime == -1) {
                mStartTime = SystemClock.uptimeMillis();
            } else {
                final long oneSecond = 1000;
                // Progress is kept in thousandths and clamped to 0 through 1000. For example, 75
                // ms into 150 ms gives 500, the decelerate curve maps 0.5 to 0.75, and from -180
                // to 0 that gives deltaY -135, so mCurrentY is -45.
                long normalizedTime = (oneSecond * (SystemClock.uptimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, oneSecond), 0);

                final int deltaY = Math.round((mScrollFromY - mScrollToY)
                        * mInterpolator.getInterpolation(normalizedTime / (float) oneSecond));
                mCurrentY = mScrollFromY - deltaY;

                setScrollTo(0, mCurrentY);
            }

            // Reschedules every 16 ms until the target is reached, which happens once progress
            // hits 1000, since the curve then returns 1.
            if (mContinueRunning && mScrollToY != mCurrentY) {
                PullToRefreshBase.this.postDelayed(this, 16);
            }
        }

        void stop() {
            // Clearing the flag also stops a frame that is already running from rescheduling, and
            // removeCallbacks drops any frame still pending.
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }
}
