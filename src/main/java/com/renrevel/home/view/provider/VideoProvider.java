/*
 * Binds a home-page video row: entry 1 supplies the video URL and title, and entry 0 (or, as a
 * fallback, entry 1) supplies the cover image. setupPlayer sets up a muted, looping, non-live
 * PLVideoTextureView driven by a HomeQnMediaController. Rows set to autoplay start at once; other
 * rows pause and show the cover and title. A play-state listener hides the cover and title while
 * playing and shows them again when playback stops. A tap on the row starts playback when the
 * controller is not showing.
 */
package com.renrevel.home.view.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.base.view.HomeQnMediaController;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomePage;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * 视频
 */
public class VideoProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    private int gap;
    /**
     * Passed to the media controller during player setup.
     */
    private FragmentManager fragmentManager;

    public VideoProvider(FragmentManager fragmentManager, int gap) {
        this.gap = gap;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int viewType() {
        return 1016;
    }

    @Override
    public int layout() {
        return R.layout.home_page_vedio_layout;
    }

    private void setupPlayer(HomeQnMediaController qnMediaController, PLVideoTextureView plVideoTextureView) {
        plVideoTextureView.setDisplayAspectRatio(1);
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        // 1 -> live streaming; 0 -> vod video
        options.setInteger("live-streaming", 0);
        // 1 -> hw codec enable; 0 -> disable
        options.setInteger("mediacodec", 0);
        options.setInteger("log-level", 5);
        options.setInteger("start-position", 0);
        qnMediaController.setManager(fragmentManager);
        // Both channels are set to zero volume, so the video plays muted.
        plVideoTextureView.setVolume(0f, 0f);
        qnMediaController.setVisibility(View.VISIBLE);
        plVideoTextureView.setMediaController(qnMediaController);
        // Looping makes the video restart when it ends instead of stopping.
        plVideoTextureView.setLooping(true);
        plVideoTextureView.setAVOptions(options);
        plVideoTextureView.setVisibility(View.VISIBLE);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultipleEntity data, int position) {
        final HomePage page = (HomePage) data;
        // The entry must hold at least two items; index 1 is the video entry.
        HomePage.ImageData videoData = page.getData().get(1);
        PLVideoTextureView plVideoTextureView = helper.getView(R.id.plVideoView);
        final HomeQnMediaController qnMediaController = helper.getView(R.id.qnMediaController);
        final ImageView coverImg = helper.getView(R.id.coverImg);
        final LinearLayout titleLayout = qnMediaController.findViewById(R.id.titleLayout);
        final TextView title = qnMediaController.findViewById(R.id.title);
        // Left and right padding depend on the lrGap flag, and top and bottom padding on their own
        // flags.
        helper.itemView.setPadding(page.isLrGap() ? gap : 0, page.istGap() ? gap : 0, page.isLrGap() ? gap : 0, page.isbGap() ? gap : 0);
        title.setText(videoData.getHeadTitle());
        qnMediaController.setmOnPlayListener(new HomeQnMediaController.PlayListener() {
            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                if (isPlaying) {
                    titleLayout.setVisibility(View.GONE);
                    coverImg.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                    coverImg.setVisibility(View.VISIBLE);
                }
            }
        });
        setupPlayer(qnMediaController, plVideoTextureView);
        String videoUrl = videoData.getVideoUrl();
        // The controller gets the URL even when it is empty; the player only gets a path, and the
        // cover state only changes, when the URL is non-empty.
        qnMediaController.setVideoUrl(videoUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            plVideoTextureView.setVideoPath(videoUrl);
            boolean autoPlay = page.isAutoPlay();
            // The controller's play icon is set to match whether the row autoplays.
            qnMediaController.setPlayIcon(autoPlay);
            if (autoPlay) {
                coverImg.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                plVideoTextureView.start();
            } else {
                plVideoTextureView.pause();
                titleLayout.setVisibility(View.VISIBLE);
                coverImg.setVisibility(View.VISIBLE);
                // The cover comes from entry 0 and falls back to entry 1's image URL when entry 0
                // has none.
                String imageUrl = page.getData().get(0).getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(helper.itemView.getContext()).load(imageUrl).into(coverImg);
                } else {
                    imageUrl = page.getData().get(1).getImageUrl();
                    Glide.with(helper.itemView.getContext()).load(imageUrl).into(coverImg);
                }
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, BaseMultipleEntity data, int position) {
        HomeQnMediaController qnMediaController = helper.getView(R.id.qnMediaController);
        PLVideoTextureView videoTextureView = helper.getView(R.id.plVideoView);
        ImageView coverImg = helper.getView(R.id.coverImg);
        LinearLayout titleLayout = helper.getView(R.id.titleLayout);
        HomePage page = (HomePage) data;
        // Playback starts only when the controller is not showing; the path is set again from
        // entry 1 before starting, and the cover and title are hidden.
        if (!qnMediaController.isShowing()) {
            videoTextureView.setVideoPath(page.getData().get(1).getVideoUrl());
            videoTextureView.start();
            coverImg.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        }

    }
}
