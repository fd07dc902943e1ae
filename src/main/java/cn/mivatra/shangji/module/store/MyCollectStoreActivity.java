/*
 * Shows the collected-stores screen by inflating its layout, with no state and no wired behaviour.
 */
package cn.mivatra.shangji.module.store;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.mivatra.shangji.R;

public class MyCollectStoreActivity  extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_store);
    }
}
