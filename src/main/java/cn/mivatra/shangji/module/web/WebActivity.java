/*
 * Hosts a screen that shows one web page. onCreate binds the views, configures the WebView and
 * hands the launching Intent to a presenter, which either rejects it, closing the screen, or calls
 * back into loadUrl with the address. The inner WebViewClient routes clicked links: custom-scheme
 * ones go to the presenter as actions, and all others go back through loadUrl. The chrome client
 * feeds the progress bar and the title bar, and the lifecycle calls are forwarded to the
 * presenter.
 */
package cn.mivatra.shangji.module.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.Locale;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import com.mivatra.wireless.message.utils.okhttp.HeaderUtil;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.web.presenter.AWebPresenter;
import cn.mivatra.shangji.module.web.presenter.WebPresenterImpl;
import cn.mivatra.shangji.module.web.view.IWebView;

public class WebActivity extends App28BaseActivity implements IWebView {
    private static final int FILE_CHOOSER_RESULT_CODE = 1;

    @Bind(R.id.title_ctv)
    CommonTitleView mTitleCtv;
    @Bind(R.id.web_content_wv)
    WebView mContentWv;
    @Bind(R.id.web_loading_pb)
    ProgressBar mLoadingPb;

    private AWebPresenter mWebPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // Binding must come before initViews, which dereferences the bound views.
        ButterKnife.bind(this);

        mWebPresenter = new WebPresenterImpl();
        initViews();

        mWebPresenter.attach(this);
        // A null intent or an empty url extra ends the screen with nothing loaded.
        if (!mWebPresenter.checkAndInitIntent(getIntent())) {
            finish();
        } else {
            mWebPresenter.onCreate(savedInstanceState);
        }
    }

    private void initViews() {
        mTitleCtv.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleCtv.midTv.setSingleLine();
        mTitleCtv.midTv.setMaxEms(10);

        mLoadingPb.setMax(100);

        mContentWv.getSettings().setJavaScriptEnabled(true);
        mContentWv.getSettings().setSupportZoom(true);
        mContentWv.getSettings().setUseWideViewPort(true);
        mContentWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mContentWv.getSettings().setLoadWithOverviewMode(true);

        mContentWv.setWebViewClient(new MyWebViewClient());
        mContentWv.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebPresenter.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rst = false;

        // Back steps through the WebView history first; only when there is no earlier page does
        // the key reach the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mContentWv.canGoBack()) {
            mContentWv.goBack();
            rst = true;
        } else {
            rst = super.onKeyDown(keyCode, event);
        }

        return rst;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void loadUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host != null) {
            host = host.toLowerCase(Locale.US);
        }
        if(host != null && (host.equals("app.portal.example") || host.endsWith(".app.portal.example"))){
            mContentWv.loadUrl(url, HeaderUtil.getWebViewHeader());
        } else {
            mContentWv.loadUrl(url);
        }

    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // shangji28 links become presenter actions and are never navigated; all other links go
            // through loadUrl, so the header rule also covers links followed inside the page.
            if (!TextUtils.isEmpty(url) && url.startsWith("shangji28://")) {
                mWebPresenter.dispatchAction(url);
            } else {
                mLoadingPb.setVisibility(View.VISIBLE);
                loadUrl(url);
            }

            // Returning true means this client has handled the url, so the WebView does not load
            // it again itself.
            return true;
        }
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mLoadingPb.setProgress(newProgress);
            // The bar is hidden once loading reaches 100, the top of the range set in initViews.
            if (newProgress == 100) {
                mLoadingPb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mTitleCtv.midTv.setText(title);
            super.onReceivedTitle(view, title);
        }

    }

}
