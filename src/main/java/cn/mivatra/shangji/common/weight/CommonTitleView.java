/*
 * Title bar widget. Every constructor inflates the view_common_title layout into this
 * RelativeLayout and binds the left icon, middle text, right icon and right text views. These stay
 * public so callers set their content directly.
 */
package cn.mivatra.shangji.common.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

/**
 * 标题栏
 */
public class CommonTitleView extends RelativeLayout {
    @Bind(R.id.vct_left_iv)
    public ImageView leftIv;
    @Bind(R.id.vct_mid_tv)
    public TextView midTv;
    @Bind(R.id.vct_right_iv)
    public ImageView rightIv;
    @Bind(R.id.vct_right_tv)
    public TextView rightTv;

    /**
     * Because inflate is given this as the root, it returns this same layout, so the field refers
     * to the view itself.
     */
    private View mBaseView;
    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    public CommonTitleView(Context context) {
        super(context);
        initViews();
    }
    private void initViews(){
        mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.view_common_title, this);
        // Must come after the inflate call, since binding looks up the four ids among the children
        // just added.
        ButterKnife.bind(this,mBaseView);
    }

}
