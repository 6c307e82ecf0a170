/*
 * Builds a shareable product card and lets the user send it to WeChat or save it as a file. The
 * card shows the user's avatar and name from the "user" preferences, a QR code for a share URL
 * made from a stored base URL, the SKU id and the user id, and product details filled in when an
 * AppUserShareResponse for this SKU arrives over EventBus. A SystemConfigInfoResponse can rebuild
 * the QR code from a server-given base URL. Sharing and saving both capture the laid-out
 * shareLayout into a bitmap, so the screen must be shown first. Saving on API 23 and above goes
 * through a storage permission request handled in onRequestPermissionsResult.
 */
package com.renrevel.product.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrevel.utils.DensityUtils;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.config.PaymentConfig;
import com.renrevel.fetch.ProductApi;
import com.renrevel.product.entities.AppUserShare;
import com.renrevel.product.entities.AppUserShareResponse;
import com.renrevel.product.entities.SystemConfigInfo;
import com.renrevel.product.entities.SystemConfigInfoResponse;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.QrCodeUtils;
import com.renrevel.utils.ShareUtils;
import com.renrevel.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareMoneyActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout shareLayout;
    private TextView sharePyqView;//分享到朋友圈
    private TextView shareWxView;//分享到微信
    private TextView saveView;

    private CircleImageView avatarView;
    private TextView personNameView;

    private TextView priceView;
    private TextView productNameView;
    private TextView shareMoneyCountView;

    private ImageView productImageView;
    private ImageView countryFlagView;
    private ImageView qrCodeView;
    /**
     * Defaults to 0 when the intent has no counterSkuId extra; it forms the QR URL, the share
     * request, the share-done report and the filter on incoming responses.
     */
    private long counterSkuId;
    private IWXAPI wxApi;
    /**
     * Set by onClick right before shareToWx and read there to pick the WeChat scene.
     */
    private boolean shareToTimeline;
    private String goodsDetailH5Url;
    private Long userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the share request is sent below; subscribers run on the main thread,
        // so events are handled after onCreate completes, when all views exist.
        EventBus.getDefault().register(this);
        setContentView(R.layout.share_money_layout);
        initView();
        initTitleBar();
        mTvTitle.setText(getResources().getString(R.string.prd_share_pic));
        wxApi = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, false);

        Intent intent = getIntent();
        intent.getBooleanExtra("isFromH5", false);
        counterSkuId = intent.getLongExtra("counterSkuId", 0);

        SharedPreferences user = getSharedPreferences("user", Context.MODE_PRIVATE);
        String avatar = user.getString("userAvatar", "");
        String userName = user.getString("userName", "");
        // Falls back to 0 when no user id is stored, which then appears as "/share/0" in the QR
        // URL.
        userId = user.getLong("userId", 0);
        goodsDetailH5Url = user.getString("goods_detail_h5_url", "");
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_img_head)).into(avatarView);
        }
        personNameView.setText(userName);

        //获得分享信息
        ProductApi productApi = new ProductApi();
        // Starts loading the product details; the result is handled in
        // onEvent(AppUserShareResponse).
        productApi.shareAppUserBySkuId(this, counterSkuId, 4);

        //二维码
        int qrCodeSize = DensityUtils.dp2px(this, 70);
        // Example: with a stored base B, counterSkuId 123 and userId 45 the QR encodes
        // "B123/share/45"; the base is concatenated as stored, with no separator added.
        String url = goodsDetailH5Url + counterSkuId + "/share/" + userId;

        LogUtils.e("share", "share url=" + url);
        Bitmap bitmap = QrCodeUtils.createQrCode(url, qrCodeSize, qrCodeSize);
        qrCodeView.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void initView() {
        shareMoneyCountView = (TextView) findViewById(R.id.shareMoneyCount);
        sharePyqView = (TextView) findViewById(R.id.share_pyq);
        shareWxView = (TextView) findViewById(R.id.share_wx);
        saveView= (TextView) findViewById(R.id.share_save);
        sharePyqView.setOnClickListener(this);
        shareWxView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        shareLayout = (RelativeLayout)findViewById( R.id.share_layout);
        avatarView = (CircleImageView) findViewById(R.id.avatar);
        personNameView = (TextView) findViewById(R.id.personName);
        priceView = (TextView) findViewById(R.id.product_price);
        productNameView = (TextView) findViewById(R.id.product_name);
        productImageView = (ImageView) findViewById(R.id.product_img);
        countryFlagView = (ImageView) findViewById(R.id.country_flag);
        qrCodeView = (ImageView) findViewById(R.id.qr_code_img);
    }

    private Bitmap createBitmap(View shareLayout) {
        // Copies what the view currently shows at its laid-out size; Bitmap.createBitmap throws
        // for a zero width or height, so this needs shareLayout to be measured, which holds once
        // the screen is on display and a button can be tapped.
        Bitmap finalBitmap = Bitmap.createBitmap(shareLayout.getWidth(),shareLayout.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        // Fills white first so transparent parts of the layout do not turn black once compressed
        // to JPEG.
        canvas.drawColor(Color.WHITE);
        shareLayout.draw(canvas);
        return finalBitmap;
    }

    private void saveToAlbum() {
        Bitmap bitmap = createBitmap(shareLayout);
        if (bitmap == null){
            return;
        }
        try {
            // Writes into the app's own external files directory, with a time-based .jpg name.
            File file = new File(getApplicationContext().getExternalFilesDir(null),System.currentTimeMillis()+".jpg");
            String filePath = file.getAbsolutePath();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 keeps the JPEG at its best quality; any IO failure lands in the catch
            // and shows a failure toast instead.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Toast.makeText(this, "保存成功，已经保存到" + filePath, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToWx() {
        Bitmap bitmap = createBitmap(shareLayout);
        // The image object and the 120x120 thumbnail are both taken from the full bitmap before it
        // is recycled, since its pixels are freed after that.
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject=imageObject;
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        bitmap.recycle();
        wxMediaMessage.thumbData = ShareUtils.toJpegBytes(thumbBitmap,true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtils.withTimestamp("img");
        req.message = wxMediaMessage;
        // Timeline sends to Moments, otherwise to a single chat, as chosen by the button in
        // onClick.
        req.scene = shareToTimeline ? SendMessageToWX.Req.WXSceneTimeline :
                SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);

        //发送分销结果给服务器
        ProductApi productApi = new ProductApi();
        // Reported right after the request is handed to WeChat, whether or not the user finishes
        // the share there.
        productApi.shareAppUserDone(this, counterSkuId + "", 4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_pyq:
                shareToTimeline = true;
                shareToWx();
                break;
            case R.id.share_wx:
                shareToTimeline = false;
                shareToWx();
                break;
            case R.id.share_save:
                // Runtime permission checks exist from API 23; below that the permission is
                // granted at install, so the card is saved at once.
                if (Build.VERSION.SDK_INT>=23){
                    // Must match the code checked in onRequestPermissionsResult, which routes the
                    // answer back to saveToAlbum.
                    int REQUEST_CODE = 1;
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                    }else{
                        saveToAlbum();
                    }
                }else{
                    saveToAlbum();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults){
        if (requestCode == 1){
            // Only the first result is read because exactly one permission is requested.
            if (grantResults.length == 0) return;
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                saveToAlbum();
            }else{
                // When denied, offers to open this app's system settings page so the user can
                // grant storage there; cancelling does nothing.
                new AlertDialog.Builder(this)
                        .setTitle("是否开启权限")
                        .setMessage("需要存储权限现在去开启，是否现在去？")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                final Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }else{
            // Other request codes go to the base class unchanged.
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemConfigInfoResponse response) {
        // Rebuilds the QR code with the server's base URL, using the same URL pattern and size as
        // onCreate, so the server value replaces the stored one.
        if (response.getStatus() == 200) {
            SystemConfigInfo data = response.getData();
            if (data != null) {
                String goodsH5Url = data.getGoods_detail_h5_url();
                int qrCodeSize = DensityUtils.dp2px(this, 70);
                String url = goodsH5Url + counterSkuId + "/share/" + userId;

                LogUtils.e("share", "share url=" + url);
                Bitmap bitmap = QrCodeUtils.createQrCode(url, qrCodeSize, qrCodeSize);
                qrCodeView.setImageBitmap(bitmap);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserShareResponse response) {
        String skuId = "" + counterSkuId;
        // Ignores responses whose shareId is not this SKU; for example counterSkuId 123 accepts
        // only shareId "123", so results meant for another screen leave this card untouched.
        if (!TextUtils.equals(response.getShareId(), skuId)) {
            return;
        }
        if (response.getStatus() == 200) {
            AppUserShare data = response.getData();
            productNameView.setText(data.getTitle());
            BigDecimal priceNew = data.getPrice();
            if (priceNew != null) {
                // Price and return amount are set only when present, keeping the layout's defaults
                // otherwise; both are shown in yuan.
                priceView.setText(priceNew + "元");
            }

            BigDecimal returnAmount = data.getReturnAmount();
            if (returnAmount != null){
                // The amount plus " 元" is placed into the share_money string resource as its
                // format argument.
                shareMoneyCountView.setText(getResources().getString(R.string.share_money, returnAmount + " 元"));
            }

            String countryUrl = data.getCountryImageUrl();
            // The flag is skipped for null or empty URLs, while the product image below is skipped
            // only for null.
            if (!TextUtils.isEmpty(countryUrl)) {
                ImageLoader.loadImage(countryFlagView, countryUrl);
            }

            String imageUrl = data.getImage();
            if (imageUrl != null){
                ImageLoader.loadImage(productImageView, imageUrl, ImageView.ScaleType.CENTER_INSIDE);
            }
        } else {
            ToastUtils.showToast(this, response.getMessage());
        }
    }

}
