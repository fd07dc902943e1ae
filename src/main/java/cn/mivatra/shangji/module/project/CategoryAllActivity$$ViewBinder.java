/*
 * Connects CategoryAllActivity's list and title fields to its layout. bind looks up each id as a
 * required view and casts it to the field's type. unbind clears both fields so the activity no
 * longer holds the views.
 */
package cn.mivatra.shangji.module.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;

public class CategoryAllActivity$$ViewBinder<T extends cn.mivatra.shangji.module.project.CategoryAllActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description goes into the error raised when the id is missing or the
        // view has an unexpected type.
        view = (View) finder.findRequiredView(source, R.id.category_all_content_rv, "field 'mContentRv'");
        target.mContentRv = (RecyclerView) finder.castView(
                view
                , R.id.category_all_content_rv
                , "field 'mContentRv'");

        view = (View) finder.findRequiredView(source, R.id.title_ctv, "field 'mTitleCtv'");
        target.mTitleCtv = (CommonTitleView) finder.castView(
                view
                , R.id.title_ctv
                , "field 'mTitleCtv'");
    }

    @Override
    public void unbind(T target) {
        target.mContentRv = null;
        target.mTitleCtv = null;
    }
}
