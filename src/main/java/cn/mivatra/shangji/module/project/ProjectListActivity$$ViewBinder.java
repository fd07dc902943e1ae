/*
 * Connects ProjectListActivity's title bar and pull-to-refresh list fields to the views with ids
 * title_ctv and project_list_content_ptrrv. bind looks up each required view, fails with the
 * field's description when one is missing, and then casts it. unbind sets both fields back to
 * null. The activity calls ButterKnife.bind right after setContentView.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public class ProjectListActivity$$ViewBinder<T extends cn.mivatra.shangji.module.project.ProjectListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_ctv, "field 'mTitleCtv'");
        target.mTitleCtv = (CommonTitleView) finder.castView(view, R.id.title_ctv, "field 'mTitleCtv'");
        view = (View) finder.findRequiredView(source, R.id.project_list_content_ptrrv, "field 'mContentPtrrv'");
        target.mContentPtrrv = (PullToRefreshRecycleView) finder.castView(view, R.id.project_list_content_ptrrv, "field 'mContentPtrrv'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleCtv = null;
        target.mContentPtrrv = null;
    }
}
