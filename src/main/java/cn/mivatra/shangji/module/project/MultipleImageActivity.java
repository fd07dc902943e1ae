/*
 * Displays the activity_multiple_image layout and nothing else. It binds no views and reads no
 * data from the intent.
 */
package cn.mivatra.shangji.module.project;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.mivatra.shangji.R;

public class MultipleImageActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_image);

    }
}
