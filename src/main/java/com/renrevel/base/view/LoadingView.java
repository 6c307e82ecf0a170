/*
 * Overlays a loading panel and a failure panel, showing one at a time. The loading panel shows an
 * image loaded with Glide. The failure panel offers back and reload buttons whose taps go to a
 * LoadingListener; reload also switches back to the loading panel.
 */
package com.renrevel.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrevel.R;

public class LoadingView extends RelativeLayout {
    private RelativeLayout contentLayout;
    private LinearLayout failedLayout;
    private TextView backView;
    private TextView reloadView;
    private ImageView loadingImage;
    private LoadingListener listener;

    public LoadingView(Context context) {
        super(context);
        initView(context);

    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_loading, this);

        contentLayout = root.findViewById(R.id.rl_progress_bar);
        failedLayout = root.findViewById(R.id.failed_ll);
        loadingImage = root.findViewById(R.id.iv_loading);
        backView = root.findViewById(R.id.back_tv);
        // Only forwards to the listener; the view's visibility is left alone.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBackClickListener();
                }
            }
        });
        reloadView = root.findViewById(R.id.reload_tv);
        reloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the loading panel before notifying, so the listener starts its retry
                // with loading already shown.
                contentLayout.setVisibility(VISIBLE);
                failedLayout.setVisibility(GONE);
                if (listener != null) {
                    listener.onFailedClickListener();
                }
            }
        });

        // An empty click listener makes the overlay clickable, so taps do not reach views
        // underneath.
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        Glide.with(getContext()).load(R.drawable.listview_onloading_img).into(loadingImage);
    }

    /**
     * Hides the whole view and both panels; showFailed and showContent each turn on the view and
     * exactly one panel.
     */
    public void hideAll() {
        setVisibility(GONE);
        contentLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
    }

    public void showFailed() {
        setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
        failedLayout.setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
        failedLayout.setVisibility(GONE);
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Colours only the loading panel; the failure panel keeps its own background.
     */
    public void setLoadBg(int color) {
        contentLayout.setBackgroundColor(color);
    }

    public interface LoadingListener {
        void onBackClickListener();

        void onFailedClickListener();
    }
}
