/*
 * Presents a share sheet as a full-screen window and sends one piece of content to a chosen
 * channel: a WeChat chat, the WeChat timeline, QQ, an on-screen QR code, or the clipboard. The
 * content comes from one of two sources. By default it is the serializable "data" extra. When the
 * "share3001" extra is true, it is an AppUserShare that ProductApi fetches at creation and
 * delivers on the main thread through an EventBus event tagged "ShareActivity". A button tap
 * stores a channel code in shareChannel and then calls the share method for the active source. The
 * WeChat path loads a thumbnail with Glide asynchronously, and sendShare reads shareChannel again
 * when it sends the request and closes the activity.
 */
package com.renrevel.home.activity;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrevel.utils.DensityUtils;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.entities.BaseType;
import com.renrevel.config.PaymentConfig;
import com.renrevel.fetch.ProductApi;
import com.renrevel.product.entities.AppUserShare;
import com.renrevel.product.entities.AppUserShareResponse;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.QrCodeUtils;
import com.renrevel.utils.ShareUtils;
import com.renrevel.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the click listener for every channel button, so all routing happens in
 * onClick by view id.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Content passed in through the "data" extra; it is used only when isShare3001 is false and
     * may be null, in which case shareBaseType does nothing.
     */
    private BaseType shareData;
    private Tencent tencent;

    private LinearLayout qqButton;
    private LinearLayout weixinButton;
    private LinearLayout quanButton;

    private IWXAPI wxApi;

    /**
     * Channel code set by onClick just before a share: 0 is a WeChat chat, 1 the WeChat timeline,
     * 2 QQ, 3 the QR code, 4 the clipboard. sendShare reads it later from the image callback,
     * which first restores the value captured when the share started.
     */
    private int shareChannel;

    private ImageView qrCodeImage;

    /**
     * Read once from the "share3001" extra; when true, taps use appUserShare and ignore shareData.
     */
    private boolean isShare3001;

    /**
     * Set only by onEvent on a response with status 200; until then, taps in share3001 mode do
     * nothing.
     */
    private AppUserShare appUserShare;

    private void initView(){
        qqButton = findViewById(R.id.qq);
        LinearLayout kongJianButton = findViewById(R.id.kongjian);
        weixinButton = findViewById(R.id.weixin);
        quanButton = findViewById(R.id.quan);

        weixinButton.setOnClickListener(this);
        quanButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        findViewById(R.id.copyurl).setOnClickListener(this);
        findViewById(R.id.qr_code).setOnClickListener(this);

        // The QQ and copy-link buttons are hidden here, so their click cases are wired but cannot
        // be tapped with the layout as set.
        qqButton.setVisibility(View.GONE);
        findViewById(R.id.copyurl).setVisibility(View.GONE);

        // Taps on the surrounding layout dismiss the share window without sharing.
        findViewById(R.id.top_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 二维码显示的layout
        qrCodeImage = findViewById(R.id.qr_code_img);
    }

    /**
     * Builds and sends the share for shareData according to shareChannel; every channel except the
     * QR code hides the QR image first, so a code from an earlier tap does not stay on screen.
     */
    private void shareBaseType(BaseType data){
        if(data == null){
            return;
        }
        switch (shareChannel){
            case 0:
            case 1:{
                qrCodeImage.setVisibility(View.GONE);

                // WeChat chat and timeline share the same webpage message; the scene is chosen
                // later in sendShare from shareChannel.
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = data.getLink();
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = data.getTitle();
                msg.description = data.getText();
                String image = data.getImage();
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                final int channel = shareChannel;
                // The thumbnail is loaded asynchronously, so the WeChat request is sent from
                // whichever callback fires, not from this method.
                Glide.with(this)
                        .asBitmap()
                        .load(image)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>(150, 150) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // A failed image load still sends the share, just without a
                                // thumbnail.
                                shareChannel = channel;
                                sendShare(msg,null);
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                shareChannel = channel;
                                sendShare(msg,resource);
                            }
                        });
                break;
            }
            case 2:{
                qrCodeImage.setVisibility(View.GONE);

                Bundle params = new Bundle();
                params.putString("title", data.getTitle());//分享的标题
                params.putString("targetUrl", data.getLink());//点击跳转的连接？
                params.putString("summary", data.getText());//分享的描述
                params.putString("imageUrl", data.getImage());
                // The outcome of the QQ share comes back through qqListener.
                tencent.shareToQQ(this, params, qqListener);
                break;
            }
            case 3:{
                // 二维码分享
                int qrSize = DensityUtils.dp2px(this,200);
                // Encodes the link as a square bitmap 200 dp on each side, converted to pixels,
                // and shows it in place instead of leaving the activity.
                Bitmap qrcode = QrCodeUtils.createQrCode(data.getLink(),qrSize,qrSize);
                qrCodeImage.setVisibility(View.VISIBLE);
                qrCodeImage.setImageBitmap(qrcode);
                break;
            }
            case 4:{
                qrCodeImage.setVisibility(View.GONE);

                // Copies the link as plain text and confirms with a toast; the activity stays
                // open.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(data.getLink());

                Toast.makeText(this,"复制成功，可以发给朋友们了。",Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /**
     * Same channel handling as shareBaseType, but for the fetched AppUserShare; it has no null
     * check because onClick only calls it once appUserShare is set.
     */
    private void shareAppUserShare(AppUserShare data){
        switch (shareChannel){
            case 0:
            case 1:{
                qrCodeImage.setVisibility(View.GONE);

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = data.getLink();
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = data.getTitle();
                msg.description = data.getText();
                String image = data.getImage();
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                final int channel = shareChannel;
                Glide.with(this)
                        .asBitmap()
                        .load(image)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>(150, 150) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                shareChannel = channel;
                                sendShare(msg,null);
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                shareChannel = channel;
                                sendShare(msg,resource);
                            }
                        });
                break;
            }
            case 2:{
                qrCodeImage.setVisibility(View.GONE);

                Bundle params = new Bundle();
                params.putString("title", data.getTitle());//分享的标题
                params.putString("targetUrl", data.getLink());//点击跳转的连接？
                params.putString("summary", data.getText());//分享的描述
                params.putString("imageUrl", data.getImage());
                tencent.shareToQQ(this, params, qqListener);
                break;
            }
            case 3:{
                // 二维码分享
                int qrSize = DensityUtils.dp2px(this,200);
                Bitmap qrcode = QrCodeUtils.createQrCode(data.getLink(),qrSize,qrSize);
                qrCodeImage.setVisibility(View.VISIBLE);
                qrCodeImage.setImageBitmap(qrcode);
                break;
            }
            case 4:{
                qrCodeImage.setVisibility(View.GONE);

                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(data.getLink());

                Toast.makeText(this,"复制成功，可以发给朋友们了。",Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /**
     * Completes a WeChat share: attaches a thumbnail when one loaded, sends the request, then
     * closes the activity.
     */
    private void sendShare(WXMediaMessage msg, Bitmap resource){
        if(resource != null){
            // Rescales the loaded image to exactly 150 by 150 pixels, whatever size the loader
            // returned, before encoding it as JPEG bytes for thumbData.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 150, 150, true);
            msg.thumbData = ShareUtils.toJpegBytes(thumbBmp,true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is built from "webpage" by ShareUtils.withTimestamp, giving each
        // request its own tag.
        req.transaction = ShareUtils.withTimestamp("webpage");
        req.message = msg;
        // Code 1 maps to the timeline scene; any other code reaching here, in practice 0, goes to
        // a chat session.
        req.scene = shareChannel == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view id to a channel code and shares from the source picked by
        // isShare3001; ids not listed are ignored.
        if(isShare3001)
        {
            // In share3001 mode a tap before the fetch succeeds, or after it failed, is dropped
            // without feedback.
            if(appUserShare != null){
                switch (v.getId())
                {
                    case R.id.copyurl:{
                        shareChannel = 4;
                        shareAppUserShare(appUserShare);
                        break;
                    }
                    case R.id.quan:{
                        shareChannel = 1;
                        shareAppUserShare(appUserShare);
                        break;
                    }
                    case R.id.qq:{
                        shareChannel = 2;
                        shareAppUserShare(appUserShare);
                        break;
                    }
                    case R.id.weixin:{
                        shareChannel = 0;
                        shareAppUserShare(appUserShare);
                        break;
                    }
                    case R.id.qr_code:{
                        shareChannel = 3;
                        shareAppUserShare(appUserShare);
                        break;
                    }
                }
            }
        }
        else
        {
            switch (v.getId())
            {
                case R.id.copyurl:{
                    shareChannel = 4;
                    shareBaseType(shareData);
                    break;
                }
                case R.id.quan:{
                    shareChannel = 1;
                    shareBaseType(shareData);
                    break;
                }
                case R.id.qq:{
                    shareChannel = 2;
                    shareBaseType(shareData);
                    break;
                }
                case R.id.weixin:{
                    shareChannel = 0;
                    shareBaseType(shareData);
                    break;
                }
                case R.id.qr_code:{
                    shareChannel = 3;
                    shareBaseType(shareData);
                    break;
                }
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registered before the ProductApi request below, so the AppUserShareResponse cannot
        // arrive before a subscriber exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.popupwindow_share);
        // Stretches the window to fill the screen after the layout is set.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        // May be null when the caller passed no "data" extra; shareBaseType returns early in that
        // case.
        shareData = (BaseType) getIntent().getSerializableExtra("data");
        isShare3001 = getIntent().getBooleanExtra("share3001",false);
        initView();

        // Both SDK handles are created in onCreate, before any tap can reach the share methods
        // that use them.
        wxApi = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, false);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        // The "ShareActivity" tag passed here is the share id that onEvent filters on.
        if(isShare3001)
            new ProductApi().shareAppUserWithoutId(this, "ShareActivity",5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserShareResponse response) {
        // Responses carrying another share id belong to other screens listening on the same bus.
        if (!TextUtils.equals(response.getShareId(), "ShareActivity")) {
            return;
        }
        if (response.getStatus() == 200){
            appUserShare = response.getData();
        }
        else{
            // On any non-200 status appUserShare stays null, so share3001 taps keep doing nothing.
            ToastUtils.showToast(ShareActivity.this, "分享失败");
        }
    }

    /**
     * Callback for tencent.shareToQQ: completion shows the SDK response text, cancel shows a
     * toast, and errors are ignored.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            ToastUtils.showToast(ShareActivity.this, response.toString());
        }

        @Override
        public void onError(UiError uiError) { }

        @Override
        public void onCancel() {
            ToastUtils.showToast(ShareActivity.this, "取消分享");
        }
    };
}
