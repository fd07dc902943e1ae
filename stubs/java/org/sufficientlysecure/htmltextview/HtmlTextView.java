// Stand-in for the library class org.sufficientlysecure.htmltextview.HtmlTextView (html-textview 1.x API,
// not served): a TextView that shows an HTML string, with clickable links and, through RemoteImageGetter,
// the <img> pictures fetched from their URLs.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示 HTML 文本；imageGetter 为 RemoteImageGetter 时从网络加载其中的图片
     */
    @SuppressWarnings("deprecation")
    public void setHtmlFromString(String html, ImageGetter imageGetter) {
        Html.ImageGetter htmlImageGetter = null;
        if (imageGetter instanceof RemoteImageGetter) {
            htmlImageGetter = new UrlImageGetter();
        }
        // No tag handler is passed, so only the tags Html.fromHtml knows are styled. The library's
        // own HtmlTagHandler also renders lists, code and similar tags, which this stub leaves
        // unstyled.
        setText(Html.fromHtml(html, htmlImageGetter, null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** 图片来源 */
    public abstract static class ImageGetter {
    }

    /** 从网络加载图片 */
    public static class RemoteImageGetter extends ImageGetter {
    }

    /** 先返回空的占位图，图片下载完成后填入并重新排版 */
    private class UrlImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(final String source) {
            final UrlDrawable urlDrawable = new UrlDrawable();
            new Thread() {
                @Override
                public void run() {
                    final Bitmap bitmap;
                    try {
                        InputStream in = new URL(source).openStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (IOException e) {
                        return;
                    }
                    if (bitmap == null) {
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                            if (maxWidth > 0 && width > maxWidth) {
                                height = height * maxWidth / width;
                                width = maxWidth;
                            }
                            urlDrawable.drawable = new BitmapDrawable(getResources(), bitmap);
                            urlDrawable.drawable.setBounds(0, 0, width, height);
                            urlDrawable.setBounds(0, 0, width, height);
                            setText(getText());
                        }
                    });
                }
            }.start();
            return urlDrawable;
        }
    }

    private static class UrlDrawable extends Drawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
