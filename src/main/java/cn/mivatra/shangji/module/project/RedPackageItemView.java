/*
 * A list row view for one red package: it inflates its own layout when constructed and fills its
 * texts in setData. A tap on the row opens RedPackageDetailActivity with the same bean under the
 * "red_package" extra, the key that activity reads. The texts use the same prefixes and date
 * pattern as the detail screen.
 */
package cn.mivatra.shangji.module.project;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.project.entity.RedPackageItemBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的红包列表项
 */
public class RedPackageItemView extends RelativeLayout {
    private View mBaseView;
    private RedPackageItemBean mRedPackageItemBean;
    @Bind(R.id.virp_project_tv)
    TextView mProjectTv;

    @Bind(R.id.virp_serial_tv)
    TextView mSerialTv;
    @Bind(R.id.virp_money_tv)
    TextView mMoneyTv;
    @Bind(R.id.virp_time_tv)
    TextView mTimeTv;

    public RedPackageItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout inside this RelativeLayout and
        // returns that root, so binding searches the row's own children.
        mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.view_item_red_package, this);
        ButterKnife.bind(this, mBaseView);
    }

    public void setData(RedPackageItemBean redPackageItemBean) {
        mRedPackageItemBean = redPackageItemBean;
        // A null bean leaves the previous texts and click listener in place, because nothing is
        // cleared on that path.
        if (mRedPackageItemBean != null) {
            mProjectTv.setText(mRedPackageItemBean.project_name);
            mSerialTv.setText("序列号：" + mRedPackageItemBean.serial_id);
            mMoneyTv.setText("¥ " + mRedPackageItemBean.amount);
            // If building either date throws, only the stack trace is printed and the validity
            // text keeps whatever it held before.
            try {
                final DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                mTimeTv.setText("有效期：" + df.format(new Date(mRedPackageItemBean.starttime)) + " 至 "
                        + df.format(new Date(mRedPackageItemBean.endtime)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener reads the field at tap time, so after a later setData call on a reused
            // row, a tap sends the newest bean.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), RedPackageDetailActivity.class);
                    intent.putExtra("red_package", mRedPackageItemBean);
                    getContext().startActivity(intent);
                }
            });
        }

    }
}
