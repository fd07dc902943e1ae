/*
 * Shows projects as rows with a radio button and tracks one selected position. Each bind sets a
 * listener that records the checked row and refreshes the list, so the other rows redraw
 * unchecked. The onBind flag stops that refresh while onBindViewHolder is setting the check state
 * itself. The activity reads the choice through getSelectedPosition and getSelectedData.
 */
package cn.mivatra.shangji.module.project.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.project.ProjectItemView;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;

import java.util.List;

public class SelectableProjectAdapter extends RecyclerView.Adapter<SelectableProjectAdapter.ProjectViewHolder> {
    private List<ProjectItemBean> data;
    /**
     * -1 means nothing is selected; setData and addData leave it unchanged.
     */
    private int selected = -1;
    /**
     * True only while onBindViewHolder runs, so check changes made during binding do not start a
     * refresh.
     */
    private boolean onBind;

    public void setData(List<ProjectItemBean> inputData) {
        data = inputData;
        notifyDataSetChanged();
    }

    public void addData(List<ProjectItemBean> inputData) {
        if (data != null && inputData != null) {
            data.addAll(inputData);
            notifyDataSetChanged();
        }
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_selectable_project, null);
        return new ProjectViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ProjectViewHolder holder, final int position) {
        onBind = true;
        holder.mPiv.setData(data.get(position));
        // The listener is replaced before setChecked below, so a recycled holder reports this
        // row's position rather than the row it showed before.
        holder.mRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected = position;
                    if (!onBind) {
                        // 当onbind过程就刷新，会造成异常
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // Example: tapping row 2 sets selected to 2 and refreshes; row 2 then rebinds checked and
        // every other row unchecked. setChecked here can call the new listener, but onBind is
        // still true, so no second refresh starts.
        if (selected == position) {
            holder.mRb.setChecked(true);
        } else {
            holder.mRb.setChecked(false);
        }
        onBind = false;
    }

    public int getSelectedPosition() {
        return selected;
    }

    public ProjectItemBean getSelectedData() {
        // A negative value means no choice. An index past the end of the list makes get throw;
        // that is caught, and null is returned as well.
        if (selected < 0) {
            return null;
        }
        try {
            return data.get(selected);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.vsp_rb)
        RadioButton mRb;
        @Bind(R.id.vsp_piv)
        ProjectItemView mPiv;
        public ProjectViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
