package com.mivatra.wireless.message.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.mivatra.wireless.messagemodule.R;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 聊天用的圆形头像，默认显示小号默认头像
 */
public class SmallCircleFrescoView extends SimpleDraweeView {
    private Context mContext;

    public SmallCircleFrescoView(Context context) {
        super(context);
        this.mContext = context;
        initCircleView(context);
    }

    public SmallCircleFrescoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initCircleView(context);
    }

    private void initCircleView(Context context) {
        // The same drawable serves as placeholder and failure image, so a loading, missing or
        // broken avatar all look alike; FIT_XY below stretches it to fill the view.
        Drawable placeHolerImage = context.getResources().getDrawable(R.mipmap.ic_default_head_small);//默认头像
        Drawable failureImage = context.getResources().getDrawable(R.mipmap.ic_default_head_small);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);//设置圆形
        // The grey background shows behind transparent parts of the picture, and the 1.0 ratio
        // asks for a square view.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(placeHolerImage)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFailureImage(failureImage)
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setBackground(new ColorDrawable(0xffe7e7e7))
                .setDesiredAspectRatio(1.0f)
                .setRoundingParams(roundingParams)
                .build();
        setHierarchy(hierarchy);
    }

    /**
     * 显示本地资源图片
     */
    public void loadResImgae(int resId) {
        String imageUrl = "res://" + mContext.getPackageName() + "/" + resId;
        this.setImageURI(Uri.parse(imageUrl));
    }

    /**
     * 显示网络头像，地址为空时显示默认头像
     */
    public void load(String url) {
        // A null or empty url becomes a null URI, which clears the request so the default-head
        // placeholder shows.
        this.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }
}
