/*
 * Full-screen viewer that loads the image named by the intent's uri extra into a Fresco view,
 * scaled to fit inside the screen with a progress bar while loading, and closes when the image is
 * tapped.
 */
package com.mivatra.wireless.message;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import cn.mivatra.wireless.messagemodule.R;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 聊天图片全屏查看，点击关闭
 * Intent参数 uri：发送的图片为file://本地路径，收到的图片为http地址
 */
public class ImageDetailActivity extends AppCompatActivity {

    private SimpleDraweeView mImageSdv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_detail);
        mImageSdv = (SimpleDraweeView) findViewById(R.id.image_detail_sdv);
        mImageSdv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mImageSdv.getHierarchy().setProgressBarImage(new ProgressBarDrawable());

        // A missing or empty extra closes the screen at once, before any image is requested or the
        // tap listener is set.
        String uri = getIntent().getStringExtra("uri");
        if (TextUtils.isEmpty(uri)) {
            finish();
            return;
        }
        mImageSdv.setImageURI(Uri.parse(uri));
        mImageSdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
