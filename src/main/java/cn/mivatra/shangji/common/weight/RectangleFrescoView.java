/*
 * Fresco image view that shows a rectangle, with optional rounded corners and an optional fixed
 * width-to-height ratio. Initialization builds a hierarchy with placeholder, failure image,
 * background and CENTER_CROP scaling, installs it, and then applies mRatio if it is positive.
 * mHierarchyBuilder and mRoundingParams persist; each corner, border, scale-type or placeholder
 * setter changes them, builds a new hierarchy and installs it. Loading goes through setImageURI,
 * except showGif, which installs its own controller so animations start on their own.
 */
package cn.mivatra.shangji.common.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import cn.mivatra.shangji.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class RectangleFrescoView extends SimpleDraweeView {
    private GenericDraweeHierarchyBuilder mHierarchyBuilder;
    private GenericDraweeHierarchy mHierarchy;
    private RoundingParams mRoundingParams;
    private Context mContext;
    private int mBorderColor;
    private int mBorderWidth;
    private float mRidus;
    private ScalingUtils.ScaleType mScaleType;
    /**
     * -1 marks that no ratio was given; init replaces any non-positive value with the view's
     * current aspect ratio, and only a positive result is applied.
     */
    private float mRatio=-1;

    public RectangleFrescoView(Context context) {
        super(context);
        this.mContext = context;
        initRectangleView(context);
    }
    public RectangleFrescoView(Context context,float ratio) {
        super(context);
        this.mContext = context;
        // Must be set before initRectangleView, which reads mRatio; the field initializer has
        // already run, since it executes right after super().
        this.mRatio=ratio;
        initRectangleView(context);
    }

    public RectangleFrescoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initRectangleView(context);
    }

    public RectangleFrescoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initRectangleView(context);
    }

    /**
     * The builder and rounding params start empty and are not linked to the passed hierarchy, so
     * the first setter call replaces it with a builder-built hierarchy; mRatio stays -1 and is
     * never applied here.
     */
    public RectangleFrescoView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        mHierarchy = hierarchy;
        mContext = context;
        mHierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
        mRoundingParams = new RoundingParams();
        setHierarchy(mHierarchy);
    }

    private void initRectangleView(Context context) {
        // For example, the ratio constructor with 1.5 skips this branch and applies 1.5; the plain
        // constructor leaves -1, which is replaced by getAspectRatio(), and that value is applied
        // only if it is positive.
        if(mRatio<=0){
            mRatio=getAspectRatio();
        }
        Drawable placeHolerImage = context.getResources().getDrawable(R.mipmap.ic_28_2);//初始化默认图
        Drawable failureImage = context.getResources().getDrawable(R.mipmap.ic_28_2);
        mHierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());//创建构建器
        mRoundingParams = new RoundingParams();
        // Non-circle mode lets the corner-radius setters take effect; with no radius set, the
        // corners stay square.
        mRoundingParams.setRoundAsCircle(false);//设置矩形
        mHierarchy = mHierarchyBuilder.setPlaceholderImage(placeHolerImage)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER)
                .setFailureImage(failureImage)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER)
                .setBackground(new ColorDrawable(0xffe7e7e7))
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(mRoundingParams)
                .build();
        setHierarchy(mHierarchy);
        // Applied after setHierarchy so the measured height follows the width; for example, ratio
        // 2 at a width of 400 px gives a height of 200 px.
        if(mRatio>0){
            this.setAspectRatio(mRatio);
        }
    }

    /**
     * 设置图片默认显示图片和加载失败图片
     */
    public void setPlaceholderErrorImage(Context context, int placeholderImageId, int failureImageId) {
        Drawable placeHolerImage = context.getResources().getDrawable(placeholderImageId);//初始化默认图
        Drawable failureImage = context.getResources().getDrawable(failureImageId);
        // Reuses the stored builder, so corner radii, border and scale type set earlier survive;
        // only the two drawables and their scale types change.
        mHierarchy = mHierarchyBuilder.setPlaceholderImage(placeHolerImage)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER)
                .setFailureImage(failureImage)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER)
                .build();
        setHierarchy(mHierarchy);
    }


    public void setRidus(float ridus) {
        this.mRidus = ridus;
        // One radius for all four corners; setting the shared params on the builder again makes
        // build() include it.
        mRoundingParams.setCornersRadius(mRidus);
        mHierarchy = mHierarchyBuilder.setRoundingParams(mRoundingParams).build();
        setHierarchy(mHierarchy);
    }

    public void setRidus(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Replaces any uniform radius with per-corner values on the same shared params object.
        mRoundingParams.setCornersRadii(topLeft, topRight, bottomLeft, bottomRight);
        mHierarchy = mHierarchyBuilder.setRoundingParams(mRoundingParams).build();
        setHierarchy(mHierarchy);
    }

    /**
     * 设置边线颜色
     */
    public void setCircleBorderColor(int borderColor) {
        this.mBorderColor = borderColor;
        // The border follows the rectangle's outline, including any corner radii set earlier.
        mRoundingParams.setBorderColor(mBorderColor);
        mHierarchy = mHierarchyBuilder.setRoundingParams(mRoundingParams).build();
        setHierarchy(mHierarchy);
    }

    /**
     * 设置边线大小
     */
    public void setCircleBorderWidth(int borderWidth) {
        this.mBorderWidth = borderWidth;
        mRoundingParams.setBorderWidth(mBorderWidth);
        mHierarchy = mHierarchyBuilder.setRoundingParams(mRoundingParams).build();
        setHierarchy(mHierarchy);
    }

    /**
     * 设置图片边线颜色 边线大小 和统一设置
     */
    public void setCircleBorderColorAndWidth(int borderColor, int borderWidth) {
        this.mBorderColor = borderColor;
        this.mBorderWidth = borderWidth;
        // Both values are set before a single rebuild rather than two.
        mRoundingParams.setBorderWidth(mBorderWidth);
        mRoundingParams.setBorderColor(mBorderColor);
        mHierarchy = mHierarchyBuilder.setRoundingParams(mRoundingParams).build();
        setHierarchy(mHierarchy);
    }

    /**
     * 设置图片缩放方式
     */
    public void setCircleScaleType(ScalingUtils.ScaleType scaleType) {
        this.mScaleType = scaleType;
        // Changes only how the loaded image is scaled; placeholder and failure drawables keep
        // CENTER.
        mHierarchy = mHierarchyBuilder.setActualImageScaleType(mScaleType).build();
        setHierarchy(mHierarchy);
    }

    /**
     * Bypasses the builder, so the next setter call rebuilds from mHierarchyBuilder and replaces
     * this hierarchy.
     */
    public void setCircleHierarchy(GenericDraweeHierarchy hierarchy) {
        mHierarchy = hierarchy;
        setHierarchy(mHierarchy);
    }

    /**
     * 提交图片到图片加载器
     */
    public void loadResImgae(int resId) {
        String Imageurl = "res://" + mContext.getPackageName() + "/" + resId;
        Uri uri = Uri.parse(Imageurl);
        this.setImageURI(uri);
    }

    public void loadAssetImage(String name) {
        String Imageurl = "asset:///" + name;
        Uri uri = Uri.parse(Imageurl);
        this.setImageURI(uri);
    }

    public void loadFileImage(String filePath) {
        String Imageurl = "file://" + filePath;
        Uri uri = Uri.parse(Imageurl);
        this.setImageURI(uri);
    }

    public void load(String url) {
        // Used as is, so the string must carry its own scheme.
        Uri uri = Uri.parse(url);
        this.setImageURI(uri);
    }

    /**
     * Unlike init, this makes no positivity check and hands the value to setAspectRatio as given.
     */
    public void setRatio(float ratio){
        this.mRatio=ratio;
        this.setAspectRatio(mRatio);
    }

    /**
     * Returns the ratio resolved so far: the constructor argument, the view's prior aspect ratio
     * (possibly 0), -1 after the hierarchy constructor, or the last setRatio value.
     */
    public float getRatio(){
        return this.mRatio;
    }

    public void showGif(String url){
        Uri uri = Uri.parse(url);
        // setAutoPlayAnimations(true) starts an animated image once it is ready; the new
        // controller replaces the previous one, while the current hierarchy with its placeholder
        // and rounding stays.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        this.setController(controller);
    }




    /**
     * Delegates to SimpleDraweeView, whose measuring applies the aspect ratio set through
     * setAspectRatio.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the spec's size whatever its mode, logging the mode and size along the way.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST) {
            Log.i("Width----AT_MOST", " MeasureSpec.AT_MOST");
        } else if (specMode == MeasureSpec.EXACTLY) {
            Log.i("Width----EXACTLY", "MeasureSpec.EXACTLY");
        }
        Log.i("这个控件的宽度----------", "specMode=" + specMode + " specSize=" + specSize);
        return specSize;
    }

    /**
     * Works like measureWidth for height: the size part of the spec is returned unchanged for
     * every mode.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST) {
            Log.i("Height----EXACTLY", "MeasureSpec.EXACTLY");
        } else if (specMode == MeasureSpec.EXACTLY) {
            Log.i("Height----EXACTLY", "MeasureSpec.EXACTLY");
        }
        Log.i("这个控件的高度----------", "specMode:" + specMode + " specSize:" + specSize);
        return specSize;
    }
}
