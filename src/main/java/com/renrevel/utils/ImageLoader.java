/*
 * Loads images into ImageViews through Glide with plain, rounded-corner or circular crops; every
 * load rewrites asset addresses through toModel first.
 */
package com.renrevel.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用Glide加载网络图片（"assets://"开头的地址从assets目录加载）
 */
public class ImageLoader {

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(toModel(url)).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url, ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        loadImage(imageView, url);
    }

    /**
     * 圆角图片
     *
     * @param radius 圆角，单位dp
     */
    public static void loadRoundImage(ImageView imageView, String url, int radius) {
        // Center-crops first and then rounds, so the corners land on the cropped frame.
        loadWithOptions(imageView, url, roundOptions(imageView.getContext(), radius, true));
    }

    /**
     * 圆角图片，按scaleType显示（radius为0时不切圆角）
     */
    public static void loadRoundImageWithScale(ImageView imageView, String url, int radius, ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        if (radius <= 0) {
            loadImage(imageView, url);
            return;
        }
        // Without CenterCrop only the corners are cut, and the view's scaleType decides how the
        // image fits.
        loadWithOptions(imageView, url, roundOptions(imageView.getContext(), radius, false));
    }

    /**
     * 圆形图片（头像、专柜logo）
     */
    public static void loadCircleImage(ImageView imageView, String url, boolean isCircle) {
        // With isCircle false this is a plain load with default options.
        loadWithOptions(imageView, url, isCircle ? RequestOptions.circleCropTransform() : new RequestOptions());
    }

    /**
     * 按调用方给的RequestOptions加载，options可为null
     */
    public static void loadGlideImage(Context context, ImageView imageView, String url, RequestOptions options) {
        // Glide binds the request to the lifecycle of the context passed in.
        Glide.with(context).load(toModel(url)).apply(options == null ? new RequestOptions() : options).into(imageView);
    }

    private static void loadWithOptions(ImageView imageView, String url, RequestOptions options) {
        loadGlideImage(imageView.getContext(), imageView, url, options);
    }

    private static RequestOptions roundOptions(Context context, int radiusDp, boolean centerCrop) {
        // The dp radius becomes pixels and is kept at least 1, since RoundedCorners rejects a
        // radius of zero or less; e.g. 8dp at density 3 gives 24 px.
        RoundedCorners corners = new RoundedCorners(Math.max(DensityUtils.dp2px(context, radiusDp), 1));
        return centerCrop ? new RequestOptions().transform(new CenterCrop(), corners) : RequestOptions.bitmapTransform(corners);
    }

    private static String toModel(String url) {
        if (url != null && url.startsWith("assets://")) {
            return "file:///android_asset/" + url.substring("assets://".length());
        }
        return url;
    }
}
