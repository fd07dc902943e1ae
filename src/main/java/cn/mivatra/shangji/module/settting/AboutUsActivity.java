package cn.mivatra.shangji.module.settting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.Constant;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerCallback;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;
import cn.mivatra.wireless.common.appinfo.AppInfoUtil;

/**
 * 关于我们:版本号、服务条款、检查更新、客服电话、分享
 */
public class AboutUsActivity extends App28BaseActivity implements View.OnClickListener {
    @Bind(R.id.about_title)
    CommonTitleView mTitle;
    @Bind(R.id.ab_ver)
    TextView abVer;
    @Bind(R.id.ab_service_ll)
    LinearLayout abServiceLl;
    @Bind(R.id.ab_check_update_ll)
    LinearLayout abCheckUpdateLl;
    @Bind(R.id.ab_phone_ll)
    LinearLayout abPhoneLl;
    @Bind(R.id.ab_share_ll)
    LinearLayout abShareLl;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitle.midTv.setText("关于我们");
        mTitle.rightIv.setVisibility(View.GONE);
        mTitle.leftIv.setOnClickListener(this);
        abVer.setText("V" + AppInfoUtil.getAppVersion(this));
        abServiceLl.setOnClickListener(this);
        abCheckUpdateLl.setOnClickListener(this);
        abPhoneLl.setOnClickListener(this);
        abShareLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTitle.leftIv) {
            finish();
            return;
        }
        switch (v.getId()) {
            case R.id.ab_service_ll:
                startActivity(new Intent(this, ServiceRuleActivity.class));
                break;
            case R.id.ab_check_update_ll:
                checkUpdate();
                break;
            case R.id.ab_phone_ll:
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constant.CALL_MAIN_PHONE));
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(callIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ab_share_ll:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.about_share_text) + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "分享"));
                break;
            default:
                break;
        }
    }

    /**
     * 检查更新:有新版本时由common模块弹出更新对话框
     */
    private void checkUpdate() {
        try {
            ActionServer.getInstance().doAction(this, "common", "checkUpdateWithDialog", "{}", null, new ActionServerCallback() {
                @Override
                public void onSuccess(ActionServerResult result) {
                }

                @Override
                public void onError(final ActionServerException exception) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if ("No need update".equals(exception.getMessage())) {
                                Toast.makeText(AboutUsActivity.this, "已经是最新版", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AboutUsActivity.this, "检查失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        } catch (ActionServerException e) {
            e.printStackTrace();
            Toast.makeText(this, "检查失败", Toast.LENGTH_SHORT).show();
        }
    }
}
