/*
 * Shows the web page named by the intent's "url" extra in a WebView below a themed top bar whose
 * back button closes the screen.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;

/**
 * Shows the page of the "url" extra (the recommend page of the settings and the main menu).
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        applyThemeColor(R.id.webview_top_layout);
        findViewById(R.id.webview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webview);
        // Without a WebViewClient, links would open in an external browser; with one, the pages
        // load inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
