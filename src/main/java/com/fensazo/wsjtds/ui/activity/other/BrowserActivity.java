/*
 * Opens the "url" extra in a WebView with JavaScript and DOM storage enabled, and uses the "title"
 * extra as the screen title.
 */
package com.fensazo.wsjtds.ui.activity.other;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;

/**
 * 网页：在应用内打开 extra url，标题为 extra title。
 */
public class BrowserActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.browser_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 页面里的链接也在这里打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is no earlier
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
