/*
 * Decodes image resources into bitmaps and crops them to the screen's width-to-height ratio. The
 * resource-based croppers first call decodeSampledBitmapFromResource, which reads the image
 * bounds, picks a sample size through calculateInSampleSize and then decodes. Each cropper then
 * cuts a region whose ratio matches ScreenUtil's screen size, centred or, for the welcome variant,
 * anchored at the top. The bitmap that was cropped is recycled, so callers must use only the
 * returned bitmap.
 */
package cn.mivatra.shangji.user.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.mivatra.shangji.common.util.ScreenUtil;

/**
 * 处理本地生成的位图
 */
public class BitmapUtil {

    /**
     * Full-size decode with default options, with no sampling or cropping, unlike the other
     * loaders here.
     */
    public static Bitmap getBitmapFromResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    /**
     * 按屏幕宽高比居中裁剪资源图片
     */
    public static Bitmap changeBitmap(Context context, Resources res, int id) {
        // Held as floats so the ratio comparisons below use float division rather than integer
        // division.
        float dw = ScreenUtil.getScreenWidth(context);
        float dh = ScreenUtil.getScreenHeight(context);

        // Power-of-two sampling keeps the decode larger than the screen in both directions where
        // the source allows, so the crop loses little detail.
        Bitmap welcomeBitmap = decodeSampledBitmapFromResource(context.getResources(), id, (int) dw, (int) dh);

        float iw = welcomeBitmap.getWidth();
        float ih = welcomeBitmap.getHeight();

        Bitmap changeBitmap = null;
        // Screen relatively wider than the image: keep the full width and trim the top and bottom.
        // Example: a 1920x1080 screen and a 1000x1000 image give a kept height of 1000*1080/1920 =
        // 562.5, cut to 562 rows starting at row 218.
        if (dw / dh > iw / ih) {
            float dis = iw * dh / dw;
            int dis_2 = (int) ((ih - dis) / 2);
            changeBitmap = Bitmap.createBitmap(welcomeBitmap, 0, dis_2, (int) iw, (int) dis);
            // createBitmap can hand back the source object itself when the region covers the whole
            // bitmap, and recycling it then would also recycle the result.
            if (changeBitmap != welcomeBitmap) {
                welcomeBitmap.recycle();
            }
        } else if (dw / dh < iw / ih) {
            // Screen relatively taller: keep the full height and trim the sides. Example: a
            // 1080x1920 screen and a 1080x1600 image give width 1600*1080/1920 = 900, starting at
            // column (1080-900)/2 = 90.
            float dis = ih * dw / dh;
            int dis_2 = (int) ((iw - dis) / 2);
            changeBitmap = Bitmap.createBitmap(welcomeBitmap, dis_2, 0, (int) dis, (int) ih);
            welcomeBitmap.recycle();
        } else {
            // Equal ratios: the decoded bitmap is returned uncropped and is not recycled.
            changeBitmap = welcomeBitmap;
        }

        return changeBitmap;
    }


    /**
     * 按屏幕宽高比居中裁剪图片
     */
    public static Bitmap changeBitmap(Context context, Bitmap welcomeBitmap) {
        float dw = ScreenUtil.getScreenWidth(context);
        float dh = ScreenUtil.getScreenHeight(context);

        // No downsampling here; the caller's bitmap is cropped as given and recycled after a crop,
        // so the caller must not draw it afterwards.
        float iw = welcomeBitmap.getWidth();
        float ih = welcomeBitmap.getHeight();

        Bitmap changeBitmap = null;
        if (dw / dh > iw / ih) {
            float dis = iw * dh / dw;
            int dis_2 = (int) ((ih - dis) / 2);
            changeBitmap = Bitmap.createBitmap(welcomeBitmap, 0, dis_2, (int) iw, (int) dis);
            welcomeBitmap.recycle();
        } else if (dw / dh < iw / ih) {
            float dis = ih * dw / dh;
            int dis_2 = (int) ((iw - dis) / 2);
            changeBitmap = Bitmap.createBitmap(welcomeBitmap, dis_2, 0, (int) dis, (int) ih);
            welcomeBitmap.recycle();
        } else {
            changeBitmap = welcomeBitmap;
        }

        return changeBitmap;
    }

    /**
     * 按屏幕宽高比裁剪资源图片，纵向从顶部开始保留
     */
    public static Bitmap changeBitmapForWelcome(Context context, Resources res, int id) {
        float dw = ScreenUtil.getScreenWidth(context);
        float dh = ScreenUtil.getScreenHeight(context);

        Bitmap welcomeBitmap = decodeSampledBitmapFromResource(context.getResources(), id, (int) dw, (int) dh);

        float iw = welcomeBitmap.getWidth();
        float ih = welcomeBitmap.getHeight();

        Bitmap changeBitmap = null;
        if (dw / dh > iw / ih) {
            float dis = iw * dh / dw;
            // Crop starts at row 0, so only the bottom of the image is cut, unlike the centred
            // crop in changeBitmap.
            changeBitmap = Bitmap.createBitmap(welcomeBitmap, 0, 0, (int) iw, (int) dis);
            welcomeBitmap.recycle();
        } else if (dw / dh < iw / ih) {
            float dis = ih * dw / dh;
            int dis_2 = (int) ((iw - dis) / 2);
            changeBitmap = Bitmap.createBitmap(welcomeBitmap, dis_2, 0, (int) dis, (int) ih);
            welcomeBitmap.recycle();
        } else {
            changeBitmap = welcomeBitmap;
        }

        return changeBitmap;
    }

    /**
     * 获得小图片
     *
     * @param res
     * @param resId
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and drops alpha, which halves memory compared with
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, and its null
        // return is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Must be reset before the real decode, or this call would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // An image within the request in both dimensions keeps sample size 1, full resolution.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubles while both halved sides still exceed the request. Example: a 4000x6000 image
            // against 1080x1920 has halves 2000 and 3000, which gives 2; 3000/2 = 1500 is not
            // above 1920, so it returns 2 and a 2000x3000 decode.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
