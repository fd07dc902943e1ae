/*
 * Copies the two child views of a DiscoverCateLayout into its fields: bind finds each by id in the
 * source and casts it into mLogo or mName, and unbind clears both fields.
 */
package cn.mivatra.shangji.module.discovery.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class DiscoverCateLayout$$ViewBinder<T extends cn.mivatra.shangji.module.discovery.customview.DiscoverCateLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // text names the field in that error.
        view = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
        target.mLogo = finder.castView(view, R.id.logo, "field 'mLogo'");
        view = finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = finder.castView(view, R.id.name, "field 'mName'");
    }

    @Override
    public void unbind(T target) {
        target.mLogo = null;
        target.mName = null;
    }
}
