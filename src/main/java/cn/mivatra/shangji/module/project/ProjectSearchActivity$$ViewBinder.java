/*
 * Connects the six view fields of ProjectSearchActivity to views found by id in the given source,
 * and clears them again in unbind. bind looks up each id with findRequiredView and then converts
 * it through castView. If an id is missing or its view has another type, binding stops with an
 * error that carries the quoted field description.
 */
package cn.mivatra.shangji.module.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.wireless.common.widget.ResizeRelativeLayout;

public class ProjectSearchActivity$$ViewBinder<T extends cn.mivatra.shangji.module.project.ProjectSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, and each result is cast into its field before the next
    // id is searched.
    View view;
    // The quoted field description is used only in the error raised when this id is absent or its
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.project_search_main_rrl, "field 'mainRrl'");
    target.mainRrl = (ResizeRelativeLayout) finder.castView(view, R.id.project_search_main_rrl, "field 'mainRrl'");
    view = finder.findRequiredView(source, R.id.project_search_top_search_et, "field 'mSearchEt'");
    target.mSearchEt = (EditText) finder.castView(view, R.id.project_search_top_search_et, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.project_search_top_search_tv, "field 'mSearchTv'");
    target.mSearchTv = (TextView) finder.castView(view, R.id.project_search_top_search_tv, "field 'mSearchTv'");
    view = finder.findRequiredView(source, R.id.project_search_history_rv, "field 'mHistoryRv'");
    target.mHistoryRv = (RecyclerView) finder.castView(view, R.id.project_search_history_rv, "field 'mHistoryRv'");
    view = finder.findRequiredView(source, R.id.project_search_lianxiang_rv, "field 'mLianxiangRv'");
    target.mLianxiangRv = (RecyclerView) finder.castView(view, R.id.project_search_lianxiang_rv, "field 'mLianxiangRv'");
    view = finder.findRequiredView(source, R.id.project_search_top_left_iv, "field 'backIv'");
    target.backIv = (ImageView) finder.castView(view, R.id.project_search_top_left_iv, "field 'backIv'");
  }

  @Override
  public void unbind(T target) {
    // Releases the six references set in bind, in the same order, so a field added to bind needs a
    // matching line here.
    target.mainRrl = null;
    target.mSearchEt = null;
    target.mSearchTv = null;
    target.mHistoryRv = null;
    target.mLianxiangRv = null;
    target.backIv = null;
  }
}
