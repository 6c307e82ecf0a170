/*
 * A plain web page: loads the "url" extra (the mine tab's 分销 centre: agentShareUrl + mobile),
 * keeping the links it follows to the same site inside the page; links to other sites open outside.
 */
package com.renrevel.mine.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrevel.R;
import com.renrevel.base.activity.BaseMyWebViewActivity;

public class NormalWebViewActivity extends BaseMyWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_layout);
        initTitleBar();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (openedOutside(view, url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
