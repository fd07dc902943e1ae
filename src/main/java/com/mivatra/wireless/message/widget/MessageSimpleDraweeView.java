/*
 * Shows a chat picture message through Fresco. init gives the view a rounded-corner hierarchy with
 * flat grey placeholder and failure colours. showImage then builds a downsampled request for a
 * local or network URI and installs it as the controller, relying on the hierarchy init has
 * already set.
 */
package com.mivatra.wireless.message.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 聊天图片消息：圆角缩略图，本地(file://)和网络(http)图片都按控件大小缩小后解码
 */
public class MessageSimpleDraweeView extends SimpleDraweeView {
    //缩略图解码的最大边长
    private static final int MAX_THUMB_SIZE = 400;

    public MessageSimpleDraweeView(Context context) {
        super(context);
        init();
    }

    public MessageSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs after the superclass has read any XML attributes, so the hierarchy it builds
        // replaces one set up from the layout.
        init();
    }

    private void init() {
        // The radius is 8 dp turned into pixels; on a screen with density 2.0 that is 16 px.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(8 * getResources().getDisplayMetrics().density);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(new ColorDrawable(0xffe7e7e7))
                .setFailureImage(new ColorDrawable(0xffcccccc))
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(roundingParams)
                .build();
        setHierarchy(hierarchy);
    }

    /**
     * 显示图片消息
     *
     * @param uri 发送的图片为file://本地路径，收到的图片为http地址
     */
    public void showImage(Uri uri) {
        // Asks the pipeline to decode the image scaled down toward 400 px a side rather than at
        // full size, which keeps memory low for large photos.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(MAX_THUMB_SIZE, MAX_THUMB_SIZE))
                .build();
        // Passing the current controller lets Fresco reuse it rather than build a new one for each
        // call, as when a recycled row gets a new image.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(request)
                .build();
        setController(controller);
    }
}
