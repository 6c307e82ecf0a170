/*
 * Web-view variant of BaseActivity. Its refresh header and footer builders fill their own web* and
 * head* fields instead of the base class fields. initTitleBar also looks up the page's MyWebView
 * after the base title bar setup. openedOutside sends its subclasses' links to other sites out of
 * the app.
 */
package com.renrevel.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.home.view.MyWebView;

public class BaseMyWebViewActivity extends BaseActivity {

    protected MyWebView webView;
    protected ProgressBar webFooterProgressBar;
    protected View webFooterView;
    protected ImageView webFooterImageView;
    protected TextView webFooterTextView;

    protected View headView;
    protected ImageView headImageView;

    /**
     * Does not call super, so when this override is used the base class's footer fields are not
     * filled by it. Subclasses use the web* fields instead.
     */
    @Override
    protected View createRefreshFooterView() {
        webFooterView = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        webFooterProgressBar = (ProgressBar) webFooterView.findViewById(R.id.footer_pb_view);
        webFooterImageView = (ImageView) webFooterView.findViewById(R.id.footer_image_view);
        webFooterTextView = (TextView) webFooterView.findViewById(R.id.footer_text_view);

        webFooterProgressBar.setVisibility(View.GONE);
        webFooterImageView.setVisibility(View.VISIBLE);
        webFooterImageView.setImageResource(R.drawable.down_arrow);
        webFooterTextView.setText(
                "上拉加载更多...");
        return webFooterView;
    }

    /**
     * Also skips super, filling headView and headImageView instead of the base class's childHeader
     * and headerImageView.
     */
    @Override
    protected View createRefreshHeadView(){
        //得到布局文件对象
        headView = LayoutInflater.from(this).inflate(R.layout.layout_head, null);
        headImageView = (ImageView) headView.findViewById(R.id.image_view);
        headImageView.setImageResource(R.drawable.list_header_refresh1);
        return headView;
    }

    /**
     * A link to another site opens outside the app, away from the page's bridge and the user's
     * token in the user agent. Returns whether the link was handed out.
     */
    protected boolean openedOutside(WebView view, String url) {
        String current = view.getUrl();
        String host = Uri.parse(url).getHost();
        if (current != null && host != null && !host.equalsIgnoreCase(Uri.parse(current).getHost())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The cast assumes the layout's wb view is a MyWebView. Like the base lookup, this must
        // run after setContentView.
        webView = (MyWebView) findViewById(R.id.wb);
    }
}
