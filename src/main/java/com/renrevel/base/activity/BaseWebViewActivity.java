/*
 * Base of the H5 screens. initTitleBar also finds the page's web view (id wb, an X5 WebView);
 * initWebviewSetting configures it as MyWebView does (JavaScript, the JSON user agent with the
 * token and secret from the "user" preferences, the FG_Device bridge, app links such as weixin://
 * handed to the system) and is called again before a reload so a new login reaches the page;
 * destroyWebView releases it.
 */
package com.renrevel.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;

import com.renrevel.R;
import com.renrevel.order.entities.OrderInput;
import com.renrevel.utils.AndroidJs;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BaseWebViewActivity extends BaseActivity {

    protected WebView webView;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        webView = (WebView) findViewById(R.id.wb);
    }

    protected void initWebviewSetting() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        OrderInput orderInput = new OrderInput();
        orderInput.setDevice("Android");
        orderInput.setSecret(sharedPreferences.getString("secret", ""));
        orderInput.setToken(sharedPreferences.getString("token", ""));
        settings.setUserAgentString(new Gson().toJson(orderInput));
        webView.addJavascriptInterface(new AndroidJs(this), "FG_Device");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String current = view.getUrl();
                String host = Uri.parse(url).getHost();
                if (url.startsWith("weixin://") || url.startsWith("alipays://")
                        || url.startsWith("mailto:") || url.startsWith("tel:")
                        || (current != null && host != null
                        && !host.equalsIgnoreCase(Uri.parse(current).getHost()))) {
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
    }

    protected void destroyWebView() {
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
