/*
 * Binds HomeProjectRecommendView's name, money, logo and divider fields to views inflated from its
 * layout. bind requires each id and casts the two text views and the image view to their field
 * types. unbind nulls all four fields so the row no longer references them.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomeProjectRecommendView$$ViewBinder<T extends cn.mivatra.shangji.module.project.HomeProjectRecommendView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.vhpr_project_name_tv, "field 'mTitleTv'");
        target.mTitleTv = (TextView) finder.castView(
                view
                , R.id.vhpr_project_name_tv
                , "field 'mTitleTv'");

        view = (View) finder.findRequiredView(source, R.id.vhpr_project_money_tv, "field 'mMoneyTv'");
        target.mMoneyTv = (TextView) finder.castView(
                view
                , R.id.vhpr_project_money_tv
                , "field 'mMoneyTv'");

        view = (View) finder.findRequiredView(source, R.id.vhpr_project_logo_iv, "field 'mLogoIv'");
        target.mLogoIv = (SimpleDraweeView) finder.castView(
                view
                , R.id.vhpr_project_logo_iv
                , "field 'mLogoIv'");

        // The divider field is a plain View, so it is assigned without a cast.
        view = (View) finder.findRequiredView(source, R.id.vhpr_line, "field 'mLineView'");
        target.mLineView = view;
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mMoneyTv = null;
        target.mLogoIv = null;
        target.mLineView = null;
    }
}
