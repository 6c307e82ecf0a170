/*
 * The live room (直播间), opened by ActivityUtils.openLiveRoom(context, status, roomId) with the int extras "status"
 * (from live/livestatus: 0 not on air, else on air) and "roomId". It enters the room (LiveManager.joinLive) and then
 * plays the room's video through the player with its controller (full screen through VideoFullScrDialog): the live
 * stream when on air, else the room's recorded video. Above it: the counter, the audience and likes, the advert image
 * and the viewer's order to pay in this room; over it RecommendFragment (chat, recommended goods, co-host, likes).
 * Chat and co-host go through LiveRoom (its chat client IMMessageMgr and co-host client HttpRequests); a
 * coupon the anchor pushes on the room's channel opens CouponDialogFragment. Leaving the room on air for another
 * screen shows the stream in FloatingVideoService's floating window when the app may draw over others.
 */
package com.renrevel.live.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.HomeQnMediaController;
import com.renrevel.live.entities.CancelRequestPusherEvent;
import com.renrevel.live.entities.CancelRequestPusherResult;
import com.renrevel.live.entities.ChangeLivingStatusEvent;
import com.renrevel.live.entities.EnterRoomEvent;
import com.renrevel.live.entities.FindTopayOrderResponse;
import com.renrevel.live.entities.IMTextMessageEvent;
import com.renrevel.live.entities.JoinLiveResponse;
import com.renrevel.live.entities.JoinPusherEvent;
import com.renrevel.live.entities.KickOutEvent;
import com.renrevel.live.entities.LiveAdvertImageInfoResp;
import com.renrevel.live.entities.LiveAudienceCountResponse;
import com.renrevel.live.entities.LiveGiveThumbUpResp;
import com.renrevel.live.entities.LiveLastChatsResp;
import com.renrevel.live.entities.LoginInfo;
import com.renrevel.live.entities.QuitPusherEvent;
import com.renrevel.live.entities.QuitPusherResult;
import com.renrevel.live.entities.RoomTextMsg;
import com.renrevel.live.entities.RtmChannelMessage;
import com.renrevel.live.entities.SendC2cMessageSuccessEvent;
import com.renrevel.live.entities.StopBindService;
import com.renrevel.live.http.HttpRequests;
import com.renrevel.live.http.HttpResponse;
import com.renrevel.live.liveroom.IMMessageMgr;
import com.renrevel.live.liveroom.LiveRoom;
import com.renrevel.live.manager.LiveManager;
import com.renrevel.order.activity.OrderPayActivity;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间
 */
public class LiveRoomActivity extends BaseActivity {

    /** 连麦请求等主播应答的秒数 */
    private static final int JOIN_TIMEOUT = 30;
    /** 刷新观看人数的间隔 */
    private static final long AUDIENCE_INTERVAL = 30 * 1000;

    /**
     * Read from the "roomId" extra, 0 when absent; its decimal string is also the srcFlag sent
     * with joinLive and matched in onJoinLive.
     */
    private int roomId;
    /**
     * True for any nonzero "status" extra; it picks the stream or the recorded video, the
     * live-streaming player option, the audience polling and the floating window in onStop.
     */
    private boolean isLiving;
    private LiveManager liveManager;
    private LiveRoom liveRoom;
    /**
     * Null until a successful join answer; every handler that needs room ids, the restart in
     * onResume and the IM logout in onDestroy check it first.
     */
    private JoinLiveResponse.RespData roomData;
    /**
     * Seeded from the join answer's string count and raised by one for each accepted thumb-up,
     * without re-reading the server.
     */
    private long likeCount;

    private PLVideoTextureView plVideoView;
    private ImageView ivCover;
    private HomeQnMediaController mediaController;
    private ImageView ivCounterLogo;
    private TextView tvCounterName;
    private TextView tvAudienceCount;
    private TextView tvLikeCount;
    private ImageView ivAdvert;
    private TextView tvTopayOrder;
    private RecommendFragment recommendFragment;

    /**
     * Carries only audienceCountTask; onDestroy clears all of its callbacks, so the polling stops
     * with the screen.
     */
    private final Handler handler = new Handler();
    /**
     * True only between a successful bindService in onStop and the next unbind, so unbindService
     * is not called without a binding.
     */
    private boolean floatingBound;

    /**
     * Asks for the count and re-posts itself, so after the first post it runs every 30 s until
     * onDestroy removes it; the answer arrives in onAudienceCount.
     */
    private final Runnable audienceCountTask = new Runnable() {
        @Override
        public void run() {
            liveManager.liveAudienceCount(LiveRoomActivity.this, roomId);
            handler.postDelayed(this, AUDIENCE_INTERVAL);
        }
    };

    /**
     * Nothing is needed on connect; a lost connection clears floatingBound, so unbindFloating does
     * not unbind it again.
     */
    private final ServiceConnection floatingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            floatingBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        // Registered before any request is made here, so the answers that arrive as EventBus
        // events for joinLive and the follow-up requests reach the handlers below.
        EventBus.getDefault().register(this);

        roomId = getIntent().getIntExtra("roomId", 0);
        // A missing extra counts as 0, so the room opens as not on air and plays the recorded
        // video.
        isLiving = getIntent().getIntExtra("status", 0) != 0;

        plVideoView = findViewById(R.id.plVideoView);
        ivCover = findViewById(R.id.ivCover);
        mediaController = findViewById(R.id.mediaController);
        ivCounterLogo = findViewById(R.id.ivCounterLogo);
        tvCounterName = findViewById(R.id.tvCounterName);
        tvAudienceCount = findViewById(R.id.tvAudienceCount);
        tvLikeCount = findViewById(R.id.tvLikeCount);
        ivAdvert = findViewById(R.id.ivAdvert);
        tvTopayOrder = findViewById(R.id.tvTopayOrder);
        findViewById(R.id.ivCloseRoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Options go on before the controller and any path; the timeout is 10,000 ms and
        // live-streaming mirrors isLiving as 1 or 0.
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", isLiving ? 1 : 0);
        options.setInteger("mediacodec", 0);
        plVideoView.setAVOptions(options);
        plVideoView.setMediaController(mediaController);
        mediaController.setManager(getSupportFragmentManager());

        liveManager = new LiveManager();
        liveRoom = new LiveRoom(this);
        liveRoom.setIMMessageListener(new IMMessageMgr.IMMessageListener() {
            @Override
            public void onChannelMessage(String json) {
                RtmChannelMessage message = new Gson().fromJson(json, RtmChannelMessage.class);
                if (message != null && message.getCouponMsg() != null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(CouponDialogFragment.newInstance(message.getCouponMsg()), "coupon")
                            .commitAllowingStateLoss();
                }
            }
        });

        // After recreation the fragment manager has already restored the fragment, so only a first
        // creation adds a new one; adding again would stack two.
        recommendFragment = (RecommendFragment) getSupportFragmentManager().findFragmentById(R.id.flRecommend);
        if (recommendFragment == null) {
            recommendFragment = RecommendFragment.newInstance(roomId);
            getSupportFragmentManager().beginTransaction().add(R.id.flRecommend, recommendFragment).commit();
        }

        // Passing roomId also as a string tags the answer, e.g. room 12 sends "12", which
        // onJoinLive compares before using it.
        liveManager.joinLive(this, roomId, String.valueOf(roomId));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back in front, the binding made in onStop is released so the stream is shown in this
        // screen.
        unbindFloating();
        // 点赞：RecommendFragment 的点赞按钮点的是 cvPraise
        if (recommendFragment.cvPraise != null) {
            recommendFragment.cvPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liveManager.liveGiveThumbUp(LiveRoomActivity.this, roomId);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the join answer there is no video path; the first start then comes from play() in
        // onJoinLive.
        if (roomData != null) {
            plVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        plVideoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 离开直播间去别的页面时，直播画面在悬浮窗里继续
        if (isLiving && roomData != null && !isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            // Reached only when on air, joined, not finishing (the close button finishes the
            // activity) and, from Android M on, allowed to draw overlays; below M no check is
            // made.
            Intent intent = new Intent(this, FloatingVideoService.class);
            intent.putExtra("anchorUid", roomData.getAnchorUid());
            intent.putExtra("userToken", roomData.getUserToken());
            intent.putExtra("ilvbRoomId", roomData.getIlvbRoomId());
            intent.putExtra("agoraUid", roomData.getUid());
            // bindService reports whether binding started; only then does floatingBound become
            // true, and BIND_AUTO_CREATE creates the service for this binding.
            floatingBound = bindService(intent, floatingConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding and clearing the handler first end the floating binding and the audience
        // polling before the player and chat are torn down.
        unbindFloating();
        handler.removeCallbacksAndMessages(null);
        plVideoView.stopPlayback();
        if (roomData != null) {
            // The IM logout needs the user id and signature from the join answer, so a room that
            // never joined skips it.
            liveRoom.logout(roomData.getUserId(), roomData.getUserSig());
        }
        // The sticky EnterRoomEvent would otherwise be handed to later subscribers with this
        // room's IM id.
        EventBus.getDefault().removeStickyEvent(EnterRoomEvent.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Clears the flag before unbinding so the calls from onStart, onDestroy and StopBindService
     * unbind at most once; unbindService on a connection that is not bound throws
     * IllegalArgumentException.
     */
    private void unbindFloating() {
        if (floatingBound) {
            floatingBound = false;
            unbindService(floatingConnection);
        }
    }

    /**
     * The controller gets the same URL as the player; the cover image stays until a URL is played,
     * so rooms without one keep showing it.
     */
    private void play(String url) {
        mediaController.setVideoUrl(url);
        plVideoView.setVideoPath(url);
        plVideoView.start();
        ivCover.setVisibility(View.GONE);
    }

    /**
     * Builds the chat line for the viewer's own message, stamped HH:mm at send time (e.g. 14:05),
     * and posts it on EventBus the same way as the history messages.
     */
    private void showRoomMessage(String userName, String userAvatar, String message) {
        RoomTextMsg msg = new RoomTextMsg();
        msg.setUserName(userName);
        msg.setUserAvatar(userAvatar);
        msg.setMessage(message);
        msg.setSendTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
        msg.setNormalMsg(true);
        EventBus.getDefault().post(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinLive(JoinLiveResponse response) {
        if (!TextUtils.equals(String.valueOf(roomId), response.getSrcFlag())) {
            return;
        }
        // A failed join shows the error and closes the room, since the steps below need roomData.
        if (response.getStatus() != 200 || response.getData() == null) {
            ToastUtils.showError(this, response);
            finish();
            return;
        }
        roomData = response.getData();
        tvCounterName.setText(roomData.getCounterName());
        ImageLoader.loadCircleImage(ivCounterLogo, roomData.getCounterLogoUrl(), true);
        ImageLoader.loadImage(ivCover, roomData.getLivePhoto());
        tvAudienceCount.setText(roomData.getWatchCount() + "观看");
        // An empty or null count gives 0; "35" gives 35 and the label 35赞.
        likeCount = TextUtils.isEmpty(roomData.getLikeCount()) ? 0 : Long.parseLong(roomData.getLikeCount());
        tvLikeCount.setText(likeCount + "赞");

        // On air the stream URL, otherwise the recorded video; an empty one leaves the cover
        // showing and nothing playing.
        String url = isLiving ? roomData.getPlayUrl() : roomData.getVideoUrl();
        if (!TextUtils.isEmpty(url)) {
            play(url);
        }
        // Sticky, so subscribers registered after this moment still receive the IM room id;
        // onDestroy removes it.
        EventBus.getDefault().postSticky(new EnterRoomEvent(roomData.getIlvbRoomId()));
        EventBus.getDefault().post(new ChangeLivingStatusEvent(isLiving));

        liveRoom.setmCurrRoomID(roomData.getIlvbRoomId());
        LoginInfo info = new LoginInfo();
        info.setUserSig(roomData.getUserSig());
        info.setUserName(roomData.getUserName());
        info.setUserAvatar(roomData.getUserAvatar());
        // A failed IM login is only logged; playback and the room stay open.
        liveRoom.login(roomData.getUserId(), info, new LiveRoom.LoginCallback() {
            @Override
            public void onSuccess(String currentUserId) {
            }

            @Override
            public void onError(int errCode, String errInfo) {
                LogUtils.e("LiveRoomActivity", "IM login " + errCode + " " + errInfo);
            }
        });

        // Each answer comes back through its own handler below; audience polling starts only on
        // air, first after 30 s, since the join answer already set the count.
        liveManager.liveLastChats(this, roomId);
        liveManager.liveAdvertImage(this, roomId);
        liveManager.findTopayOrder(this, roomId);
        if (isLiving) {
            handler.postDelayed(audienceCountTask, AUDIENCE_INTERVAL);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudienceCount(LiveAudienceCountResponse response) {
        // Failed or empty answers keep the last shown count.
        if (response.getStatus() == 200 && response.getData() != null) {
            tvAudienceCount.setText(response.getData().getAudienceCount() + "观看");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveThumbUp(LiveGiveThumbUpResp response) {
        // A 200 answer bumps the local count, e.g. 35赞 becomes 36赞; any other answer shows its
        // error.
        if (response.getStatus() == 200) {
            likeCount++;
            tvLikeCount.setText(likeCount + "赞");
        } else {
            ToastUtils.showError(this, response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLastChats(LiveLastChatsResp response) {
        if (response.getStatus() == 200 && response.getData() != null) {
            // History lines are reposted one by one in the order received, for the chat list to
            // add like live messages.
            for (RoomTextMsg msg : response.getData()) {
                EventBus.getDefault().post(msg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertImage(LiveAdvertImageInfoResp response) {
        // The advert view is made visible only for a 200 answer with a non-empty image URL;
        // otherwise it is left as it was.
        if (response.getStatus() == 200 && response.getData() != null
                && !TextUtils.isEmpty(response.getData().getImageUrl())) {
            ivAdvert.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(ivAdvert, response.getData().getImageUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopayOrder(FindTopayOrderResponse response) {
        final FindTopayOrderResponse.Data order = response.getData();
        // No 200 answer or no order code hides the label, so an empty answer clears an earlier
        // prompt.
        if (response.getStatus() != 200 || order == null || TextUtils.isEmpty(order.getOrderCode())) {
            tvTopayOrder.setVisibility(View.GONE);
            return;
        }
        tvTopayOrder.setVisibility(View.VISIBLE);
        // E.g. goods "Lipstick", symbol "¥" and payment 99 give 待支付：Lipstick ¥99.
        tvTopayOrder.setText("待支付：" + order.getGoodsName() + " " + order.getCurrencySymbol() + order.getPayment());
        // Each answer replaces the listener, so a click opens the latest order captured in order.
        tvTopayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveRoomActivity.this, OrderPayActivity.class);
                // The batch goes under the key orderCode and the order code under order, with the
                // payment as text under paymoney.
                intent.putExtra("orderCode", order.getOrderBatch());
                intent.putExtra("order", order.getOrderCode());
                intent.putExtra("paymoney", order.getPayment() + "");
                startActivity(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendText(IMTextMessageEvent event) {
        // A null message counts as empty; e.g. "  hi " is sent as "hi", and blank text or a room
        // not yet joined sends nothing.
        final String text = event.getMessage() == null ? "" : event.getMessage().trim();
        if (text.isEmpty() || roomData == null) {
            return;
        }
        liveRoom.sendRoomTextMsg(text, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                ToastUtils.showToast(LiveRoomActivity.this, errInfo);
            }

            @Override
            public void onSuccess(Object... args) {
                // The viewer's own line is shown only after the send succeeds, with the name and
                // avatar from the join answer.
                showRoomMessage(roomData.getUserName(), roomData.getUserAvatar(), text);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinPusher(JoinPusherEvent event) {
        // Co-host requests need the room creator from the join answer.
        if (roomData == null) {
            return;
        }
        LiveRoom.RequestJoinPusherCallback callback = new LiveRoom.RequestJoinPusherCallback() {
            @Override
            public void onTimeOut() {
                // A timeout and an error both end in KickOutEvent, after a toast.
                ToastUtils.showToast(LiveRoomActivity.this, "主播暂未接受连线");
                EventBus.getDefault().post(new KickOutEvent());
            }

            @Override
            public void onError(int errCode, String errInfo) {
                ToastUtils.showToast(LiveRoomActivity.this, errInfo);
                EventBus.getDefault().post(new KickOutEvent());
            }

            @Override
            public void onSendC2cSuccess() {
                EventBus.getDefault().post(new SendC2cMessageSuccessEvent());
            }
        };
        // Type 2 calls requestAnchor2Paly, any other type requestJoinPusher; both go to the room
        // creator with the 30 s wait and share this callback.
        if (event.getType() == 2) {
            liveRoom.requestAnchor2Paly(JOIN_TIMEOUT, roomData.getRoomCreator(), callback);
        } else {
            liveRoom.requestJoinPusher(JOIN_TIMEOUT, roomData.getRoomCreator(), callback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelJoin(CancelRequestPusherEvent event) {
        if (roomData == null) {
            return;
        }
        liveRoom.cancelRequestJoin(roomData.getRoomCreator(), new HttpRequests.OnResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(int retCode, String retErrMsg, HttpResponse respData) {
                // Success only when an answer object exists with code CODE_OK; a null answer
                // counts as failure.
                EventBus.getDefault().post(new CancelRequestPusherResult(respData != null && respData.code == HttpResponse.CODE_OK));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitPusher(QuitPusherEvent event) {
        if (roomData == null) {
            return;
        }
        liveRoom.endRequestJoin(roomData.getRoomCreator(), new HttpRequests.OnResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(int retCode, String retErrMsg, HttpResponse respData) {
                // Same rule as cancelling: success needs a non-null answer with CODE_OK.
                EventBus.getDefault().post(new QuitPusherResult(respData != null && respData.code == HttpResponse.CODE_OK));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopBindService(StopBindService event) {
        // Lets other screens release the floating binding; does nothing when nothing is bound.
        unbindFloating();
    }
}
