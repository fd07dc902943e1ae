/*
 * Inflates an icon and a message into itself. show makes the view visible and replaces the icon or
 * text only when it is given a non-null drawable or a non-empty message, so omitted arguments keep
 * what was shown before.
 */
package cn.mivatra.wireless.common.widget.pullrefreshview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.wireless.common.R;

public class PlaceholderView extends RelativeLayout {

    private ImageView mIconIv;
    private TextView mMessageTv;

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Using this view as the inflation root attaches the layout's views directly to it, so the
        // lookups below search the inflated content.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_placeholder, this);
        mIconIv = (ImageView) itemView.findViewById(R.id.placeholder_iv);
        mMessageTv = (TextView) itemView.findViewById(R.id.placeholder_tv);
        // Passing null still marks the view clickable, so taps on the placeholder are consumed
        // instead of reaching views behind it.
        setOnClickListener(null);
    }

    public void show(Drawable drawable, String message) {
        setVisibility(View.VISIBLE);
        if (null != drawable) {
            mIconIv.setImageDrawable(drawable);
        }

        // A null or empty message leaves the previous text unchanged.
        if (!TextUtils.isEmpty(message)) {
            mMessageTv.setText(message);
        }
    }
}
