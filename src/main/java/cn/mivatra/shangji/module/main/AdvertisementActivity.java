/*
 * Shows a full-screen advertisement image and hands its timing and navigation to a presenter.
 * onCreate attaches the presenter and lets it check the launch intent, finishing at once if the
 * check fails. The presenter then drives the screen through setImage, showPass and gifStop. Once
 * the image loads or fails, the presenter's timer starts. Tapping the skip text opens MainActivity
 * and closes this screen, while the back key is swallowed.
 */
package cn.mivatra.shangji.module.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.main.presenter.AAdvertisementPresenter;
import cn.mivatra.shangji.module.main.view.AdvertisementPresenterImpl;
import cn.mivatra.shangji.module.main.view.IAdvertisementView;
import cn.mivatra.shangji.module.project.entity.ImageTextActionBean;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class AdvertisementActivity extends App28BaseActivity implements IAdvertisementView {
    @Bind(R.id.advertisement_content_sdv)
    SimpleDraweeView mContentSdv;

    @Bind(R.id.advertisement_pass_tv)
    TextView mPassTv;
    private AAdvertisementPresenter mAdvertisementPresenter;
    /**
     * Holds the animation of the loaded image so gifStop can stop it later. It stays null for
     * still images or before loading ends.
     */
    private Animatable animatable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco has to be initialized before setContentView inflates the SimpleDraweeView in the
        // layout.
        Fresco.initialize(this);
        setContentView(R.layout.activity_advertisement);
        ButterKnife.bind(this);
        mAdvertisementPresenter = new AdvertisementPresenterImpl();
        mAdvertisementPresenter.attach(this);
        // The intent check runs before initViews. When it fails, the activity finishes and returns
        // early, so views are not set up and the presenter's onCreate is never called. onDestroy
        // still calls the presenter's onDestroy.
        if(!mAdvertisementPresenter.checkAndInitIntent(getIntent())){
            finish();
            return;
        }
        initViews();
        mAdvertisementPresenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdvertisementPresenter != null) {
            mAdvertisementPresenter.onDestroy();
        }
    }


    private void initViews() {
        // The skip text starts hidden and appears only when the presenter calls showPass.
        mPassTv.setVisibility(View.GONE);
        mPassTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showPass() {
        mPassTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setImage(ImageTextActionBean data) {
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable ImageInfo imageInfo,
                    @Nullable Animatable anim) {
                // anim is non-null only when the loaded image is animated. It is stored in
                // animatable so gifStop can reach it.
                if (anim != null) {
                    animatable= anim;
                    anim.start();
                }
                mAdvertisementPresenter.startTiming();
                mAdvertisementPresenter.gifStop();
                // The image becomes tappable only after it has been set. On failure no click
                // listener is added, so goOther cannot be reached from the image.
                mContentSdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdvertisementPresenter.goOther();
                    }
                });
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // The timer still starts when loading fails, so the screen moves on even without
                // an image.
                mAdvertisementPresenter.startTiming();
            }
        };

        // controller builder
        DraweeController lowResController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(data.pic))
                .setControllerListener(controllerListener)
                .build();


        // Setting the controller starts loading data.pic. The listener above receives either
        // onFinalImageSet or onFailure.
        mContentSdv.setController(lowResController);

    }

    @Override
    public void gifStop() {
       if (animatable!=null){
           animatable.stop();
       }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the system's default finish never happens. All other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
