/*
 * Shows a draggable overlay window that plays one remote video stream from an Agora RTC channel.
 * Binding drives everything: onBind reads the anchor uid, token, room id, local uid and client
 * role from the intent, then showFloatingWindow inflates the view and adds it with the layout
 * params prepared in onCreate. It then creates the engine, enables video, attaches a renderer to
 * the anchor's stream and joins the channel. A tap without a drag, or the close button, removes
 * the window and mutes remote audio; only the tap path also posts FloatingVideoClose. onUnbind
 * removes the window, leaves the channel and destroys the engine.
 */
package com.renrevel.live.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.live.entities.FloatingVideoClose;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import org.greenrobot.eventbus.EventBus;

public class FloatingVideoService extends Service {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View displayView;
    /**
     * Audience unless the binding intent supplies another role.
     */
    private int clientRole = IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE;
    private int anchorUid;
    private String userToken;
    private String ilvbRoomId;
    private int agoraUid;
    /**
     * Window position at touch-down; ACTION_UP compares against it to tell a tap from a drag.
     */
    int downX;
    int downY;
    // 关闭 浮窗
    private void dealClick() {
        try{
            // removeView throws if the view is not attached, and that exception is ignored. Audio
            // is only muted here; the engine stays in the channel until onUnbind.
            windowManager.removeView(displayView);
            if (mRtcEngine != null) {
                mRtcEngine.muteAllRemoteAudioStreams(true);
            }
            EventBus.getDefault().post(new FloatingVideoClose());
        }catch (Exception ignored){

        }
    }

    private class FloatingOnTouchListener implements View.OnTouchListener {
        /**
         * Last raw pointer position, updated on every move so deltas are incremental.
         */
        private int x;
        private int y;
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    downX = layoutParams.x;
                    downY = layoutParams.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    // Each move adds the pointer delta to the window offset; e.g. a move from
                    // (500,800) to (520,790) shifts the window by +20, -10.
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // 关闭小窗口
                    if(layoutParams.x == downX && layoutParams.y == downY) {
                        dealClick();
                        return true;
                    }
                    break;
                default:
                    break;
            }
            // Returning true for all events keeps the MOVE and UP events coming to this listener.
            return true;
        }
    }
    public class MyBinder extends Binder {
        public FloatingVideoService getService() {
            return FloatingVideoService.this;
        }
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // Missing integer extras fall back to -1.
        anchorUid = intent.getIntExtra("anchorUid",-1);
        userToken = intent.getStringExtra("userToken");
        ilvbRoomId = intent.getStringExtra("ilvbRoomId");
        agoraUid = intent.getIntExtra("agoraUid", -1);
        clientRole = intent.getIntExtra("clientRole",IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);

        // The window and channel are set up inside onBind, so they exist only while a client is
        // bound.
        showFloatingWindow();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        try {
            windowManager.removeView(displayView);
        } catch (Exception ignored){

        }
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            // RtcEngine.destroy releases the engine; nulling the field makes the later mute checks
            // skip it.
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        return super.onUnbind(intent);
    }

    /**
     * 关闭浮窗口。
     */
    public void removeFloatWindow() {
        try {
            windowManager.removeView(displayView);
        } catch (Exception ignored){

        }
    }
    /**
     * Returned from onBind so bound clients can reach this instance, e.g. to call
     * removeFloatWindow.
     */
    private MyBinder binder = new MyBinder();

    /**
     * 开启浮窗口。
     */
    public void showFloatingWindow() {
        displayView = LayoutInflater.from(this).inflate(R.layout.video_display,null);
        container = displayView.findViewById(R.id.local_video_view_container);
        displayView.setOnTouchListener(new FloatingVideoService.FloatingOnTouchListener());//添加触摸监听
        displayView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Unlike dealClick, this path does not post FloatingVideoClose.
                    windowManager.removeView(displayView);
                    if (mRtcEngine != null) {
                        mRtcEngine.muteAllRemoteAudioStreams(true);
                    }
                } catch (Exception e) {

                }
            }
        });
        // layoutParams is built in onCreate, which runs before onBind calls this.
        windowManager.addView(displayView, layoutParams);

        // Order matters: each later step uses mRtcEngine, which only the first step creates.
        initializeAgoraEngine();
        setupVideoProfile();
        setupLocalVideo();
        joinChannel();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

        //设置LayoutParam
        layoutParams = new WindowManager.LayoutParams();
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use the
        // system-alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.RGBA_8888;           // 背景透明
        layoutParams.gravity = Gravity.CENTER;
        // The window takes no key focus, and touches outside it go to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Size and offsets are raw pixels, not dp.
        layoutParams.width = 250;      // 窗口宽
        layoutParams.height = 400;     // 窗口高
        // With CENTER gravity, x and y are offsets from the screen centre.
        layoutParams.x = 300;          // 初始 x 轴位置
        layoutParams.y = 300;          // 初始 y 轴位置
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private RtcEngine mRtcEngine;
    private FrameLayout container;

    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            // Masking with 0xFFFFFFFFL logs the uid as unsigned, next to its signed value.
            Log.d("FloatingVideoService", "onFirstRemoteVideoDecoded onJoinChannelSuccess uid=" + (uid&0xFFFFFFFFL)+","+uid+","+elapsed);
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
        }
    };

    private void initializeAgoraEngine() {
        try {
            // Engine creation failures are rethrown unchecked with the stack trace in the message.
            mRtcEngine = RtcEngine.create(this, "YOUR_AGORA_APP_ID", mRtcEventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }
    private void setupVideoProfile() {
        mRtcEngine.enableVideo();
        mRtcEngine.enableDualStreamMode(true);
    }

    private void setupLocalVideo(){
        // This view renders the remote stream of anchorUid through setupRemoteVideo, cropped to
        // fill in hidden mode.
        SurfaceView localView = RtcEngine.CreateRendererView(getBaseContext());
        // Places this SurfaceView above other media surfaces in the window.
        localView.setZOrderMediaOverlay(true);
        container.addView(localView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, anchorUid));
    }

    private void joinChannel() {
        // The role is set before joining, which passes the token, room id and local uid read in
        // onBind.
        mRtcEngine.setClientRole(clientRole);
        mRtcEngine.joinChannel(userToken, ilvbRoomId, "Extra Optional Data", agoraUid);
    }

}
