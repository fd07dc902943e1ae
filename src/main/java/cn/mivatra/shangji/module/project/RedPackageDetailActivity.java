/*
 * Shows one red package's project name, serial number, amount and validity dates. onCreate reads
 * the RedPackageItemBean passed under the "red_package" extra. If that bean is absent or cannot be
 * read, a toast appears and the screen closes before initViews runs, so initViews can count on the
 * bean being present.
 */
package cn.mivatra.shangji.module.project;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.project.entity.RedPackageItemBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 红包详情
 */
public class RedPackageDetailActivity extends App28BaseActivity {
    private RedPackageItemBean mRedPackageItemBean;

    @Bind(R.id.title_ctv)
    CommonTitleView mTitleCtv;
    @Bind(R.id.red_package_detail_project_tv)
    TextView mProjectTv;
    @Bind(R.id.red_package_detail_serial_tv)
    TextView mSerialTv;
    @Bind(R.id.red_package_detail_money_tv)
    TextView mMoneyTv;
    @Bind(R.id.red_package_detail_time_tv)
    TextView mTimeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_detail);
        ButterKnife.bind(this);
        // A failed read or cast is caught and treated the same as an absent extra.
        try {
            mRedPackageItemBean = (RedPackageItemBean) getIntent().getSerializableExtra("red_package");
        } catch (Exception e) {
            e.printStackTrace();
            mRedPackageItemBean = null;
        }
        // return is needed after finish, because finish does not stop this method, and initViews
        // would otherwise read the null bean.
        if (mRedPackageItemBean == null) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        mTitleCtv.midTv.setText("红包详情");
        mTitleCtv.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mProjectTv.setText(mRedPackageItemBean.project_name);
        mSerialTv.setText("序列号：" + mRedPackageItemBean.serial_id);
        // The amount is joined as stored after a yuan sign and a space, so an amount of 20 shows
        // as "¥ 20".
        mMoneyTv.setText("¥ " + mRedPackageItemBean.amount);
        // Both bounds go through new Date and are formatted as year-month-day, giving
        // "有效期：yyyy-MM-dd 至 yyyy-MM-dd". If either step throws, the stack trace is printed and the
        // validity line keeps its layout text.
        try {
            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            mTimeTv.setText("有效期：" + df.format(new Date(mRedPackageItemBean.starttime)) + " 至 "
                    + df.format(new Date(mRedPackageItemBean.endtime)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
