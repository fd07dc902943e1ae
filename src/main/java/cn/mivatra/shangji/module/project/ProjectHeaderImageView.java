/*
 * Builds a project header item from a layout: the constructor inflates the layout into this
 * RelativeLayout, then binds the image view and the play container to public fields so callers can
 * set the image and show or hide the play control.
 */
package cn.mivatra.shangji.module.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ProjectHeaderImageView extends RelativeLayout {

    @Bind(R.id.vphi_content_sdv)
    public SimpleDraweeView mContentSdv;
    @Bind(R.id.vphi_play_ll)
    public LinearLayout mPlayLl;

    private View mBaseView;

    public ProjectHeaderImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated children to this view, so mBaseView is this
        // view itself rather than a separate child.
        mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.view_project_header_image, this);
        // Binding must follow inflation, because the bound ids exist only once the layout is
        // attached.
        ButterKnife.bind(this, mBaseView);
    }

}
