package cn.mivatra.shangji.module.settting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.wireless.common.appinfo.AppInfoUtil;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.io.File;
import java.math.BigDecimal;

/**
 * 设置:推送消息、2G/3G下缓存和上传、检查更新的开关,清除图片缓存,意见反馈,评分,关于我们
 */
public class SettingActivity extends App28BaseActivity {
    public static final String IS_PUSH_MESSAGE = "isPushMessage";
    public static final String IS_23G_CACHE = "is23gCache";
    public static final String IS_23G_UPLOAD = "is23gUpload";
    public static final String IS_CHECK_UPDATE = "isCheckUpdate";

    @Bind(R.id.setting_title)
    CommonTitleView mTitle;
    @Bind(R.id.setting_push_message_cb)
    CheckBox pushMessageCb;
    @Bind(R.id.setting_23g_cache_cb)
    CheckBox cache23gCb;
    @Bind(R.id.setting_23g_upload_cb)
    CheckBox upload23gCb;
    @Bind(R.id.setting_check_update_cb)
    CheckBox checkUpdateCb;
    @Bind(R.id.setting_clean_cache_ll)
    LinearLayout cleanCacheLl;
    @Bind(R.id.setting_clean_cache_tv)
    TextView cleanCacheTv;
    @Bind(R.id.setting_feedback_ll)
    LinearLayout feedbackLl;
    @Bind(R.id.setting_grade_ll)
    LinearLayout gradeLl;
    @Bind(R.id.setting_cur_version_tv)
    TextView curVersionTv;
    @Bind(R.id.setting_about_us_ll)
    LinearLayout aboutUsLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        init();
    }

    protected void init() {
        mTitle.midTv.setText("设置");
        mTitle.rightIv.setVisibility(View.GONE);
        mTitle.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSwitch(pushMessageCb, IS_PUSH_MESSAGE, true);
        initSwitch(cache23gCb, IS_23G_CACHE, true);
        initSwitch(upload23gCb, IS_23G_UPLOAD, false);
        initSwitch(checkUpdateCb, IS_CHECK_UPDATE, true);

        caculateCacheFolderSize();
        cleanCacheLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
                            factory.getImagePipeline().clearMemoryCaches();
                            factory.getMainFileCache().clearAll();
                            factory.getSmallImageFileCache().clearAll();
                            fileDeleteHandler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            fileDeleteHandler.sendEmptyMessage(2);
                        }
                    }
                }.start();
            }
        });
        feedbackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
            }
        });
        gradeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        curVersionTv.setText("(当前版本:" + AppInfoUtil.getAppVersion(this) + ")");
        aboutUsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            }
        });
    }

    /**
     * 开关的状态保存在本地
     */
    private void initSwitch(CheckBox checkBox, final String key, boolean defValue) {
        checkBox.setChecked(CommonSharePreference.get(key, defValue));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonSharePreference.set(key, isChecked);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler fileDeleteHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(SettingActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                    cleanCacheTv.setText("0.0KB");
                    break;
                case 2:
                    Toast.makeText(SettingActivity.this, "清除失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 图片缓存(Fresco的磁盘缓存在应用的cache目录下)的大小
     */
    private void caculateCacheFolderSize() {
        double cacheSize = getFolderSize(getCacheDir()) / 1024.0;
        String size;
        if (cacheSize > 1024) {
            cacheSize = cacheSize / 1024;
            size = getDouble(cacheSize) + "MB";
        } else {
            size = getDouble(cacheSize) + "KB";
        }
        cleanCacheTv.setText(size);
    }

    private long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private double getDouble(double input) {
        BigDecimal bd = new BigDecimal(input);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }
}
