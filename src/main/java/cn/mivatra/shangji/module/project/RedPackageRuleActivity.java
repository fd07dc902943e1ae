/*
 * Shows the red package rule screen. It inflates the layout, binds the title bar, makes the
 * title's left icon close the screen and sets a fixed title text.
 */
package cn.mivatra.shangji.module.project;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;

public class RedPackageRuleActivity extends App28BaseActivity {

    @Bind(R.id.title_ctv)
    CommonTitleView mTitleCtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_rule);
        // Must come after setContentView, because binding looks up title_ctv in the inflated
        // layout; before this call mTitleCtv is null.
        ButterKnife.bind(this);

        mTitleCtv.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleCtv.midTv.setText("红包规则");
    }

}
