/*
 * Shows one of several web pages in a WebView provided by the shared web-view base activity.
 * onCreate inflates the layout, configures the WebView and a client that keeps the site's link
 * navigation inside the same view (links to other sites open outside), and sets the title from the intent's "title" extra. It then chooses a
 * target URL from boolean and int intent extras, either joining a base address stored in the
 * "user" shared preferences with a path or reading a full address from those preferences, and
 * loads it only when the result is non-empty.
 */
package com.renrevel.home.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrevel.R;
import com.renrevel.base.activity.BaseMyWebViewActivity;

public class BrowserActivity extends BaseMyWebViewActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_layout);
        initTitleBar();
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        this.getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAllowFileAccess(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they are stale and goes to the
        // network only when nothing is cached, so a page seen before can show without a fresh
        // fetch.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (openedOutside(view, url)) {
                    return true;
                }
                // Loading the URL here and returning true keeps the site's own links inside this
                // WebView rather than handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mTvTitle.setText(getIntent().getStringExtra("title"));
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String realH5Url = sharedPreferences.getString("real_h5_url", "http://m.storefront.example");
        String url = "";
        // The flags are tested in order and the first true one wins, so if both isFormTotal and
        // isFromOneSelf are set, only the isFormTotal branch runs.
        if (getIntent().getBooleanExtra("isFormTotal", false)) {
            // The index picks the path appended to realH5Url, and a missing index defaults to 0.
            // For example, index 2 with a stored base B gives B + "/#/terms/privacy", while any
            // index outside 0 to 3 falls to the default branch.
            switch (getIntent().getIntExtra("index", 0)) {
                case 0://服务协议
                    url = realH5Url + "/#/service";
                    break;
                case 1://物流条款
                    url = realH5Url + "/#/terms/shipping";
                    break;
                case 2://隐私条款
                    url = realH5Url + "/#/terms/privacy";
                    break;
                case 3://退款条款
                    url = realH5Url + "/#/terms/refund";
                    break;
                default://海关政策
                    // Unlike realH5Url, this branch reads the base with an empty default, so
                    // without a stored base the URL is just the path ("/#/service" when no policy
                    // path is stored).
                    url = sharedPreferences.getString("real_h5_url", "") + sharedPreferences.getString("total_customs_policy", "/#/service");
                    break;
            }

        } else if (getIntent().getBooleanExtra("isFromOneSelf", false)) {
            url = sharedPreferences.getString("real_h5_url", "") + "/#/terms/zq";
        } else if (getIntent().getBooleanExtra("isFromGuaZi", false)) {
            // This branch and the next use a complete address stored in preferences and are not
            // joined with the base.
            url = sharedPreferences.getString("fangua_iterm_h5_url", "");
        } else if (getIntent().getBooleanExtra("fanguaDiscount", false)) {//续费优惠说明
            url = sharedPreferences.getString("fangua_discount_explain_h5_url", "");
        } else {//默认海关政策
            url = sharedPreferences.getString("real_h5_url", "") + sharedPreferences.getString("total_customs_policy", "");
        }

        // Every fallback can produce an empty string; in that case nothing is loaded and the
        // WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }


}
