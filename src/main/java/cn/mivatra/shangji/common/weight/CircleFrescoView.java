/*
 * Wraps a Fresco SimpleDraweeView as a circular image view. Construction builds a
 * GenericDraweeHierarchy with circle rounding, a square aspect ratio, a solid background and a
 * placeholder/failure drawable, then installs it. mHierarchyBuilder and mRoundingParams are kept
 * for the view's whole life. Each border, scale-type or placeholder setter changes them, then
 * builds and installs a fresh hierarchy, so settings pile up across calls. The load methods turn a
 * resource id, asset name, file path or raw string into a URI and pass it to setImageURI.
 */
package cn.mivatra.shangji.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import cn.mivatra.shangji.R;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class CircleFrescoView extends SimpleDraweeView {
    /**
     * Holds every option set so far; each build() call turns its current state into a new
     * hierarchy, so it must exist before any setter runs.
     */
    private GenericDraweeHierarchyBuilder mHierarchyBuilder;
    private GenericDraweeHierarchy mHierarchy;
    /**
     * One shared object that the border setters change in place and then set on the builder again
     * before each rebuild.
     */
    private RoundingParams mRoundingParams;
    private Context mContext;
    private int mBorderColor;
    private int mBorderWidth;
    private int mSize;
    private int mHeight;
    private int mWidth;
    private ScalingUtils.ScaleType mScaleType;

    public CircleFrescoView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        mHierarchy = hierarchy;
        mContext = context;
        mHierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
        // Reuses the passed hierarchy's rounding params when it has any, otherwise starts with
        // plain non-circle params. Only these params go into the fresh builder, so the first later
        // setter rebuilds from builder defaults plus rounding and drops the rest of the passed
        // hierarchy's options.
        mRoundingParams = hierarchy.getRoundingParams() != null ? hierarchy.getRoundingParams() : new RoundingParams();
        mHierarchyBuilder.setRoundingParams(mRoundingParams);
        setHierarchy(mHierarchy);
    }

    public CircleFrescoView(Context context, int width, int height) {
        super(context);
        this.mContext = context;
        this.mHeight = height;
        this.mWidth = width;
        initCirCleView(context, null);
    }

    public CircleFrescoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initCirCleView(context, attrs);
    }

    private void initCirCleView(Context context, AttributeSet attrs) {
        Drawable placeHolerImage = context.getResources().getDrawable(R.mipmap.ic_28_1);//初始化默认图
        Drawable failureImage = context.getResources().getDrawable(R.mipmap.ic_28_1);
        mHierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());//创建构建器
        mRoundingParams = new RoundingParams();
        mRoundingParams.setRoundAsCircle(true);//设置圆形
        // FIT_XY stretches the loaded image to the view's box, and the desired aspect ratio 1.0
        // keeps that box square, so the circle mask covers the whole image; placeholder and
        // failure drawables are centered without scaling.
        mHierarchy = mHierarchyBuilder.setPlaceholderImage(placeHolerImage)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER)
                .setFailureImage(failureImage)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setBackground(new ColorDrawable(0xffe7e7e7))
                .setDesiredAspectRatio(1.0f)
                .setRoundingParams(mRoundingParams)
                .build();
        // Replaces the hierarchy that super() created, so any hierarchy set up there is overridden
        // by this code-built one.
        setHierarchy(mHierarchy);
    }

    /**
     * 设置图片默认显示图片和加载失败图片
     */
    public void setPlaceholderErrorImage(Context context, int placeholderImageId, int failureImageId) {
        Drawable placeHolerImage = context.getResources().getDrawable(placeholderImageId);//初始化默认图
        Drawable failureImage = context.getResources().getDrawable(failureImageId);
        // Builds on the stored builder, so rounding, background and scale type set earlier are
        // kept and only the two drawables and their scale types change.
        mHierarchy = mHierarchyBuilder.setPlaceholderImage(placeHolerImage)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER)
                .setFailureImage(failureImage)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER)
                .build();
        setHierarchy(mHierarchy);
    }

    /**
     * 设置边线颜色
     */
    public void setCircleBorderColor(int borderColor) {
        this.mBorderColor = borderColor;
        mRoundingParams.setBorderColor(mBorderColor);
        // Setting the same params object on the builder again makes build() pick up the new color;
        // the circle mode set at init stays.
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
        // Sets both values before a single rebuild, instead of the two rebuilds that calling the
        // two single setters would cost.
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
        // Affects only the loaded image; placeholder and failure drawables keep CENTER.
        mHierarchy = mHierarchyBuilder.setActualImageScaleType(mScaleType).build();
        setHierarchy(mHierarchy);
    }

    /**
     * Installs the given hierarchy without touching mHierarchyBuilder, so the next setter call
     * rebuilds from the builder and replaces it.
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

    /**
     * The string is parsed as is, so it needs its own scheme, unlike the helpers above that add
     * one.
     */
    public void load(String url) {
        Uri uri = Uri.parse(url);
        this.setImageURI(uri);
    }


    /**
     * Reads a drawable reference from a styled attribute array. getResourceId yields 0 when the
     * attribute is absent, and that maps to null rather than a lookup of id 0.
     */
    private static Drawable getDrawable(
            Context context,
            TypedArray gdhAttrs,
            int drawableId) {
        int id = gdhAttrs.getResourceId(drawableId, 0);
        return id == 0 ? null : context.getResources().getDrawable(id);
    }
}
