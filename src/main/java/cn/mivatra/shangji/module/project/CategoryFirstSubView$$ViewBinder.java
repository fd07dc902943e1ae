/*
 * Binds CategoryFirstSubView's icon, title and sub-category container to the views inflated from
 * its layout. Each view is looked up as a required id and cast to its field type. unbind nulls all
 * three fields so the view no longer references them.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class CategoryFirstSubView$$ViewBinder<T extends cn.mivatra.shangji.module.project.CategoryFirstSubView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.vcfs_icon_iv, "field 'mIconIv'");
        target.mIconIv = (ImageView) finder.castView(
                view
                , R.id.vcfs_icon_iv
                , "field 'mIconIv'");

        view = (View) finder.findRequiredView(source, R.id.vcfs_first_tv, "field 'mFirstTv'");
        target.mFirstTv = (TextView) finder.castView(
                view
                , R.id.vcfs_first_tv
                , "field 'mFirstTv'");

        // mContainerLl is the parent that initSubCategories fills with rows, so it must be a
        // LinearLayout.
        view = (View) finder.findRequiredView(source, R.id.vcfs_container_ll, "field 'mContainerLl'");
        target.mContainerLl = (LinearLayout) finder.castView(
                view
                , R.id.vcfs_container_ll
                , "field 'mContainerLl'");
    }

    @Override
    public void unbind(T target) {
        target.mIconIv = null;
        target.mFirstTv = null;
        target.mContainerLl = null;
    }
}
