/*
 * Fills the view fields of a StoreViewHolder from its item layout by resource id, and clears them
 * again on unbind. StoreViewHolder's constructor triggers bind through ButterKnife.bind, so every
 * field is set before onBindViewHolder reads it.
 */
package cn.mivatra.shangji.module.store.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

/**
 * T may be StoreViewHolder or a subclass; its fields are package-private, so this class, in the
 * same package, writes them directly.
 */
public class StoreAdapter$StoreViewHolder$$ViewBinder<T extends StoreAdapter.StoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_item_icon, "field 'storeItemIcon'");
    target.storeItemIcon = finder.castView(view, R.id.store_item_icon, "field 'storeItemIcon'");
    view = finder.findRequiredView(source, R.id.store_item_name, "field 'storeItemName'");
    target.storeItemName = finder.castView(view, R.id.store_item_name, "field 'storeItemName'");
    view = finder.findRequiredView(source, R.id.store_publish_time, "field 'storePublishTime'");
    target.storePublishTime = finder.castView(view, R.id.store_publish_time, "field 'storePublishTime'");
    view = finder.findRequiredView(source, R.id.store_item_belooked, "field 'storeItemBelooked'");
    target.storeItemBelooked = finder.castView(view, R.id.store_item_belooked, "field 'storeItemBelooked'");
    view = finder.findRequiredView(source, R.id.store_item_status, "field 'storeItemStatus'");
    target.storeItemStatus = finder.castView(view, R.id.store_item_status, "field 'storeItemStatus'");
    view = finder.findRequiredView(source, R.id.store_item_edit, "field 'storeItemEdit'");
    target.storeItemEdit = finder.castView(view, R.id.store_item_edit, "field 'storeItemEdit'");
    view = finder.findRequiredView(source, R.id.store_item_publish, "field 'storeItemPublish'");
    target.storeItemPublish = finder.castView(view, R.id.store_item_publish, "field 'storeItemPublish'");
    view = finder.findRequiredView(source, R.id.store_item_sortout, "field 'storeItemSortout'");
    target.storeItemSortout = finder.castView(view, R.id.store_item_sortout, "field 'storeItemSortout'");
    view = finder.findRequiredView(source, R.id.store_item_delete, "field 'storeItemDelete'");
    target.storeItemDelete = finder.castView(view, R.id.store_item_delete, "field 'storeItemDelete'");
    view = finder.findRequiredView(source, R.id.store_item_controller, "field 'storeItemController'");
    target.storeItemController = finder.castView(view, R.id.store_item_controller, "field 'storeItemController'");
    view = finder.findRequiredView(source, R.id.store_item_container, "field 'storeItemContainer'");
    target.storeItemContainer = finder.castView(view, R.id.store_item_container, "field 'storeItemContainer'");
    view = finder.findRequiredView(source, R.id.store_item_fail, "field 'storeItemFail'");
    target.storeItemFail = finder.castView(view, R.id.store_item_fail, "field 'storeItemFail'");
    // The view field is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
  }

  @Override
  public void unbind(T target) {
    target.storeItemIcon = null;
    target.storeItemName = null;
    target.storePublishTime = null;
    target.storeItemBelooked = null;
    target.storeItemStatus = null;
    target.storeItemEdit = null;
    target.storeItemPublish = null;
    target.storeItemSortout = null;
    target.storeItemDelete = null;
    target.storeItemController = null;
    target.storeItemContainer = null;
    target.storeItemFail = null;
    target.view = null;
  }
}
