/*
 * Base activity that builds one modal progress dialog per activity instance in onCreate and closes
 * it in onDestroy. mLoadingDialog stays null until super.onCreate has run, so subclasses must call
 * it before using the dialog.
 */
package cn.mivatra.shangji.module.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * App28所有页面的基类，提供一个加载中的对话框 mLoadingDialog
 */
public abstract class App28BaseActivity extends AppCompatActivity {

    /**
     * 加载中对话框，子类用 setTitle/setContent 改文字后 show()，结束时 cancel()
     */
    protected MaterialDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back key and outside touches cannot close it, and progress(true, 0) makes an
        // indeterminate spinner, so only code can dismiss it.
        mLoadingDialog = new MaterialDialog.Builder(this)
                .title("提示")
                .content("加载中...")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .build();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate never built the dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
