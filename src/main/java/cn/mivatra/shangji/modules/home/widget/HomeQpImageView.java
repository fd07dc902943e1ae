/*
 * Shows a home-page project image that opens the project detail screen when it is tapped.
 * setInternetData stores a HomeQpEntity and loads its image, and the click listener installed by
 * initCache reads that entity at tap time. The static intentWeb helper opens ActionActivity for a
 * url on its own, apart from the click path.
 */
package cn.mivatra.shangji.modules.home.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.modules.home.pojo.HomeQpEntity;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;
import cn.mivatra.shangji.modules.other.ActionActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

/**
 * 首页项目的图片控件
 */
public class HomeQpImageView extends CacheImageView {

    private HomeQpEntity bannerProjectBean = null;
    private Context context;

    public HomeQpImageView(Context context) {
        super(context);
        init();
        this.context = context;
    }

    public HomeQpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        this.context = context;
    }

    public HomeQpImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        this.context = context;
    }

    private void init() {
        initCache();
    }

    @Override
    public void setOptions(DisplayImageOptions displayImageOptions) {

        // A null argument is ignored, so the options already in place stay in use.
        if (displayImageOptions != null) {
            options = displayImageOptions;
        }
    }

    /**
     * 初始化控件数据
     */
    @Override
    protected void initCache() {
        super.initCache();
        setScaleType(ImageView.ScaleType.FIT_XY);

        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The events are sent only once an entity is bound, and before navigation. An
                // empty project_id still counts the tap but opens nothing, and the context is cast
                // to Activity to start the screen.
                if (bannerProjectBean != null) {
                    MobclickAgent.onEvent(getContext(), "h_yzxm_click");
                    UmsAgent.onEvent(getContext(), "h_yzxm_click");

                    if (!TextUtils.isEmpty(bannerProjectBean.getProject_id())) {
                        Intent i = new Intent(getContext(), ProjectDetailActivity.class);
                        i.putExtra("id", bannerProjectBean.getProject_id());
                        ((Activity) getContext()).startActivity(i);
                        ((Activity) getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }

            }
        });
    }

    /**
     * Starts ActionActivity with the url as its "url" extra and the left-push transition; the
     * context is cast to Activity, so it must be one.
     */
    public static void intentWeb(Context context, String url) {
        Intent i = new Intent(context, ActionActivity.class);
        i.putExtra("url", url);
        ((Activity) context).startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void setInternetData(HomeQpEntity mbannerProjectBean) {
        this.bannerProjectBean = mbannerProjectBean;

        // An empty image string leaves the view unchanged, with no fallback drawable.
        if (!TextUtils.isEmpty(bannerProjectBean.getImages())) {
            String iconurl = bannerProjectBean.getImages();
            if (iconurl != null) {
                load(iconurl);
            }
        }
    }

}
