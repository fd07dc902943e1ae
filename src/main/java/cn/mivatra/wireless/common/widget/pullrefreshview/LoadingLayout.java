/*
 * Builds the pull indicator shown above the content (header) or below it (footer), and switches
 * its arrow, progress bar and hint text as the state changes. The header and footer each inflate
 * their own layout, so the footer has no arrow, time view or rotate animations. setState keeps the
 * previous state and reacts only to real changes, handing off to the header or footer handler. The
 * header handler uses the previous state to decide whether to flip the arrow back down.
 * getContentSize gives the pull container the height it uses to hide, reveal and park this view,
 * with a density-based fallback before the first layout.
 */
package cn.mivatra.wireless.common.widget.pullrefreshview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mivatra.wireless.common.R;

/**
 * 下拉刷新的头部和上拉加载的底部，根据状态显示箭头、进度和提示文字
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {
    /**
     * Length in milliseconds of each arrow flip, up or down.
     */
    private static final int ROTATE_ANIM_DURATION = 150;

    /**
     * Fixed at construction and decides which layout was inflated. For a footer the arrow, time
     * view and animations stay null, so only the header handler may touch them.
     */
    private final boolean mIsHeader;
    private View mContainer;
    private ImageView mArrowIv;
    private ProgressBar mProgressBar;
    private TextView mHintTv;
    private TextView mTimeTv;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    private State mCurState = State.NONE;
    /**
     * Read only by the header handler, to tell a drag back below the threshold from a fresh pull.
     */
    private State mPreState = State.NONE;

    /**
     * @param isHeader true 下拉刷新的头部，false 上拉加载的底部
     */
    LoadingLayout(Context context, boolean isHeader) {
        super(context);
        mIsHeader = isHeader;
        if (isHeader) {
            mContainer = LayoutInflater.from(context).inflate(R.layout.view_pull_to_refresh_header, this, false);
            mArrowIv = (ImageView) mContainer.findViewById(R.id.ptr_header_arrow_iv);
            mProgressBar = (ProgressBar) mContainer.findViewById(R.id.ptr_header_pb);
            mHintTv = (TextView) mContainer.findViewById(R.id.ptr_header_hint_tv);
            mTimeTv = (TextView) mContainer.findViewById(R.id.ptr_header_time_tv);

            final float pivotValue = 0.5f;
            // Turns the arrow from 0 to -180 degrees about its own center. Fill-after keeps it
            // flipped once the animation ends, until mRotateDownAnim runs or clearAnimation drops
            // it.
            mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, pivotValue,
                    Animation.RELATIVE_TO_SELF, pivotValue);
            mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
            mRotateUpAnim.setFillAfter(true);
            mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, pivotValue,
                    Animation.RELATIVE_TO_SELF, pivotValue);
            mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
            mRotateDownAnim.setFillAfter(true);
        } else {
            mContainer = LayoutInflater.from(context).inflate(R.layout.view_pull_to_refresh_footer, this, false);
            mProgressBar = (ProgressBar) mContainer.findViewById(R.id.ptr_footer_pb);
            mHintTv = (TextView) mContainer.findViewById(R.id.ptr_footer_hint_tv);
        }
        addView(mContainer);
    }

    /**
     * 设置最后更新时间（只有头部显示）
     */
    void setLastUpdatedLabel(CharSequence label) {
        // The footer never sets this view, so the call does nothing there.
        if (mTimeTv == null) {
            return;
        }
        // An empty or null label hides the whole time line instead of showing the format string
        // with nothing filled in.
        if (TextUtils.isEmpty(label)) {
            mTimeTv.setVisibility(View.GONE);
        } else {
            mTimeTv.setVisibility(View.VISIBLE);
            mTimeTv.setText(getContext().getString(R.string.ptr_header_last_time, label));
        }
    }

    @Override
    public void setState(State state) {
        // Calls that repeat the current state are ignored. This matters because the container
        // calls setState on every drag move, and without this check the arrow animation would
        // restart on each move.
        if (mCurState != state) {
            mPreState = mCurState;
            mCurState = state;
            onStateChanged(state, mPreState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public void onPull(float scale) {
    }

    @Override
    public int getContentSize() {
        // Before the first layout the height is 0, so the fallback is 60 dp for the header or 50
        // dp for the footer. For example, density 3.0 gives 180 px for a header.
        if (mContainer != null && mContainer.getHeight() > 0) {
            return mContainer.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * (mIsHeader ? 60 : 50));
    }

    private void onStateChanged(State curState, State oldState) {
        if (mIsHeader) {
            onHeaderStateChanged(curState, oldState);
        } else {
            onFooterStateChanged(curState);
        }
    }

    private void onHeaderStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
            case NONE:
                mArrowIv.clearAnimation();
                mArrowIv.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
                mHintTv.setText(R.string.ptr_header_hint_normal);
                break;
            case PULL_TO_REFRESH:
                // The arrow is animated back down only when coming from RELEASE_TO_REFRESH.
                // Entering from NONE or RESET leaves it pointing down with no animation.
                if (State.RELEASE_TO_REFRESH == oldState) {
                    mArrowIv.clearAnimation();
                    mArrowIv.startAnimation(mRotateDownAnim);
                }
                mArrowIv.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
                mHintTv.setText(R.string.ptr_header_hint_normal);
                break;
            case RELEASE_TO_REFRESH:
                // This case leaves the arrow and progress bar visibility as they were and only
                // flips the arrow and changes the hint.
                mArrowIv.clearAnimation();
                mArrowIv.startAnimation(mRotateUpAnim);
                mHintTv.setText(R.string.ptr_header_hint_ready);
                break;
            case REFRESHING:
            case LOADING:
                mArrowIv.clearAnimation();
                mArrowIv.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mHintTv.setText(R.string.ptr_header_hint_loading);
                break;
            // NO_MORE_DATA reaches here, so it leaves the header unchanged.
            default:
                break;
        }
    }

    private void onFooterStateChanged(State curState) {
        switch (curState) {
            case RESET:
            case NONE:
            // The footer has no arrow, so an ongoing pull looks the same as idle.
            case PULL_TO_REFRESH:
                mProgressBar.setVisibility(View.GONE);
                mHintTv.setText(R.string.ptr_footer_hint_normal);
                break;
            case RELEASE_TO_REFRESH:
                mProgressBar.setVisibility(View.GONE);
                mHintTv.setText(R.string.ptr_footer_hint_ready);
                break;
            case REFRESHING:
            case LOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                mHintTv.setText(R.string.ptr_footer_hint_loading);
                break;
            case NO_MORE_DATA:
                mProgressBar.setVisibility(View.GONE);
                mHintTv.setText(R.string.ptr_footer_no_more_data);
                break;
            default:
                break;
        }
    }
}
