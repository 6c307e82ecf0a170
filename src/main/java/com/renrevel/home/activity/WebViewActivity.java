/*
 * Loads an H5 page described by a BaseType taken from the "data" extra. When "isFormBrand" is true
 * it uses a brand route; otherwise it uses a template route on the stored base URL, or a direct
 * link. The title and the share button's visibility follow the BaseType. A WebViewReload event on
 * the EventBus re-applies the settings and reloads the current page, with the subscription opened
 * in onCreate and closed in onDestroy.
 */
package com.renrevel.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.base.activity.BaseWebViewActivity;
import com.renrevel.base.entities.BaseType;
import com.renrevel.base.view.LoadingView;
import com.renrevel.login.entities.WebViewReload;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseWebViewActivity {

    private ImageButton shareBtn;
    private String url;
    private LoadingView mLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.share_money_h5);
        shareBtn = findViewById(R.id.share_btn);
        mLoadingView = findViewById(R.id.loading_view);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:window.fangua.appShare()");
            }
        });
        initTitleBar();
        initWebviewSetting();
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);

        String real_h5_url = sharedPreferences.getString("real_h5_url", "");
        Intent intent = getIntent();
        // The extra must be present, since its fields are read below without a null check.
        BaseType baseType = (BaseType) intent.getSerializableExtra("data");
        String title = baseType.getTitle();
        // For this one title a loading view covers the page until a page load finishes; the client
        // is set after initWebviewSetting, so it is the one in effect.
        if(TextUtils.equals(title, "全景详情")) {
            mLoadingView.setVisibility(View.VISIBLE);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    mLoadingView.hideAll();
                }
            });
        }
        // This title hides the share button, but the non-brand branch below sets its visibility
        // again from openShare.
        if(TextUtils.equals(title, "限时购"))
            shareBtn.setVisibility(View.GONE);

        // Brand mode: the title falls back to a fixed label when empty, and the URL is the base
        // plus "#/brand/" plus the BaseType id; openShare is not consulted here.
        if(intent.getBooleanExtra("isFormBrand",false)){
            if(!TextUtils.isEmpty(title))
                mTvTitle.setText(title);
            else
                mTvTitle.setText("品牌");
            if (!TextUtils.isEmpty(real_h5_url)) {
                webView.setVisibility(View.VISIBLE);
                url = real_h5_url + "#/brand/" + baseType.getId();
                webView.loadUrl(url);
            } else {
                webView.setVisibility(View.GONE);
            }
        }else{
            // An openShare of 0 shows the share button; any other value hides it.
            if(baseType.getOpenShare() == 0){
                shareBtn.setVisibility(View.VISIBLE);
            }else{
                shareBtn.setVisibility(View.GONE);
            }
            mTvTitle.setText(title);
            String templateLink = baseType.getTemplateLink();
            String directLink = baseType.getDirectLink();
            // A template link is appended to the stored base and wins when both exist; otherwise a
            // direct link is loaded as is; with neither, the web view is hidden.
            if (!TextUtils.isEmpty(real_h5_url)&&!TextUtils.isEmpty(templateLink)) {
                webView.setVisibility(View.VISIBLE);
                url = real_h5_url + templateLink;
                webView.loadUrl(url);
            } else if(!TextUtils.isEmpty(directLink)){
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(directLink);
            }else {
                webView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
        // Unsubscribing matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebViewReload event) {
        if (webView != null) {
            initWebviewSetting();
            webView.reload();
        }
    }
}
