/*
 * Shows a web page whose title and URL come from the launching intent's "title" and "url" extras,
 * in a WebView with JavaScript and DOM storage turned on. configViews sets up the WebView,
 * initData fills the title and loads the URL, and bindEvent wires the title bar's left button to
 * close the screen. The back key walks the page history before leaving.
 */
package com.elneza.bikancartoon.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.view.TitleLayout;

/**
 * 未安装支付宝时继续支付的网页(extras: title, url)
 */
public class AlipaysWebActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipays_web);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void configViews() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        titleLayout.getTitleTv().setText(intent.getStringExtra("title"));
        String url = intent.getStringExtra("url");
        // A missing url extra leaves the page blank rather than passing null to loadUrl.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first; only when there is none left does it fall through
        // to the default finish.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
