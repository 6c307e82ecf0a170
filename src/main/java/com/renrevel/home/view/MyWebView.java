/*
 * WebView with JavaScript, DOM storage, zoom and multiple windows enabled, caching off, and a
 * JavaScript bridge registered as FG_Device. Its client sends app schemes (weixin, alipays,
 * mailto, tel) and links whose host differs from the current page's host to an external app
 * through ACTION_VIEW, and loads every other link itself. The user agent is replaced by JSON built
 * from an OrderInput that carries the device name plus the secret and token read from the "user"
 * preferences.
 */
package com.renrevel.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrevel.order.entities.OrderInput;
import com.renrevel.utils.AndroidJs;
import com.google.gson.Gson;

public class MyWebView extends WebView {

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Always returns true, so the WebView never navigates on its own; in-place loads go
            // through the explicit loadUrl below.
            try {
                String current = view.getUrl();
                String host = Uri.parse(url).getHost();
                // A link with no host, or any link while the view has no current URL, is loaded in
                // place; host comparison ignores case.
                if (url.startsWith("weixin://") //微信
                        || url.startsWith("alipays://") //支付宝
                        || url.startsWith("mailto:") //邮件
                        || url.startsWith("tel:")//电话
                        || (current != null && host != null //其他站点
                        && !host.equalsIgnoreCase(Uri.parse(current).getHost()))
                        ) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // Any failure, such as no app able to handle the intent, drops the link without
                // loading it.
                return true;
            }
            view.loadUrl(url);
            return true;
        }
    };

    public MyWebView(Context context) {
        super(context);
        initialize();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Initializes.
     */
    @SuppressLint("JavascriptInterface")
    private void initialize() {
        setWebViewClient(webViewClient);
        configureSettings();
        setClickable(true);

    }

    /**
     * Configures our settings that we'll need to be true, for our WebView to do what we need it to.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        final WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Every load bypasses the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Missing preferences default to empty strings, which are still sent.
        String secret = sharedPreferences.getString("secret", "");
        String token = sharedPreferences.getString("token", "");
        OrderInput orderInput = new OrderInput();
        orderInput.setDevice("Android");
        orderInput.setSecret(secret);
        orderInput.setToken(token);
        // Pages and servers receive this JSON in place of a browser user agent string.
        settings.setUserAgentString(new Gson().toJson(orderInput));
        addJavascriptInterface(new AndroidJs(getContext()), "FG_Device");
    } // End of: configureSettings() method.

}
