/*
 * Shows a home-page promotion image and, when it is tapped, opens the screen that the bound entity
 * points to. setInternetData stores a HomeActionEntity and loads its image. The click listener
 * installed by initCache reads that stored entity at tap time and picks a project, news or web
 * screen from its type. Image options come from CacheImageView and can be replaced through
 * setOptions, which skips null.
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
import cn.mivatra.shangji.modules.discovery.ui.NewsContentActivity;
import cn.mivatra.shangji.modules.game.GameWebActivity;
import cn.mivatra.shangji.modules.home.pojo.HomeActionEntity;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

/**
 * 首页运营活动的自定义图片控件
 */
public class HomeActionImageView extends CacheImageView {

    private HomeActionEntity bannerProjectBean = null;
    /**
     * Each constructor sets this after init(), so it is still null while initCache runs; only the
     * click listener's type 3 branch reads it, at tap time.
     */
    private Context context;

    public HomeActionImageView(Context context) {
        super(context);
        init();
        this.context=context;
    }

    public HomeActionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        this.context=context;
    }

    public HomeActionImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        this.context=context;
    }

    private void init() {
        initCache();
    }

    /**
     * A null argument is ignored, so the current options stay in use.
     */
    @Override
    public void setOptions(DisplayImageOptions displayImageOptions) {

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
                // Both analytics events are sent before any check, so every tap is counted even
                // when no entity or type is bound.
                MobclickAgent.onEvent(getContext(), "h_jx_click");
                UmsAgent.onEvent(getContext(), "h_jx_click");

                if (bannerProjectBean == null||bannerProjectBean.getType() == null || "".equals(bannerProjectBean.getType())) {
                    return;
                }

                // Type "1" opens the project detail with project_id as the "id" extra, "2" opens
                // news content with news_id, and "3" opens the web screen with url. For example,
                // type "2" with news_id "15" starts NewsContentActivity carrying id "15". Any
                // other number, or an empty id or url, means the tap opens nothing.
                switch (Integer.parseInt(bannerProjectBean.getType())) {
                    case 1:
                        if (!TextUtils.isEmpty(bannerProjectBean.getProject_id())) {
                            // getContext() is cast to Activity to start the screen and set the
                            // left-push animation, so the view must live in an Activity.
                            Intent i = new Intent(getContext(), ProjectDetailActivity.class);
                            i.putExtra("id", bannerProjectBean.getProject_id());
                            ((Activity) getContext()).startActivity(i);
                            ((Activity) getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(bannerProjectBean.getNews_id())) {
                            Intent i = new Intent(getContext(), NewsContentActivity.class);
                            i.putExtra("id", bannerProjectBean.getNews_id());
                            ((Activity) getContext()).startActivity(i);
                            ((Activity) getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(bannerProjectBean.getUrl())) {
                            intentWeb(context,bannerProjectBean.getUrl());
                        }
                        break;
                }

            }
        });
    }
    /**
     * Starts GameWebActivity with the url as its "url" extra and the left-push transition; the
     * context is cast to Activity, so it must be one.
     */
    public static void intentWeb(Context context,String url){
        Intent i = new Intent(context, GameWebActivity.class);
        i.putExtra("url", url);
        ((Activity)context).startActivity(i);
        ((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void setInternetData(HomeActionEntity mbannerProjectBean) {
        this.bannerProjectBean = mbannerProjectBean;

        // A bound entity with no image text loads nothing and shows the bundled home_zixun_s
        // drawable instead.
        if (!TextUtils.isEmpty(bannerProjectBean.getImages())) {
            String iconurl = bannerProjectBean.getImages();
            if(iconurl!=null) {
                load(iconurl);
            }
        } else {
            setImageResource(R.drawable.home_zixun_s);
        }
    }

}
