/*
 * A plain web page: loads the "url" extra (the mine tab's 分销 centre: agentShareUrl + mobile),
 * keeping the links it follows to the same site inside the page; links to other sites open outside.
 */
package com.renrevel.mine.activity;

import android.content.Intent;
import android.net.Uri;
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
                String current = view.getUrl();
                String host = Uri.parse(url).getHost();
                // A link to another site opens outside the app, away from the page's bridge and the
                // user's token in the user agent.
                if (current != null && host != null && !host.equalsIgnoreCase(Uri.parse(current).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
