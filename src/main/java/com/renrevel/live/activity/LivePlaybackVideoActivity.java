/*
 * Plays a recorded live stream and lists its goods beneath the player, loading the goods in pages.
 * onCreate reads the playback id from the intent, sets up views and player options, binds an
 * adapter to the shared goodsLists and requests page 1 through LiveManager. onEvent handles
 * LivePlaybackVideoGoodsResponse on the main thread. The first page also carries the video URL
 * that starts playback, and each page appends goods while moving pageNo or isCompleted. Scrolling
 * near the end asks for more, and onPause pauses playback.
 */
package com.renrevel.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.QnMediaController;
import com.renrevel.live.entities.LivePlaybackVideoGoodsResponse;
import com.renrevel.live.manager.LiveManager;
import com.renrevel.live.view.PlaybackVideoGoodsAdapter;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ToastUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播回放观看
 * */
public class LivePlaybackVideoActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private PlaybackVideoGoodsAdapter adapter;
    private List<LivePlaybackVideoGoodsResponse.GoodsLists> goodsLists;
    private LinearLayoutManager mLinearLayoutManager;

    private PLVideoTextureView plVideoView;
    private QnMediaController qnMediaController;
    private int pageNo = 1;
    private long livePlaybackVideoId;
    private int lastVisibleItem;
    /**
     * Set when a page is empty or shorter than 20 items; after that, scrolling requests nothing
     * more.
     */
    private boolean isCompleted;//是否加载完成
    private boolean isLoading;
    private TextView no_data;
    private ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_live_play_back_video);

        EventBus.getDefault().register(this);
        // Defaults to 0 when the extra is missing, and that 0 is still sent in the goods request.
        livePlaybackVideoId = this.getIntent().getLongExtra("livePlaybackVideoId", 0);
        // initView must run first because initVideo uses the player and controller views found
        // there. The scroll listener added in initView can fire before mLinearLayoutManager is
        // assigned below, which is why it null-checks it.
        initView();
        initVideo();
        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        goodsLists = new ArrayList<>();
        adapter = new PlaybackVideoGoodsAdapter(this, goodsLists);
        recyclerview.setAdapter(adapter);

        getLivePlaybackVideoGoods();
    }

    /**
     * Builds a new LiveManager on each call and passes this activity, the current pageNo and the
     * playback id.
     */
    private void getLivePlaybackVideoGoods() {
        isLoading = true;
        new LiveManager().getLivePlaybackVideoGoods(this, pageNo, livePlaybackVideoId);
    }

    private void initVideo() {
        AVOptions aVOptions = new AVOptions();
        // These options are applied through setAVOptions before any video path is set in
        // showVideo, so they take effect for the first playback.
        aVOptions.setInteger("timeout", 10 * 1000);
        aVOptions.setInteger("live-streaming", 0);
        aVOptions.setInteger("mediacodec", 0);
        aVOptions.setInteger("log-level", 5);
        aVOptions.setInteger("start-position", 0);
        // Attaching the controller lets the player drive its playback controls.
        qnMediaController.setVisibility(View.VISIBLE);
        //将qnMediaController绑定到PLVideoTextureView
        plVideoView.setMediaController(qnMediaController);
        //设置视频是否循环播放
        plVideoView.setLooping(false);
        //设置视频解码配置
        plVideoView.setAVOptions(aVOptions);
        // The player is shown at once, even before page 1 supplies a URL.
        plVideoView.setVisibility(View.VISIBLE);
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ActivityUtils.bindFinishOnClick(this, ivBack);
        no_data = findViewById(R.id.no_data);
        plVideoView = findViewById(R.id.plVideoView);
        qnMediaController = findViewById(R.id.qnMediaController);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLinearLayoutManager != null) {
                    lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Same threshold as the recording list: with 20 goods loaded, the next page is
                    // requested once position 18 is visible.
                    if (mLinearLayoutManager != null && (lastVisibleItem + 2) >= mLinearLayoutManager
                            .getItemCount()) {
                        if (!isCompleted && !isLoading) getLivePlaybackVideoGoods();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        plVideoView.stopPlayback();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LivePlaybackVideoGoodsResponse baseResponse) {
        isLoading = false;
        // A non-200 status only toasts the server message. Null data leaves everything unchanged
        // without a message.
        if (baseResponse.getStatus() == 200) {
            LivePlaybackVideoGoodsResponse.LivePlaybackVideoGoods goods = baseResponse.getData();
            if (goods != null) {
                List<LivePlaybackVideoGoodsResponse.GoodsLists> lists = goods.getGoodsLists();
                // Only page 1 starts the video, and only when a non-empty URL is present. The list
                // is cleared so page 1 replaces earlier contents.
                if (pageNo == 1) {
                    LivePlaybackVideoGoodsResponse.LivePlayback info = goods.getLivePlayback();
                    if (info != null && !TextUtils.isEmpty(info.getVideoUrl())) {
                        showVideo(info.getVideoUrl());
                    }
                    goodsLists.clear();
                }
                // pageNo advances only on a full page. For example, 20 items move pageNo from 1 to
                // 2, while 7 items mark completion and leave pageNo at 1.
                if (lists != null && lists.size() > 0) {
                    goodsLists.addAll(lists);
                    if (lists.size() < 20) {
                        isCompleted = true;
                    } else {
                        pageNo++;
                    }
                } else {
                    isCompleted = true;
                }
                // An empty list shows the no_data view in place of the list, and any goods reverse
                // this.
                if (goodsLists.size() == 0) {
                    no_data.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(this, baseResponse.getMessage());
        }
    }

    /**
     * Sets the path and starts playback immediately. It is reached only from the page-1 branch of
     * onEvent.
     */
    private void showVideo(String path) {
        plVideoView.setVideoPath(path);
        plVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        plVideoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
