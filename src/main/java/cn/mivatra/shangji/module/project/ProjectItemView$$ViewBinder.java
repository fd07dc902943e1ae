/*
 * Connects the ten view fields of ProjectItemView to the children with matching ids inside a
 * source view, and later clears them. bind fetches each child through the ButterKnife finder and
 * then casts it to the field's declared type. The finder fails with the quoted field description
 * when an id is missing. unbind resets every field to null. ProjectItemView.initViews reaches this
 * through ButterKnife.bind right after inflating its layout, so the fields can be read only after
 * that call.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CircleFrescoView;

public class ProjectItemView$$ViewBinder<T extends cn.mivatra.shangji.module.project.ProjectItemView>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The source is the inflated card root, and the fields are filled in the order written here. A
     * missing child, or one of the wrong type, stops binding with an error naming that field, and
     * the fields after it stay unset.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iph_project_logo_iv, "field 'mLogoIv'");
        target.mLogoIv = (CircleFrescoView) finder.castView(view, R.id.iph_project_logo_iv, "field 'mLogoIv'");
        view = (View) finder.findRequiredView(source, R.id.iph_title_tv, "field 'mTitleTv'");
        target.mTitleTv = (TextView) finder.castView(view, R.id.iph_title_tv, "field 'mTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.iph_location_tv, "field 'mLocationTv'");
        target.mLocationTv = (TextView) finder.castView(view, R.id.iph_location_tv, "field 'mLocationTv'");
        view = (View) finder.findRequiredView(source, R.id.iph_verify_tv, "field 'mVerifyTv'");
        target.mVerifyTv = (TextView) finder.castView(view, R.id.iph_verify_tv, "field 'mVerifyTv'");
        view = (View) finder.findRequiredView(source, R.id.iph_label_ll, "field 'mLabelLl'");
        target.mLabelLl = (LinearLayout) finder.castView(view, R.id.iph_label_ll, "field 'mLabelLl'");
        view = (View) finder.findRequiredView(source, R.id.iph_money_tv, "field 'mMoneyTv'");
        target.mMoneyTv = (TextView) finder.castView(view, R.id.iph_money_tv, "field 'mMoneyTv'");
        view = (View) finder.findRequiredView(source, R.id.iph_activity_ll, "field 'mActivityLl'");
        target.mActivityLl = (LinearLayout) finder.castView(view, R.id.iph_activity_ll, "field 'mActivityLl'");
        view = (View) finder.findRequiredView(source, R.id.iph_activity_top_ll, "field 'mActivityTopLl'");
        target.mActivityTopLl = (LinearLayout) finder.castView(view, R.id.iph_activity_top_ll, "field 'mActivityTopLl'");
        view = (View) finder.findRequiredView(source, R.id.iph_activity_bottom_ll, "field 'mActivityBottomLl'");
        target.mActivityBottomLl = (LinearLayout) finder.castView(view, R.id.iph_activity_bottom_ll, "field 'mActivityBottomLl'");
        view = (View) finder.findRequiredView(source, R.id.iph_activity_expand_iv, "field 'mExpandIv'");
        target.mExpandIv = (ImageView) finder.castView(view, R.id.iph_activity_expand_iv, "field 'mExpandIv'");
    }

    /**
     * Drops every reference so the target no longer holds its children. Any later read of these
     * fields returns null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mLogoIv = null;
        target.mTitleTv = null;
        target.mLocationTv = null;
        target.mVerifyTv = null;
        target.mLabelLl = null;
        target.mMoneyTv = null;
        target.mActivityLl = null;
        target.mActivityTopLl = null;
        target.mActivityBottomLl = null;
        target.mExpandIv = null;
    }
}
