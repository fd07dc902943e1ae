/*
 * Only sets activity_entitative_prize_detail as the content view; no views are bound and no data
 * is loaded.
 */
package cn.mivatra.shangji.module.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.mivatra.shangji.R;

public class EntitativePrizeDetailActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entitative_prize_detail);

    }

}
