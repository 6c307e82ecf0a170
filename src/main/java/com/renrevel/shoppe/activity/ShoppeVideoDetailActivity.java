/*
 * Plays one recorded video full screen and lists the products recommended with it, one page at a
 * time from the server. onCreate reads videoId and counterId from the intent, builds the list and
 * player, and then calls loadData, which asks ShoppeApiManager for pageIndex. The reply comes back
 * as a ShoppeVideoDetailResponse on the EventBus. For page 1, onEvent replaces the list and binds
 * the counter header and video; for later pages it appends. pageIndex is shared by loadData, that
 * handler and the close button, and the paused flag makes every EventBus handler drop replies
 * while the activity is not in the foreground.
 */
package com.renrevel.shoppe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.LoadingView;
import com.renrevel.base.view.PlayBackMediaController;
import com.renrevel.cart.activity.CartActivity;
import com.renrevel.cart.entities.CartAddResponse;
import com.renrevel.cart.entities.CartAmountResponse;
import com.renrevel.counter.ShoppeApiManager;
import com.renrevel.login.activity.LoginActivity;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.search.entities.SkuList;
import com.renrevel.shoppe.entities.PlaybackVo;
import com.renrevel.shoppe.entities.ShoppeVideoDetailResponse;
import com.renrevel.shoppe.view.ShoppeViewDetailAdapter;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.ToastUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppeVideoDetailActivity extends BaseActivity {

    /**
     * Holds the loaded SkuList items, and the controller's cart button checks whether this list is
     * empty. It is created in initView, so it must exist before the first reply reaches onEvent.
     */
    private ShoppeViewDetailAdapter adapter;
    @Bind(R.id.qnMediaController)
    PlayBackMediaController qnMediaController;
    @Bind(R.id.plVideoView)
    PLVideoTextureView plVideoView;
    @Bind(R.id.counter_flag)
    ImageView iv_head;
    @Bind(R.id.counter_name)
    TextView tv_shoppe;
    @Bind(R.id.anchorLoction2)
    TextView tv_address;
    @Bind(R.id.country_flag)
    ImageView country_flag;
    @Bind(R.id.counter_preson)
    TextView counter_preson;
    @Bind(R.id.loading_view)
    LoadingView mLoadingView;
    @Bind(R.id.product_list_layout)
    RelativeLayout product_list_layout;
    @Bind(R.id.prd_list_view)
    RecyclerView prd_list_view;
    @Bind(R.id.title)
    TextView tv_recommand_title;
    /**
     * Set in onPause and cleared in onResume. While it is true each EventBus handler returns at
     * once, so replies that arrive in the background are dropped rather than applied later.
     */
    private boolean paused = false;
    /**
     * videoId and counterId come from the launching intent, default to 0 when absent, and are sent
     * unchanged with every page request.
     */
    private long videoId;
    private long counterId;
    /**
     * The 1-based page to request next. It advances only after a full page arrives and goes back
     * to 1 when the product panel is closed; page 1 is also what makes a reply replace the list
     * and rebind the header.
     */
    private int pageIndex = 1;
    /**
     * Set when the panel is closed while a load-more request is pending, so that request's reply
     * is dropped and page 1 is asked for instead.
     */
    private boolean dropNextReply = false;
    /**
     * Set when the panel is closed, so the page 1 reply that refills the list leaves the header
     * and video as they are.
     */
    private boolean listOnly = false;
    /**
     * A reply with at least this many items counts as full, so another page may follow.
     */
    private int pageSize = 20;

    /**
     * Sets the player up for on-demand playback with a 10 000 ms timeout and attaches the custom
     * controller. No URL is set here; playback starts later in bindPlaybackInfo.
     */
    private void initVideo() {

        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", 0); // 设置直播或点播视频，1 直播， 0 点播
        options.setInteger("mediacodec", 0); // 1 硬解，0 软解
        options.setInteger("log-level", 5); // 日志等级
        options.setInteger("start-position", 0); // 设置开始播放的位置

        qnMediaController.setManager(getSupportFragmentManager());
        plVideoView.setVolume(0f, 0f);
        qnMediaController.setVisibility(View.VISIBLE);
        plVideoView.setMediaController(qnMediaController);
        plVideoView.setLooping(true);
        plVideoView.setAVOptions(options);
        plVideoView.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the adapter with no data, wires row clicks and load-more paging, then prepares the
     * player. It needs the views that ButterKnife.bind sets in onCreate.
     */
    private void initView() {
        adapter = new ShoppeViewDetailAdapter(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every adapter item is a SkuList, which holds because only the
                // reply handler fills this adapter.
                SkuList vo = ShoppeVideoDetailActivity.this.adapter.getItem(position);
                // Adding to the cart needs a logged-in user. Without one the login screen opens
                // and nothing is added, so the user must tap again after logging in.
                if (view.getId() == R.id.tvAddCart) {
                    if (!ActivityUtils.isLogin(ShoppeVideoDetailActivity.this)) {
                        Intent intent = new Intent(ShoppeVideoDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    CartRequestManager manager = new CartRequestManager();
                    // Adds one unit of this SKU at its counter; the outcome arrives as a
                    // CartAddResponse and is shown by onEvent(CartAddResponse).
                    manager.addToCart(ShoppeVideoDetailActivity.this, vo.getCounterId(), vo.getSkuId(), 1);
                } else if (view.getId() == R.id.main_layout) {
                    Intent intent = new Intent(ShoppeVideoDetailActivity.this, ProductdetailActivity2.class);
                    intent.putExtra("id", vo.getCounterSkuId());
                    startActivity(intent);
                }
            }
        });
        // Load-more just requests pageIndex, which the reply handler has already advanced after
        // the previous full page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, prd_list_view);
        prd_list_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        prd_list_view.setAdapter(adapter);
        initVideo();
    }

    /**
     * Only fires the request; the result arrives asynchronously at
     * onEvent(ShoppeVideoDetailResponse), which is why EventBus registration in onCreate must come
     * before the first call.
     */
    private void loadData() {
        ShoppeApiManager.getInstance().getPlayback(this, pageIndex, videoId, counterId);
    }

    private void setListeners() {
        // Retry from the failure view asks again for the current pageIndex, not necessarily page
        // 1.
        mLoadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                loadData();
            }

            @Override
            public void onBackClickListener() {

            }
        });
        // The controller's cart button opens the product panel only when at least one product is
        // loaded; otherwise it shows a toast.
        qnMediaController.setOnMyClickListener(new PlayBackMediaController.CartClickListener() {
            @Override
            public void onCartClick() {
                if (ListUtils.isEmpty(adapter.getData())) {
                    ToastUtils.showToast(ShoppeVideoDetailActivity.this, "暂无商品");
                } else {
                    product_list_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills the counter header and starts the video. It is called only for page 1, so later pages
     * don't restart playback; a null playbackVo leaves the header and player untouched.
     */
    private void bindPlaybackInfo(PlaybackVo playbackVo) {
        if (playbackVo == null) {
            return;
        }
        Glide.with(this).load(playbackVo.getLogoUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head);
        tv_shoppe.setText(playbackVo.getName());
        tv_address.setText(playbackVo.getBranchAddress());
        // The view count is followed by a fixed label, for example 120 gives "120 围观".
        counter_preson.setText(playbackVo.getSeeCount() + " 围观");
        // With an empty or null URL the player stays idle.
        if (!TextUtils.isEmpty(playbackVo.getVideoUrl())) {
            plVideoView.setVideoPath(playbackVo.getVideoUrl());
            playbackVo.getVideoUrl();
            plVideoView.start();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                        .LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shoppe_video_detail);
        ButterKnife.bind(this);
        // Registered before loadData so the first reply can't be missed, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        videoId = getIntent().getLongExtra("videoId", 0);
        counterId = getIntent().getLongExtra("counterId", 0);
        getIntent().getStringExtra("title");
        // Views are bound by now, so initView and setListeners can use them; loading comes last so
        // the adapter is ready when the reply lands.
        initView();
        setListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this no EventBus reply can reach the activity; the player field is then set to
        // null.
        EventBus.getDefault().unregister(this);
        if (plVideoView != null) {
            plVideoView.stopPlayback();
        }
        plVideoView = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartAmountResponse response) {
        if (paused) {
            return;
        }
        response.getData();
    }

    /**
     * Pauses the video and sets the flag, so cart and page replies are ignored until onResume;
     * onResume does not restart playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        plVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * One handler for the five views whose clicks the view binder routes here, told apart by view
     * id.
     */
    @OnClick({R.id.pager_delete, R.id.share_btn, R.id.cart_btn, R.id.recommend_top_layout, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cart_btn: {
                Intent cartIntent = new Intent(this, CartActivity.class);
                startActivity(cartIntent);
                break;
            }
            // Hides the panel, empties the adapter's list in place, resets paging and asks for
            // page 1 again. Until another page is loaded, the controller's cart button then shows
            // the no-products toast.
            case R.id.ivClose: {
                product_list_layout.setVisibility(View.GONE);
                dropNextReply = adapter.isLoading();
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                listOnly = true;
                if (!dropNextReply) {
                    loadData();
                }
                break;
            }
            case R.id.pager_delete:
                finish();
                break;
            case R.id.share_btn:
                ToastUtils.showToast(this, "分享");
                break;
            // Tapping the panel header only hides it; the loaded items and pageIndex stay.
            case R.id.recommend_top_layout:
                product_list_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Reports the add-to-cart result started from a list row. Status 200 counts as success;
     * anything else shows the server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartAddResponse response) {
        if (paused) {
            return;
        }
        if (response.getStatus() == 200) {
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "添加失败:" + response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies one page of the detail reply. On status 200, page 1 replaces the list and binds the
     * header, and later pages append; the cart badge then shows the total loaded. A page of at
     * least pageSize items advances pageIndex and keeps load-more on, while a shorter or empty
     * page ends it: 20 items on page 1 move to page 2, but 7 items stop paging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppeVideoDetailResponse response) {
        if (paused) {
            return;
        }
        if (dropNextReply) {
            dropNextReply = false;
            loadData();
            return;
        }
        if (200 == response.getStatus()) {
            mLoadingView.hideAll();
            ShoppeVideoDetailResponse.ShoppeVideoDetail videoDetail = response.getData();
            tv_recommand_title.setText("所有推荐");
            // A 200 reply without data hides the loading view but leaves the list and pageIndex as
            // they were.
            if (videoDetail != null) {
                if (pageIndex == 1) {
                    adapter.setNewData(videoDetail.getListDate());
                    if (!listOnly) {
                        bindPlaybackInfo(videoDetail.getPlaybackVo());
                    }
                    listOnly = false;
                } else {
                    adapter.addData(videoDetail.getListDate());
                }
                if (!ListUtils.isEmpty(adapter.getData())) {
                    qnMediaController.setCart_amount(adapter.getData().size() + "");
                }
                if (!ListUtils.isEmpty(videoDetail.getListDate()) && videoDetail.getListDate().size() >= pageSize) {
                    pageIndex++;
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        } else {
            adapter.loadMoreFail();
            mLoadingView.showFailed();
        }
    }
}
