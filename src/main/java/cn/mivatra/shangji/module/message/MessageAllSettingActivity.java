/*
 * Shows the activity_message_all_setting layout and does nothing else.
 */
package cn.mivatra.shangji.module.message;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.mivatra.shangji.R;

public class MessageAllSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_all_setting);
    }
}
