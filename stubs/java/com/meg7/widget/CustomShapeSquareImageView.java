// Stand-in for the android-shape-imageview class com.meg7.widget.CustomShapeSquareImageView (not served):
// a square ImageView showing the given drawable or colour resource cut to a shape, a circle (1), a
// rectangle (2) or the outline of the <path> and <circle> elements of an SVG raw resource (3).
package com.meg7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.PathParser;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomShapeSquareImageView extends ImageView {

    private static final int CIRCLE = 1;
    private static final int SVG = 3;

    private final int shape;
    private final Path svgPath = new Path();
    private final RectF svgViewBox = new RectF();
    private final Path clipPath = new Path();

    public CustomShapeSquareImageView(Context context, int resourceId, int shape, int svgRawResourceId) {
        super(context);
        this.shape = shape;
        setImageResource(resourceId);
        if (shape == SVG) {
            readSvg(svgRawResourceId);
        }
    }

    /** 读取 SVG 的 viewBox（或 width/height）和所有 path（d 属性）、circle 元素 */
    private void readSvg(int svgRawResourceId) {
        String svg;
        try {
            InputStream in = getResources().openRawResource(svgRawResourceId);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                svg = out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return;
        }
        // Only the d data of <path> elements and the cx, cy and r of <circle> elements go into the
        // shape in this stub. Group transforms, fill rules and other elements such as rect or
        // polygon are ignored, whereas the library's SVG parser also draws them into its mask.
        Matcher d = Pattern.compile("<path[^>]*?\\sd\\s*=\\s*\"([^\"]*)\"").matcher(svg);
        while (d.find()) {
            svgPath.addPath(PathParser.createPathFromPathData(d.group(1)));
        }
        Matcher circle = Pattern.compile("<circle[^>]*>").matcher(svg);
        while (circle.find()) {
            svgPath.addCircle(svgNumber(circle.group(), "cx"), svgNumber(circle.group(), "cy"),
                    svgNumber(circle.group(), "r"), Path.Direction.CW);
        }
        Matcher viewBox = Pattern.compile("viewBox\\s*=\\s*\"([^\"]*)\"").matcher(svg);
        if (viewBox.find()) {
            String[] v = viewBox.group(1).trim().split("[\\s,]+");
            float left = Float.parseFloat(v[0]);
            float top = Float.parseFloat(v[1]);
            svgViewBox.set(left, top, left + Float.parseFloat(v[2]), top + Float.parseFloat(v[3]));
        } else {
            Matcher width = Pattern.compile("<svg[^>]*?\\swidth\\s*=\\s*\"([0-9.]+)").matcher(svg);
            Matcher height = Pattern.compile("<svg[^>]*?\\sheight\\s*=\\s*\"([0-9.]+)").matcher(svg);
            if (width.find() && height.find()) {
                svgViewBox.set(0, 0, Float.parseFloat(width.group(1)), Float.parseFloat(height.group(1)));
            } else {
                svgPath.computeBounds(svgViewBox, true);
            }
        }
    }

    /** 元素的数值属性，没有时为 0 */
    private static float svgNumber(String element, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*\"([-0-9.]+)").matcher(element);
        return m.find() ? Float.parseFloat(m.group(1)) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = getMeasuredWidth();
        // 颜色等没有固有尺寸的图片占满可用的宽度
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() <= 0
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            side = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            side = Math.min(side, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        if (shape == CIRCLE) {
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else if (shape == SVG && !svgPath.isEmpty() && svgViewBox.width() > 0 && svgViewBox.height() > 0) {
            Matrix matrix = new Matrix();
            matrix.setRectToRect(svgViewBox, new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            svgPath.transform(matrix, clipPath);
        } else {
            clipPath.addRect(0, 0, w, h, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
