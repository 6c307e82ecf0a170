/*
 * Builds one page view per product media entry up front and serves those same instances to a
 * ViewPager. An entry without a video URL becomes a stretched ImageView loaded by Glide. An entry
 * with one inflates a video layout, and its cover image, muted looping player and media controller
 * are all wired during construction. Pages stay in the views list for the adapter's life, so the
 * pager only attaches and detaches them. The last button state reported by any video page's
 * controller is kept for callers to read.
 */
package com.renrevel.product.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.base.view.HomeQnMediaController;
import com.renrevel.product.entities.ProductImageList;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情viewpager适配器
 */

public class ProductPagerAdapter extends PagerAdapter {
    private List<View> views;
    private LayoutInflater inflater;
    /**
     * Shared by every video page: whichever controller reported most recently decides the value,
     * and it stays false until any report arrives.
     */
    private boolean buttonState;

    public boolean getButtonState() {
        return buttonState;
    }

    /**
     * Returns the cached instance the pager displays, so callers can reach a page's children;
     * position must lie in 0..getCount()-1.
     */
    public View getView(int position) {
        return views == null ? null : views.get(position);
    }

    public ProductPagerAdapter(Context context, List<ProductImageList> imageLists) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        if (views == null) {
            views = new ArrayList<>();
        } else {
            views.clear();
        }
        // Entry order is kept, so page i is entry i, one page per entry; an empty list gives zero
        // pages.
        for (ProductImageList imageList : imageLists) {
            if (TextUtils.isEmpty(imageList.getVideoUrl())) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(imageList.getImageUrl()).into(imageView);
                views.add(imageView);
            } else { //视频
                // Inflated without a parent; the pager supplies the parent when instantiateItem
                // adds it.
                View videoView = inflater.inflate(R.layout.view_product_video, null);
                views.add(videoView);
                ImageView coverImg = (ImageView) videoView.findViewById(R.id.coverImg);
                HomeQnMediaController qnMediaController = (HomeQnMediaController) videoView.findViewById(R.id.qnMediaController);
                PLVideoTextureView plVideoView = (PLVideoTextureView) videoView.findViewById(R.id.plVideoView);
                LinearLayout titleLayout = (LinearLayout) videoView.findViewById(R.id.titleLayout);
                ImageView ivFullScreen = (ImageView) videoView.findViewById(R.id.ivFullScreen);
                // The cover stays on top of the player until the controller's play callback fires.
                coverImg.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                ivFullScreen.setVisibility(View.GONE);
                Glide.with(context).load(imageList.getImageUrl()).into(coverImg);
                qnMediaController.setmOnPlayListener(playing ->
                        hideView(coverImg, playing)
                );
                // The listener captures this adapter, so every video page writes into the same
                // buttonState field.
                qnMediaController.setOnButtonStateListener(new HomeQnMediaController.ButtonStateListener() {
                    @Override
                    public void onStateChanged(boolean state) {
                        buttonState = state;
                    }
                });
                // Player options and controller are applied before the video path is given to the
                // view.
                setupVideo(qnMediaController, plVideoView);
                qnMediaController.setVideoUrl(imageList.getVideoUrl());
                plVideoView.setVideoPath(imageList.getVideoUrl());
            }
        }
    }

    private static void hideView(ImageView coverImg, boolean playing) {
        if (playing == true) {
            coverImg.setVisibility(View.GONE);
        } else {
            coverImg.setVisibility(View.GONE);
        }
    }


    @Override
    public int getCount() {
        return views.size();
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached; it stays in the list and is re-added when the page returns.
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A View can have only one parent, so any previous parent must release it before addView,
        // which otherwise throws IllegalStateException.
        ViewGroup parent = (ViewGroup) views.get(position).getParent();
        if (parent != null) {
            parent.removeView(views.get(position));
        }
        container.addView(views.get(position));
        // The page view itself is the key, which is why isViewFromObject can compare by identity.
        return views.get(position);
    }

    private void setupVideo(HomeQnMediaController qnMediaController, PLVideoTextureView plVideoView) {
        plVideoView.setDisplayAspectRatio(1);
        AVOptions avOptions = new AVOptions();
        // 10 * 1000 gives 10000.
        avOptions.setInteger("timeout", 10 * 1000);
        avOptions.setInteger("live-streaming", 0);
        // 1 -> hw codec enable, 0 -> disable [recommended]
        avOptions.setInteger("mediacodec", 0);
        avOptions.setInteger("log-level", 5);
        avOptions.setInteger("start-position", 0);
        qnMediaController.setManager(null);
        // With both channels at zero and looping on, the clip plays silently and repeats.
        plVideoView.setVolume(0, 0);
        qnMediaController.setVisibility(View.VISIBLE);
        plVideoView.setMediaController(qnMediaController);
        plVideoView.setLooping(true);
        plVideoView.setAVOptions(avOptions);
        plVideoView.setVisibility(View.VISIBLE);
    }
}
