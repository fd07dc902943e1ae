/*
 * Shows the screen for the user's collected projects by inflating activity_my_collect_project. It
 * handles no views, listeners or intent data.
 */
package cn.mivatra.shangji.module.project;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.mivatra.shangji.R;

/**
 * ClassName: MyCollectProjectActivity.
 * <p/>
 * Description: 我收藏的项目界面
 */
public class MyCollectProjectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_project);
    }

}
