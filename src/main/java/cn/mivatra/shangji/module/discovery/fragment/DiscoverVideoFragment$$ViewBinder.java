/*
 * Fills the fragment's list field from its layout by id when the view is built, and nulls it on
 * unbind so the fragment's null checks can tell the view is gone.
 */
package cn.mivatra.shangji.module.discovery.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public class DiscoverVideoFragment$$ViewBinder<T extends cn.mivatra.shangji.module.discovery.fragment.DiscoverVideoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing disc_home_lv id fails at bind time, with the field named in the error.
        view = finder.findRequiredView(source, R.id.disc_home_lv, "field 'mDisVIdeoRv'");
        target.mDisVIdeoRv = finder.castView(view, R.id.disc_home_lv, "field 'mDisVIdeoRv'");
    }

    @Override
    public void unbind(T target) {
        target.mDisVIdeoRv = null;
    }
}
