/*
 * Shows the screen for the user's collected franchiser updates. It only inflates
 * activity_my_collect_company_dynamic, with no view binding, listeners or intent handling.
 */
package cn.mivatra.shangji.module.project;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.mivatra.shangji.R;

/**
 * ClassName: MyCollectCompanyDynamicActivity.
 * <p/>
 * Description: 我收藏的加盟商动态界面
 */
public class MyCollectCompanyDynamicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_company_dynamic);
    }
}
