/*
 * Binds PlaceholderAdapter.ViewHolder's image and text fields to the placeholder_iv and
 * placeholder_tv views in the source, and throws if either id is absent. unbind sets both back to
 * null. It runs when the holder's constructor calls ButterKnife.bind.
 */
package cn.mivatra.shangji.module.article.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class PlaceholderAdapter$ViewHolder$$ViewBinder<T extends PlaceholderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.placeholder_iv, "field 'mPlaceholderIv'");
        target.mPlaceholderIv = finder.<ImageView>castView(view, R.id.placeholder_iv, "field 'mPlaceholderIv'");
        view = finder.findRequiredView(source, R.id.placeholder_tv, "field 'mPlaceholderTv'");
        target.mPlaceholderTv = finder.<TextView>castView(view, R.id.placeholder_tv, "field 'mPlaceholderTv'");
    }

    @Override
    public void unbind(T target) {
        target.mPlaceholderIv = null;
        target.mPlaceholderTv = null;
    }
}
