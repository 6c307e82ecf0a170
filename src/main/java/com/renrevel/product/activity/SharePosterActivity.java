/*
 * Shows a product share poster in a full-width window, fills it from a share-link response, and
 * lets the user save it as a JPEG or send it as an image through the WeChat SDK. onCreate binds
 * the views, registers on EventBus, reads skuCode and mobile from the intent and issues the
 * share-link request. onEvent later fills in the goods image, prices, title and QR code. The save
 * button and both share buttons go through createPosterBitmap, which renders clBg to a bitmap, so
 * the poster must already be laid out. On API 23 to 32, saving may first go through the storage
 * permission request and its result callback.
 */
package com.renrevel.product.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.config.PaymentConfig;
import com.renrevel.fetch.ProductApi;
import com.renrevel.product.entities.ShareFenXiaoBean;
import com.renrevel.product.entities.ShareFenXiaoResponse;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.ShareUtils;
import com.renrevel.utils.SpUtils;
import com.renrevel.utils.SpanUtils;
import com.renrevel.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SharePosterActivity extends BaseActivity {

    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.iv_goods)
    ImageView ivGoods;
    @Bind(R.id.tv_sale_price)
    TextView tvSalePrice;
    @Bind(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.cl_bg)
    ConstraintLayout clBg;
    /**
     * Read once from the launching intent in onCreate and passed unchanged to getGoodsShareLink;
     * getStringExtra gives null when the extra is absent.
     */
    String mobile;
    String skuCode;
    ProductApi presenter;
    private IWXAPI wxApi;
    /**
     * Set by the click handler right before each shareToWeixin call and read only there: true
     * picks the timeline scene, false the session scene.
     */
    private boolean shareToFriend;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_poster);
        // Width fills the screen and height wraps the poster; tapping outside the window finishes
        // the activity.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(true);
        ButterKnife.bind(this);
        // Registration comes before the share-link request is issued, so a ShareFenXiaoResponse
        // posted on the bus can reach onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The false last argument turns off the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, false);
        presenter = new ProductApi();
        skuCode = getIntent().getStringExtra("skuCode");
        mobile = getIntent().getStringExtra("mobile");
        presenter.getGoodsShareLink(this, skuCode, mobile, 1);

        // Avatar and name come from the "user" SpUtils store, not from the intent.
        String userAvatar = SpUtils.getInstance("user").getString("userAvatar");
        String userName = SpUtils.getInstance("user").getString("userName");
        Glide.with(this).load(userAvatar).into(civHead);
        tvName.setText(userName + "为你种草");

        // setFlags replaces the whole flag set, so the paint keeps only strike-through and
        // anti-aliasing for the crossed-out original price.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // White rounded background with a 5 dp radius converted to pixels for the current screen
        // density.
        clBg.setBackground(DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(this, R.color.white), DensityUtils.dp2px(this, 5.0F)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareFenXiaoResponse response) {
        // Responses that arrive while the inherited isPause flag is set are ignored, and nothing
        // in this class requests them again, so the poster stays unfilled.
        if (isPause) {
            return;
        }
        if (response.getStatus() == 200) {
            ShareFenXiaoBean data = response.getData();
            Glide.with(this).load(data.getImage()).into(ivGoods);
            // The span starts after the two-character "¥ " prefix and covers only the price. For
            // example, salePrice "99.00" gives "¥ 99.00", with range 2 to 7 passed along with 30.
            // A null salePrice throws on length().
            tvSalePrice.setText(SpanUtils.setAbsoluteSize("¥ " + data.getSalePrice(), 2, data.getSalePrice().length() + 2, 30));
            tvOriginalPrice.setText(data.getLinePrice());
            tvGoodsName.setText(data.getTitle());
            Glide.with(this).load(data.getQrCodeUrl()).into(ivCode);
        } else {
            // Any status other than 200 shows a failure toast and closes the poster.
            ToastUtils.showToast(this, "数据获取失败");
            finish();
        }
    }

    @OnClick({R.id.tv_save, R.id.tv_weixin, R.id.tv_weixin_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Below API 23 there are no runtime permissions, so saving runs at once. From API
                // 33 the write-storage check is skipped. In between, WRITE_EXTERNAL_STORAGE must
                // be granted or requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(SharePosterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        saveToExternalFiles();
                    } else {
                        // Request code 1 must match the check in onRequestPermissionsResult, which
                        // resumes the save when permission is granted.
                        ActivityCompat.requestPermissions(SharePosterActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    saveToExternalFiles();
                }
                break;
            case R.id.tv_weixin:
                shareToFriend = false;
                shareToWeixin();
                break;
            case R.id.tv_weixin_friend:
                shareToFriend = true;
                shareToWeixin();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 belongs to this screen; every other code goes to the superclass.
        if (requestCode == 1) {
            // An empty grantResults, as when the request is interrupted, counts as denied and
            // leads to the settings dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveToExternalFiles();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("是否开启权限")
                        .setMessage("需要存储权限现在去开启，是否现在去？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Opens this app's own system details page so the user can grant
                                // storage there; the save is not retried on return.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", SharePosterActivity.this.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private Bitmap createPosterBitmap(View view) {
        // Needs a laid-out view: zero width or height makes createBitmap throw. ARGB_8888 takes 4
        // bytes a pixel, so a 1000 by 1500 poster holds about 6 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes down first so transparent parts of the view, such as the rounded
        // corners, come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /*保存到Context.getExternalFilesDir方法目录*/
    private void saveToExternalFiles() {
        Bitmap bitmap = createPosterBitmap(clBg);
        if (bitmap == null)
            return;
        // Any exception from creating the stream, compressing or closing lands in the catch and
        // shows the failure toast instead of the path.
        try {
            File file = new File(getApplicationContext().getExternalFilesDir(null), System.currentTimeMillis() + ".jpg");
            String absolutePath = file.getAbsolutePath();
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; JPEG stores no alpha, so the white fill is
            // what shows behind the view.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close(); //关闭流
            Toast.makeText(this, "保存成功，已经保存到" + absolutePath, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    //分享至微信
    private void shareToWeixin() {
        Bitmap bitmap = createPosterBitmap(clBg);
        // The full-size poster goes in as the image object and the scaled copy as the thumbnail
        // bytes.
        WXImageObject mediaObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = mediaObject;
        // The 120 by 120 thumbnail ignores the poster's aspect ratio. It must be made before the
        // full bitmap is recycled, since a recycled bitmap can no longer be read.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        bitmap.recycle();
        mediaMessage.thumbData = ShareUtils.toJpegBytes(thumbBitmap, true);
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = ShareUtils.withTimestamp("img");
        request.message = mediaMessage;
        request.scene = shareToFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(request);
    }
}
