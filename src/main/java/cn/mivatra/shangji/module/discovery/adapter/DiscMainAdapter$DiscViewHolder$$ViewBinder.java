/*
 * Looks up four views by id in the item view passed as source, casts each to the type of the
 * matching holder field and stores it there, and unbind sets those same four fields back to null.
 * The quoted field names serve only as labels in ButterKnife's error message if a required view is
 * missing or of the wrong type.
 */
package cn.mivatra.shangji.module.discovery.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;

// ButterKnife finds this binder by its class name.
public class DiscMainAdapter$DiscViewHolder$$ViewBinder<T extends DiscMainAdapter.DiscViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: find the view by id, which fails if the layout lacks it, and
        // then cast it to the field's declared type.
        view = finder.findRequiredView(source, R.id.dc_title, "field 'mDcTitleTv'");
        target.mDcTitleTv = finder.castView(view, R.id.dc_title, "field 'mDcTitleTv'");

        view = finder.findRequiredView(source, R.id.dc_sub_title, "field 'mDcSubTitleTv'");
        target.mDcSubTitleTv = finder.castView(view, R.id.dc_sub_title, "field 'mDcSubTitleTv'");

        view = finder.findRequiredView(source, R.id.dc_take_part, "field 'mDcTakePartBtn'");
        target.mDcTakePartBtn = finder.castView(view, R.id.dc_take_part, "field 'mDcTakePartBtn'");

        view = finder.findRequiredView(source, R.id.dc_pic, "field 'mDcPic'");
        target.mDcPic = finder.castView(view, R.id.dc_pic, "field 'mDcPic'");

    }

    /**
     * Setting the fields to null drops the holder's references to its views.
     */
    @Override
    public void unbind(T target) {
        target.mDcTitleTv = null;
        target.mDcSubTitleTv = null;
        target.mDcTakePartBtn = null;
        target.mDcPic = null;
    }
}
