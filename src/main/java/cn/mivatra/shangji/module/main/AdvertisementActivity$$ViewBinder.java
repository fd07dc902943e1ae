/*
 * Binds the two views of AdvertisementActivity by resource id and clears them on unbind.
 * findRequiredView fails, naming the field in its message, if the layout lacks the id. castView
 * converts the view to the field's declared type.
 */
package cn.mivatra.shangji.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class AdvertisementActivity$$ViewBinder<T extends AdvertisementActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.advertisement_content_sdv, "field 'mContentSdv'");
        target.mContentSdv = finder.castView(view, R.id.advertisement_content_sdv, "field 'mContentSdv'");
        view = finder.findRequiredView(source, R.id.advertisement_pass_tv, "field 'mPassTv'");
        target.mPassTv = finder.castView(view, R.id.advertisement_pass_tv, "field 'mPassTv'");
    }

    @Override
    public void unbind(T target) {
        target.mContentSdv = null;
        target.mPassTv = null;
    }
}
