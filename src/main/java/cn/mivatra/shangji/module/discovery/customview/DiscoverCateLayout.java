/*
 * A frame container that shows a category icon and label. Each constructor chains to the
 * three-argument one, which inflates the category layout and binds the icon and text fields; init
 * then fills them.
 */
package cn.mivatra.shangji.module.discovery.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class DiscoverCateLayout extends FrameLayout {
    @Bind(R.id.logo)
    ImageView mLogo;
    @Bind(R.id.name)
    TextView mName;

    public DiscoverCateLayout(Context context) {
        this(context, null);
    }

    public DiscoverCateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverCateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as root, the layout is attached as a child and the returned view is this
        // container itself.
        View view = LayoutInflater.from(context).inflate(R.layout.discover_category, this);
        ButterKnife.bind(this, view);
    }

    public void init(int draId, String name) {
        // A null or empty name keeps the label's current text, while the image is always set, so
        // draId must be a valid drawable id.
        if (!TextUtils.isEmpty(name)) {
            mName.setText(name);
        }
        mLogo.setImageResource(draId);
    }


}
