/*
 * Hosts the member-centre web page and runs two flows around it: sharing, and buying a membership,
 * with every server reply arriving as an EventBus event handled on the main thread. For sharing, a
 * popup choice records a channel index, share data is requested, and the matching reply sends it
 * to WeChat, QQ, a QR code or the clipboard. For payment, a pay-type event creates an order, the
 * order reply opens a pay-method popup, a tap requests pay parameters, and that reply starts
 * Alipay on a worker thread or hands off to WeChat pay; both paths end in paySuccess. The fields
 * payType, hostOrderCode and isWXSceneTimeline are set by earlier steps and read by later ones, so
 * the steps must run in that order.
 */
package com.renrevel.home.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrevel.utils.DensityUtils;
import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.base.activity.BaseWebViewActivity;
import com.renrevel.config.PaymentConfig;
import com.renrevel.community.view.SharePopupWindow;
import com.renrevel.fetch.ProductApi;
import com.renrevel.home.entities.ShowPayTypeDialogResponse;
import com.renrevel.home.entities.VipCreateOrderResponse;
import com.renrevel.home.entities.VipPayParamResponse;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.order.activity.PayResult;
import com.renrevel.product.entities.AppUserShare;
import com.renrevel.product.entities.AppUserShareResponse;
import com.renrevel.product.entities.SystemConfigInfo;
import com.renrevel.product.entities.SystemConfigInfoResponse;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.QrCodeUtils;
import com.renrevel.utils.ShareUtils;
import com.renrevel.utils.ToastUtils;
import com.renrevel.wxapi.PayResultEvent;
import com.renrevel.wxapi.WxPayHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberWebViewActivity extends BaseWebViewActivity {
    private ImageButton shareBtn;
    /**
     * Replaced on every share-button tap; share() calls setQrCode on it, so a share reply assumes
     * showShareDialog has already run.
     */
    private SharePopupWindow menuWindow_share;
    private IWXAPI api;
    /**
     * The pay-method popup from the latest order; paySuccess dismisses it if it is still open.
     */
    private PopupWindow window;
    /**
     * Set from the latest order; a non-zero alipay or wxpay value means that method is offered,
     * and the same value is sent when pay parameters are requested.
     */
    private VipCreateOrderResponse.PayType payType;
    /**
     * Set in showMemberPayType and sent with every pay-parameter request, so it always refers to
     * the most recent order.
     */
    private String hostOrderCode;
    // 分享渠道：0 微信好友，1 朋友圈，2 QQ，3 二维码，4 复制链接
    private int isWXSceneTimeline;
    private String url;
    private Tencent mTencent;
    /**
     * Lets onEvent(SystemConfigInfoResponse) ignore replies while this screen is not in the
     * foreground.
     */
    private boolean isPause = false;
    /**
     * Set when a config reply is ignored while paused, so onResume asks for it again.
     */
    private boolean isConfigDropped = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is made, because every reply reaches this screen only as
        // an event; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        WxPayHelper.getInstance().register(this);
        setContentView(R.layout.share_money_h5);
        shareBtn = (ImageButton) findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        initTitleBar();
        initWebviewSetting();
        // A cached domain lets the page load at once, with "/#/member" appended; when none is
        // cached, a config request is sent and onEvent(SystemConfigInfoResponse) builds and loads
        // the same URL.
        String realH5Url = getSharedPreferences("user", Context.MODE_PRIVATE).getString("real_h5_url", "");
        mTvTitle.setText("会员中心");
        if (!TextUtils.isEmpty(realH5Url)) {
            url = realH5Url + "/#/member";
            webView.loadUrl(url);
        } else {
            new ProductApi().getSystemConfigInfo(this);
        }
        // 支付相关
        api = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, false);
        //QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
        EventBus.getDefault().unregister(this);
    }

    private void showShareDialog() {
        // A new popup is built on each tap, so later setQrCode calls always act on the one now
        // showing.
        menuWindow_share = new SharePopupWindow(MemberWebViewActivity.this, itemsOnClick);
        menuWindow_share.showAtLocation((View) findViewById(R.id.wb),
                Gravity.BOTTOM, 0, 0);
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Each case stores the channel before the request, because the reply handler reads
            // isWXSceneTimeline to decide where the share goes.
            switch (v.getId()) {
                case R.id.weixin:
                    menuWindow_share.dismiss();
                    isWXSceneTimeline = 0;
                    appUsershare();
                    break;
                case R.id.quan:
                    menuWindow_share.dismiss();
                    isWXSceneTimeline = 1;
                    appUsershare();
                    break;
                case R.id.qq:
                    menuWindow_share.dismiss();
                    isWXSceneTimeline = 2;
                    appUsershare();
                    break;
                case R.id.qr_code:
                    // The popup stays open here because share() shows the generated QR code inside
                    // it.
                    isWXSceneTimeline = 3;
                    appUsershare();
                    break;
                // 点击复制按钮
                case R.id.copyurl:
                    menuWindow_share.dismiss();
                    isWXSceneTimeline = 4;
                    appUsershare();
                    break;
            }

        }

    };

    /**
     * 请求分享信息
     */
    private void appUsershare() {
        // The string passed here comes back as the share id, and onEvent(AppUserShareResponse)
        // drops replies whose id differs, so share replies meant for other screens are ignored.
        new ProductApi().shareAppUserWithoutId(MemberWebViewActivity.this, "MemberWebViewActivity",
                8);
    }

    /**
     * 获取支付宝支付参数
     */
    private void getOrderAlipayParam() {
        // If no order popup has set payType yet, nothing is requested.
        if (payType != null) {
            new ClickTracker().requestPayParam(this, hostOrderCode, payType.getAlipay());
        }
    }

    /**
     * 发起支付，isAliPay 为 true 时走支付宝，否则走微信支付
     */
    private void pay(boolean isAliPay) {
        // Alipay first goes through the permission check and asks for parameters only once
        // permissions are granted; WeChat asks for parameters directly.
        if (isAliPay) {
            requestPermission();
        } else {
            if (payType != null) {
                new ClickTracker().requestPayParam(this, hostOrderCode, payType.getWxpay());
            }
        }
    }

    private void requestPermission() {
        // Below TIRAMISU both phone-state and storage permissions are needed; from TIRAMISU on
        // only phone state is requested. When everything is already granted, the parameter request
        // goes out at once; otherwise it waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_CODE);
            } else {
                getOrderAlipayParam();
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        PERMISSIONS_REQUEST_CODE);
            } else {
                getOrderAlipayParam();
            }
        }
    }

    /**
     * Must match the code checked in onRequestPermissionsResult, or the grant would never lead on
     * to the Alipay request.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // An empty result array is treated as a refusal and shows the settings hint.
            if (grantResults.length == 0) {
                ToastUtils.showToast(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
            } else {
                boolean isAllPermissionsGranted = true;
                // A single denial blocks Alipay: for example, phone state granted but storage
                // denied gives false, so the toast shows and no parameters are requested.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        isAllPermissionsGranted = false;
                        break;
                    }
                }
                if (isAllPermissionsGranted) {
                    getOrderAlipayParam();
                } else {
                    ToastUtils.showToast(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启。");
                }
            }
        }
    }

    // 支付成功后刷新用户信息并重新加载webview
    private void paySuccess() {
        // The pay-method popup may still be open when the result arrives, so it is closed before
        // the page refreshes.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        MyApplication.getAppInstance().isRestartPending = true;
        ToastUtils.showToast(this, "会员开通成功");
        new AppUserEditor().findAppUser(this);
        if(webView != null) {
            // Settings are applied again before the reload, so the page is rebuilt with the same
            // configuration and shows the new membership.
            initWebviewSetting();
            webView.reload();
        }

    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there; the
     * Alipay worker thread posts its result here so that toasts and the reload happen on the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultInfo();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Toast.makeText(MemberWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserShareResponse response) {
        // The share id must equal the tag sent in appUsershare; any other reply belongs to another
        // screen and is skipped.
        if (!TextUtils.equals(response.getShareId(), "MemberWebViewActivity")) {
            return;
        }
        if (response.getStatus() == 200) {
            share(response.getData());
        } else {
            ToastUtils.showToast(this, "分享失败");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        if (isConfigDropped) {
            isConfigDropped = false;
            new ProductApi().getSystemConfigInfo(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayMessageEvent(PayResultEvent event) {
        // 0 is the only code treated as success; codes other than -2, -1 and 0 are dropped without
        // any message.
        switch (event.getCode()) {
            case -2:
                ToastUtils.showToast(this, "取消支付");
                break;
            case -1:
                ToastUtils.showToast(this, "支付失败");
                break;
            case 0:
                paySuccess();
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void share(final AppUserShare body) {
        // Channels 0 and 1 take the same WeChat path; sendShare later chooses between chat and
        // timeline from the same index.
        switch (isWXSceneTimeline) {
            case 1:
            case 0:
                // Hides any QR code left in the popup by an earlier QR-code choice.
                menuWindow_share.setQrCode(View.GONE, null);
                WXWebpageObject webPage = new WXWebpageObject();
                webPage.webpageUrl = body.getLink();
                final WXMediaMessage msg = new WXMediaMessage(webPage);
                msg.title = body.getTitle();
                msg.description = body.getText();
                // 加载网络图片
                String url = body.getImage();
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                final int channel = isWXSceneTimeline;
                // The image is fetched as a 150x150 bitmap for the thumbnail; if loading fails,
                // the share is still sent without one, and exactly one of the two callbacks calls
                // sendShare.
                Glide.with(this).asBitmap().load(url)
                        .apply(requestOptions).into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        isWXSceneTimeline = channel;
                        sendShare(msg, null);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        isWXSceneTimeline = channel;
                        sendShare(msg, resource);
                    }
                });

                break;

            case 3:
                // The QR bitmap is square, with a side of 200 dp converted to pixels, and it
                // encodes the share link.
                final int qrWidth = DensityUtils.dp2px(this, 200);
                final Bitmap qrCode = QrCodeUtils.createQrCode(body.getLink(), qrWidth, qrWidth);
                menuWindow_share.setQrCode(View.VISIBLE, qrCode);
                break;
            case 4:
                menuWindow_share.setQrCode(View.GONE, null);
                // Only the link is copied, not the title or text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(body.getLink());
                Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                menuWindow_share.setQrCode(View.GONE, null);
                // The QQ share takes its title, link, summary and image URL from the same reply
                // used for WeChat.
                final Bundle params = new Bundle();
                params.putString("title", body.getTitle());//设置分享的标题
                params.putString("targetUrl", body.getLink());
                params.putString("summary", body.getText());//设置分享的摘要
                params.putString("imageUrl", body.getImage());
                mTencent.shareToQQ(this, params, qqShareListener);
                break;
        }
    }

    // QQ分享监听器
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // On completion the returned object's string form is shown as a toast.
            String msg = o.toString();
            ToastUtils.showToast(MemberWebViewActivity.this, msg);
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(MemberWebViewActivity.this, "取消分享");
        }
    };

    private void sendShare(WXMediaMessage msg, Bitmap bmp) {
        if (bmp != null) {
            // The bitmap is scaled to 150x150 again before JPEG encoding, because it becomes the
            // message's thumbnail data.
            msg.thumbData = ShareUtils.toJpegBytes(Bitmap.createScaledBitmap(bmp, 150, 150, true), true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" plus a timestamp, so each request carries its own tag.
        req.transaction = ShareUtils.withTimestamp("webpage");
        req.message = msg;
        // Only channel 1 goes to the timeline; 0, or any other value, goes to a chat session.
        req.scene = isWXSceneTimeline != 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemConfigInfoResponse response) {
        // A reply that arrives while paused is dropped and requested again in onResume, so the
        // page is loaded only while the screen is in the foreground.
        if (isPause) {
            isConfigDropped = true;
            return;
        }
        if (response.getStatus() == 200) {
            SystemConfigInfo body = response.getData();
            // A missing body, a missing domain or an empty URL leaves the page unloaded.
            if (body != null && body.getDomain() != null) {
                String realH5Url = body.getDomain().getReal_h5_url();
                if (!TextUtils.isEmpty(realH5Url)) {
                    url = realH5Url + "/#/member";
                    webView.loadUrl(url);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowPayTypeDialogResponse response) {
        Log.d("MemberWebView", "ShowPayTypeDialogResponse");
        // Creates the order from the goods and SKU ids in the event; the reply comes back as
        // VipCreateOrderResponse.
        new ClickTracker().createOrder(this, response.getGoodsId(), response.getReceiveSkuId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipCreateOrderResponse response) {
        // Status 200 with data opens the pay popup, 500 shows the server's own message, and
        // anything else, including 200 with no data, shows a generic failure.
        if (response.getStatus() == 200) {
            if (response.getData() == null) {
                ToastUtils.showToast(this, "开通失败，请稍后再试");
            } else {
                //显示最终支付窗口
                showMemberPayType(response.getData());
            }
        } else if (response.getStatus() == 500) {
            ToastUtils.showToast(this, response.getMessage());
        } else {
            ToastUtils.showToast(this, "开通失败，请稍后再试");
        }
    }


    /**
     * 显示会员支付方式
     */
    private void showMemberPayType(VipCreateOrderResponse.VipCreateOrder orderParam) {
        // Saved before the popup is built, because later pay taps send this code with their
        // parameter request.
        hostOrderCode = orderParam.getHostOrderCode();
        // 使用LayoutInflater将布局定义转换为View
        LayoutInflater inflater = LayoutInflater.from(this);
        // 将member_paytype_pop_layout.xml中的布局转换为View对象
        final View v = inflater.inflate(R.layout.member_paytype_pop_layout, null, false);
        // A focusable, full-screen popup; ivClose and top_layout both dismiss it, and top_layout
        // acts as the backdrop.
        window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView closeImg = (ImageView) v.findViewById(R.id.ivClose);
        View topLayout = v.findViewById(R.id.top_layout);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        TextView payPrice = (TextView) v.findViewById(R.id.payPrice);
        final LinearLayout aliPayLayout = (LinearLayout) v.findViewById(R.id.member_ali_pay);
        final LinearLayout wechatPayLayout = (LinearLayout) v.findViewById(R.id.member_weixin_pay);
        final TextView noticeText = (TextView) v.findViewById(R.id.noticeText);
        noticeText.setText(orderParam.getWenAn());

        // Joining with an empty string turns the amount into text, so setText receives a String.
        payPrice.setText("" + orderParam.getPayment());
        payType = orderParam.getPayType();
        // Both methods start hidden, and each shows only when its payType value is non-zero; a
        // null payType leaves the popup with no pay option.
        aliPayLayout.setVisibility(View.GONE);
        wechatPayLayout.setVisibility(View.GONE);
        if (payType != null) {
            if (payType.getAlipay() != 0) {
                aliPayLayout.setVisibility(View.VISIBLE);
            }
            if (payType.getWxpay() != 0) {
                wechatPayLayout.setVisibility(View.VISIBLE);
            }
        }

        aliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(true);
            }
        });
        wechatPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(false);
            }
        });

        // A transparent background lets the layout draw its own look.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        // 在页面底部显示弹窗
        window.showAtLocation((View) findViewById(R.id.wb), Gravity.BOTTOM, 0, 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipPayParamResponse response) {
        if (response.getStatus() == 200) {
            // A non-empty payParam means an Alipay order string; an empty one means WeChat, and
            // the whole data object goes to WxPayHelper.
            final String payParam = response.getData().getPayParam();
            if (!TextUtils.isEmpty(payParam)) {//true 调用支付宝
                // payV2 blocks until the payment ends, so it runs on a new thread, and its result
                // map goes to mHandler tagged SDK_PAY_FLAG.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(MemberWebViewActivity.this);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(payParam, true);
                        Log.i("msp", result.toString());
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {//微信支付
                // WeChat pay is started only when the app is installed; otherwise a prompt asks
                // the user to install it.
                if (WxPayHelper.getInstance().isWxInstalled()) {
                    WxPayHelper.getInstance().sendPayRequest(response.getData());
                } else {
                    ToastUtils.showToast(this, "请先安装微信");
                }
            }
        } else if (response.getStatus() == 500) {
            // A 500 status shows the server's own message; any other failure shows a network
            // error.
            ToastUtils.showToast(this, response.getMessage());
        } else {
            ToastUtils.showToast(this, "网络异常");
        }
    }
}
