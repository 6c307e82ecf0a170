/*
 * A Glide transformation that center-crops the image through CenterCrop and then draws the cropped
 * bitmap again with rounded corners of a fixed radius. The radius also feeds the disk cache key,
 * equals and hashCode, so requests with different radii are cached apart.
 */
package com.renrevel.shoppe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

//设置圆角
public class GlideRoundTransform extends CenterCrop {

    /**
     * Corner radius in pixels, passed to drawRoundRect unchanged; the adapters convert dp to px
     * before passing it in.
     */
    private float radius = 10f;

    /**
     * 圆角大小默认10
     *
     * @param context 应用上下文
     */
    public GlideRoundTransform(Context context) {
        this(context, 10);
    }

    /**
     * 设定圆角大小
     *
     * @param context   应用上下文
     * @param dp  圆角大小
     */
    public GlideRoundTransform(Context context, int dp) {
        super();
        this.radius = dp;
    }

    public GlideRoundTransform(int radius) {
        this(null, radius);
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap);
    }

    /**
     * Fills a round rect of the full bitmap size with a CLAMP bitmap shader, so only the area
     * inside the rounded corners is drawn into the ARGB_8888 result.
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Class name plus the float radius, so a radius of 10 adds the class name followed by
        // "10.0".
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (getClass().getName() + radius).hashCode();
    }

}
