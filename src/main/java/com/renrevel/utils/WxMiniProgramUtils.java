/*
 * Builds and sends WeChat SDK requests that open or share a mini program, and each method first
 * checks that the WeChat app is installed, showing a toast if not. Share methods wrap a mini
 * program object in a media message and pass it to sendWxMessage. That method attaches a thumbnail
 * shrunk by compressBitmap and posts the request to a chat session. The two image-URL shares load
 * the thumbnail through Glide, so the message is sent later from a load callback, with the
 * launcher icon used when the load fails.
 */
package com.renrevel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrevel.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

public class WxMiniProgramUtils {

    /**
     * Tries to keep the encoded bitmap under maxSize kilobytes, first as PNG and then as JPEG at
     * quality 100, 95, … 0 until it fits. Example: maxSize 120 gives a 122880-byte limit, which
     * allows at most 21 JPEG attempts. If quality 0 still exceeds the limit, those bytes are
     * returned anyway.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxSize) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 先以PNG无损写入输出流
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // 压缩选项，100意味着不压缩
        int options = 100;

        // 如果图片数据大小大于指定值(KB)，逐步降低质量压缩为JPEG
        while (baos.toByteArray().length > maxSize * 1024 && options >= 0) {
            // 重置和清空输出流数据
            baos.reset();
            // 按当前质量压缩为JPEG并写入输出流
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // 每次质量降低5
            options -= 5;
        }

        // Returns the PNG bytes when they already fit, otherwise the last JPEG written.
        return baos.toByteArray();

    }

    /**
     * Opens the release build of the mini program with the fixed id below, at the given page path.
     */
    public static void launchMiniProgram(IWXAPI api, Context context, String path) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, "您还未安装微信客户端");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    /**
     * Same as launchMiniProgram, but the caller supplies the mini program id.
     */
    public static void launchMiniProgramWithUser(IWXAPI api, Context context, String path, String userName) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, "您还未安装微信客户端");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Shared by every share method; when bit is null, the message is sent without thumbData.
     */
    private static void sendWxMessage(IWXAPI api, WXMediaMessage msg, Bitmap bit) {
        if (bit != null) {
            // 120 is the kilobyte ceiling handed to compressBitmap for the thumbnail.
            msg.thumbData = compressBitmap(bit, 120);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtils.withTimestamp("miniProgram");
        req.message = msg;
        // WXSceneSession sends the message to a chat the user picks.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Shares the fixed mini program at path, using title as both title and description and the
     * bundled group drawable as the thumbnail; type only selects the branch.
     */
    public static void shareMiniProgram(IWXAPI api, Context context, String path, String title, int type) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, "您还未安装微信客户端");
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        //兼容低版本的网页链接
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;

        //小程序原始id
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        //小程序页面路径
        miniProgramObj.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        //小程序消息title
        msg.title = title;
        //小程序消息desc
        msg.description = title;
        if (type == 6) {
            sendWxMessage(api, msg, BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_group_bg));
        } else {
            sendWxMessage(api, msg, BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_group_bg));
        }
    }


    /**
     * Shares a caller-chosen mini program. The thumbnail is loaded from imgUrl by Glide in the
     * background, so this method returns before anything is sent.
     */
    public static void shareMiniProgramWithUser(IWXAPI api, Context context, String userName, String path, String title, String imgUrl) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, "您还未安装微信客户端");
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        //兼容低版本的网页链接
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        //小程序原始id
        miniProgramObj.userName = userName;
        //小程序页面路径
        miniProgramObj.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        //小程序消息title
        msg.title = title;
        //小程序消息desc
        msg.description = title;
        // DiskCacheStrategy.ALL keeps both the fetched and the decoded image on disk, so sharing
        // the same imgUrl again can skip the download.
        com.bumptech.glide.request.RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {


                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Falls back to the round launcher icon, so the share still goes out when
                        // the image cannot be loaded.
                        sendWxMessage(api, msg, DrawableUtils.drawableToBitmap(context.getDrawable(R.mipmap.ic_launcher_round)));
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The loaded bitmap is compressed to the thumbnail limit inside
                        // sendWxMessage.
                        sendWxMessage(api, msg, resource);
                    }
                });
    }

    /**
     * Same flow as shareMiniProgramWithUser, but always shares the fixed mini program id.
     */
    public static void shareMiniProgramDefaultUser(IWXAPI api, Context context, String path, String title, String imgUrl) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, "您还未安装微信客户端");
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        //兼容低版本的网页链接
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        //小程序原始id
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        //小程序页面路径
        miniProgramObj.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        //小程序消息title
        msg.title = title;
        //小程序消息desc
        msg.description = title;
        com.bumptech.glide.request.RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        sendWxMessage(api, msg, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // As above, a failed image load still sends the share, with the launcher
                        // icon as its thumbnail.
                        sendWxMessage(api, msg, DrawableUtils.drawableToBitmap(context.getDrawable(R.mipmap.ic_launcher_round)));
                    }
                });

    }
}
