/*
 * Activity that only inflates the activity_store_publish_failed layout when created; it has no
 * state, inputs or handlers.
 */
package cn.mivatra.shangji.module.store;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.mivatra.shangji.R;

public class StorePublishFailedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_publish_failed);
    }
}
