/*
 * Shows the activity_my_collect_activities layout; onCreate only sets the content view and loads
 * no data.
 */
package cn.mivatra.shangji.module.discovery;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.mivatra.shangji.R;

public class MyCollectActivitiesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_activities);

    }
}
