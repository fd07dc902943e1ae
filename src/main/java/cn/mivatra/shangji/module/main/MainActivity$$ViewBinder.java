/*
 * Binds the four bottom tab layouts of MainActivity by resource id and clears them on unbind. Each
 * findRequiredView fails, naming its field, if the id is absent from the layout. castView converts
 * each view to PressedLayout, the type of the target field.
 */
package cn.mivatra.shangji.module.main;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.wireless.common.widget.PressedLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_home_pl, "field 'mHomePl'");
        target.mHomePl = finder.castView(view, R.id.main_home_pl, "field 'mHomePl'");
        view = finder.findRequiredView(source, R.id.main_message_pl, "field 'mMessagePl'");
        target.mMessagePl = finder.castView(view, R.id.main_message_pl, "field 'mMessagePl'");
        view = finder.findRequiredView(source, R.id.main_discovery_pl, "field 'mDiscoveryPl'");
        target.mDiscoveryPl = finder.castView(view, R.id.main_discovery_pl, "field 'mDiscoveryPl'");
        view = finder.findRequiredView(source, R.id.main_mine_pl, "field 'mMinePl'");
        target.mMinePl = finder.castView(view, R.id.main_mine_pl, "field 'mMinePl'");
    }

    @Override
    public void unbind(T target) {
        target.mHomePl = null;
        target.mMessagePl = null;
        target.mDiscoveryPl = null;
        target.mMinePl = null;
    }
}
