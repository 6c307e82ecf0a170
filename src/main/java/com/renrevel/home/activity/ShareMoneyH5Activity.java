/*
 * Hosts an H5 page in a web view whose route and title depend on the "isShareMoney" extra: either
 * the share-gain list or the newcomer page. The page base comes from the "real_h5_url" entry in
 * the "user" preferences; when that entry is empty, the web view is hidden and nothing loads.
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

public class ShareMoneyH5Activity extends BaseWebViewActivity {

    private ImageButton shareBtn;
    private boolean isShareMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_money_h5);
        shareBtn = findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is handled by the page itself: the button calls its
                // window.fangua.appShare JavaScript function.
                webView.loadUrl("javascript:window.fangua.appShare()");
            }
        });
        // The title bar and web view settings are set up before any URL is loaded.
        initTitleBar();
        initWebviewSetting();
        Intent intent = getIntent();
        isShareMoney = intent.getBooleanExtra("isShareMoney",false);
        if(isShareMoney)
            mTvTitle.setText("分享赚");
        else
            mTvTitle.setText("新人专享");
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);

        String real_h5_url = sharedPreferences.getString("real_h5_url", "");

        if (!TextUtils.isEmpty(real_h5_url)) {
            showLoading();
            webView.setVisibility(View.VISIBLE);
            String url = "";
            // The route is appended after a hash; for example, a base of B gives
            // B/#/share-gain/list.
            if(isShareMoney)
                url = real_h5_url +"/#/share-gain/list";
            else
                url = real_h5_url +"/#/xinren";

            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is released after the base class teardown.
        destroyWebView();
    }
}
