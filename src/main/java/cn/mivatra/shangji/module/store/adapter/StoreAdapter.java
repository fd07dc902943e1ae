/*
 * Lists stores in a RecyclerView for one status group chosen by mStatus. Each row shows the
 * store's icon, name, view count and publication label, and only the action buttons that group
 * allows are turned on. Edit goes straight to StoreStatusPresenter; publish, take-down and delete
 * first ask for confirmation in an AlertDialog, then pass the row position with the store and user
 * ids to the presenter. Data is replaced wholesale through addAll or emptied through clear, each
 * followed by a full refresh, and tapping a row opens StoreDetailActivity for that store.
 */
package cn.mivatra.shangji.module.store.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CircleFrescoView;
import cn.mivatra.shangji.module.store.StoreDetailActivity;
import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.shangji.module.store.presenter.StoreStatusPresenter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreViewHolder> {
    private List<Store> mList;
    private Context context;
    /**
     * Selects the row layout: 1, 2 and 0 each switch on a different set of buttons in
     * onBindViewHolder, and any other value leaves every action button hidden.
     */
    private int mStatus;
    StoreStatusPresenter mStoreStatatusPresenter;

    public StoreAdapter(Context context, int status, StoreStatusPresenter presenter) {
        this.context = context;
        mList = new ArrayList<>();
        mStatus = status;
        // Fresco's image pipeline has to be initialised before an image view loads anything; doing
        // it here puts that ahead of the first bind.
        Fresco.initialize(context);
        this.mStoreStatatusPresenter = presenter;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_store, null);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, final int position) {
        final Store store = mList.get(position);
        // Rows are recycled, so every action button and their container start hidden, and only the
        // branch for mStatus turns the needed ones back on.
        holder.storeItemEdit.setVisibility(View.GONE);
        holder.storeItemPublish.setVisibility(View.GONE);
        holder.storeItemSortout.setVisibility(View.GONE);
        holder.storeItemDelete.setVisibility(View.GONE);
        holder.storeItemController.setVisibility(View.GONE);
        if (store != null) {
            holder.storeItemName.setText(store.getName());
            holder.storeItemIcon.load(store.getSimage());
            // The view-count line is filled only when a hot value is present.
            if (store.getHot_value() != null) {
                setTextFont(holder.storeItemBelooked, store.getHot_value());
            }
            // Status codes map to labels: "1" published, "2" awaiting review, "0" taken down by
            // the owner, "3" failed review; a null status hides the label.
            if (store.getPub_status() != null) {
                holder.storeItemStatus.setVisibility(View.VISIBLE);
                if (store.getPub_status().equals("1")) {
                    holder.storeItemStatus.setText("[已发布]");
                } else if (store.getPub_status().equals("2")) {
                    holder.storeItemStatus.setText("[待审核]");
                } else if (store.getPub_status().equals("0")) {
                    holder.storeItemStatus.setText("[已下架(个人)]");
                } else if (store.getPub_status().equals("3")) {
                    holder.storeItemStatus.setText("[审核未通过]");
                }
            } else {
                holder.storeItemStatus.setVisibility(View.GONE);
            }
        }
        // mStatus 1 shows the view count, the divider view, and the edit and take-down buttons.
        if (mStatus == 1) {
            holder.view.setVisibility(View.VISIBLE);
            holder.storeItemBelooked.setVisibility(View.VISIBLE);
            holder.storeItemController.setVisibility(View.VISIBLE);
            holder.storeItemEdit.setVisibility(View.VISIBLE);
            holder.storeItemSortout.setVisibility(View.VISIBLE);
        } else if (mStatus == 2) {
            // INVISIBLE hides the view count but keeps its space in the layout. Only rows whose
            // status is "3" get the controller with the edit and failure buttons.
            holder.storeItemBelooked.setVisibility(View.INVISIBLE);
            holder.storeItemController.setVisibility("3".equals(store.getPub_status()) ? View.VISIBLE : View.GONE);
            if ("3".equals(store.getPub_status())) {
                holder.storeItemEdit.setVisibility(View.VISIBLE);
                holder.storeItemFail.setVisibility(View.VISIBLE);
            } else {
                holder.storeItemEdit.setVisibility(View.GONE);
                holder.storeItemFail.setVisibility(View.GONE);
            }
        } else if (mStatus == 0) {
            // mStatus 0 offers edit, publish and delete, and replaces the time line with the
            // take-down date taken from modify_date.
            holder.storeItemBelooked.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.VISIBLE);
            holder.storeItemEdit.setVisibility(View.VISIBLE);
            holder.storeItemPublish.setVisibility(View.VISIBLE);
            holder.storeItemDelete.setVisibility(View.VISIBLE);
            holder.storeItemController.setVisibility(View.VISIBLE);
            holder.storePublishTime.setText("下架于:" + store.getModify_date());
        } else if (mStatus == 2) {
            holder.view.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, replacing the ones from the row this holder
        // showed before.
        holder.storeItemSortout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(position);
            }
        });
        holder.storeItemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing needs no confirmation; the whole Store object goes to the presenter.
                mStoreStatatusPresenter.doEdit(store);
            }
        });
        holder.storeItemPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialDialog dialog = new MaterialDialog.Builder(context).build();
                new AlertDialog.Builder(context).setTitle("提示").setMessage("确定要发布本商铺吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int index) {
                        // The list is read at click time, using the position captured at bind, and
                        // the presenter gets that position along with the store and user ids.
                        mStoreStatatusPresenter.doPublish(position, mList.get(position).getId(), mList.get(position).getUser_id());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();

            }
        });
        holder.storeItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context).setMessage("确定要删除吗").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Closes the dialog first, then forwards the position, store id and user
                        // id for deletion.
                        mStoreStatatusPresenter.doDelete(position, mList.get(position).getId(), mList.get(position).getUser_id());
                    }
                }).create().show();
            }
        });
        // Opens the detail screen and passes the store id in the "id" extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = store.getId();
                Intent intent = new Intent(context, StoreDetailActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Confirmation for taking a store down; only the positive button reaches doSortout.
     */
    private void showDialog(final int position) {

        new AlertDialog.Builder(context).setMessage("确定要下架吗").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                mStoreStatatusPresenter.doSortout(position, mList.get(position).getId(), mList.get(position).getUser_id());
            }
        }).create().show();
    }

    /**
     * Replaces the whole list rather than appending: with 3 rows shown and 2 stores passed in, 2
     * rows remain.
     */
    public void addAll(Collection<? extends Store> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Renders as 浏览<str>次, with the number in red and the words around it in grey; for "25" the
     * row reads 浏览25次.
     */
    public void setTextFont(TextView v, String str) {
        String prefix = "<font color='#ababab'>浏览</font>";
        String count = "<font color='#F22F43'>" + str + "</font>";
        String suffix = "<font color='#ababab'>次</font>";
        v.setText(Html.fromHtml(prefix + count + suffix));
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through
     * StoreAdapter$StoreViewHolder$$ViewBinder, so an id missing from view_item_store fails when
     * the holder is created.
     */
    static class StoreViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.store_item_icon)
        CircleFrescoView storeItemIcon;
        @Bind(R.id.store_item_name)
        TextView storeItemName;
        @Bind(R.id.store_publish_time)
        TextView storePublishTime;
        @Bind(R.id.store_item_belooked)
        TextView storeItemBelooked;
        @Bind(R.id.store_item_status)
        TextView storeItemStatus;
        @Bind(R.id.store_item_edit)
        Button storeItemEdit;
        @Bind(R.id.store_item_publish)
        Button storeItemPublish;
        @Bind(R.id.store_item_sortout)
        Button storeItemSortout;
        @Bind(R.id.store_item_delete)
        Button storeItemDelete;
        @Bind(R.id.store_item_controller)
        LinearLayout storeItemController;
        @Bind(R.id.store_item_container)
        LinearLayout storeItemContainer;
        @Bind(R.id.store_item_fail)
        Button storeItemFail;
        @Bind(R.id.view)
        View view;

        public StoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
