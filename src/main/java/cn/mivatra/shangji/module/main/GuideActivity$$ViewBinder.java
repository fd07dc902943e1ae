/*
 * Fills GuideActivity's two annotated fields. bind looks up the pager and the enter button by id
 * in the source and casts them to the field types, and unbind sets both fields back to null.
 */
package cn.mivatra.shangji.module.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not found, and the field description is used in its
        // message.
        view = finder.findRequiredView(source, R.id.guide_content_vp, "field 'mContentVp'");
        target.mContentVp = finder.castView(view, R.id.guide_content_vp, "field 'mContentVp'");
        view = finder.findRequiredView(source, R.id.guide_enter_btn, "field 'mEnterBtn'");
        target.mEnterBtn = finder.castView(view, R.id.guide_enter_btn, "field 'mEnterBtn'");
    }

    @Override
    public void unbind(T target) {
        target.mContentVp = null;
        target.mEnterBtn = null;
    }
}
