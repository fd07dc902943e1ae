/*
 * Header view that inflates its own layout into itself and sets the height of its one picture from
 * the screen width. Tapping the picture opens the detail screen and sends the same click event to
 * both analytics services. Each of the three constructors calls init, so the layout is built
 * however the view is created.
 */
package cn.mivatra.shangji.modules.fuchi.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.modules.fuchi.FuchiDetailActivity;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

public class HeaderView extends RelativeLayout {

    private View mBaseView;
    private ImageView fuchiIv;


    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderView(Context context) {
        super(context);
        init();
    }

    protected void findView() {
        // Passing this as the root attaches the inflated layout directly to this view, so the
        // returned mBaseView is this view itself.
        mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.view_fuchi_header, this);
        fuchiIv = (ImageView) mBaseView.findViewById(R.id.fuchi_iv);
        fuchiIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view's context must be an Activity, because the two casts below would throw
				// otherwise.
				Intent i = new Intent();	
				i.setClass(getContext(), FuchiDetailActivity.class);
				((Activity)getContext()).startActivity(i);
				((Activity)getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				MobclickAgent.onEvent(getContext(), "fc_fcxm_click");
				UmsAgent.onEvent(getContext(), "fc_fcxm_click");
			}
		});
        // Multiplies before dividing, in integer arithmetic, so the height stays in proportion to
        // the screen width. A 1080 px wide screen gives 1080 × 263 / 1125 = 252.
        int height = ScreenUtil.getScreenWidth(getContext())*263/1125;
        fuchiIv.getLayoutParams().height = height;
    }
    protected void init() {
    	findView();
    }

}
