/*
 * Glide bitmap transformation that crops the source to the aspect ratio of the requested output
 * size, centred, and paints the crop into a pooled ARGB_8888 bitmap with rounded corners. The
 * radius is given in output pixels and rescaled to the crop's size before drawing. The four corner
 * flags are read both when drawing and when building the disk cache key, so set them before the
 * transformation is used in a request.
 */
package com.renrevel.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class CornerTransform implements Transformation<Bitmap> {

    /**
     * Pool taken from the context at construction; the result bitmap is borrowed from it and
     * handed back through the returned resource.
     */
    private BitmapPool bitmapPool;
    /**
     * Corner radius in units of the requested output size, not of the source bitmap.
     */
    private float radius;

    /**
     * A true flag makes transform paint a square over that corner after the rounded rectangle, so
     * the corner comes out sharp; all start false, leaving all four corners rounded.
     */
    private boolean topLeft;
    private boolean topRight;
    private boolean bottomLeft;
    private boolean bottomRight;

    public CornerTransform(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    public void setRoundedCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight){
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius and all four flags go into the key, so instances configured differently never
        // share cached results.
        messageDigest.update((getClass().getName() + radius + topLeft + topRight + bottomLeft + bottomRight).getBytes(CHARSET));
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int finalWidth, finalHeight;
        // Finds the largest crop with the output's aspect ratio: for a 200x100 output and a
        // 1000x800 source the width is kept and the height becomes 1000*0.5 = 500, which fits,
        // giving 1000x500; if the height overflowed the source, the height would be kept and the
        // width derived instead.
        if (outWidth > outHeight) {
            finalWidth = source.getWidth();
            finalHeight = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
            if (finalHeight > source.getHeight()) {
                finalHeight = source.getHeight();
                finalWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            finalHeight = source.getHeight();
            finalWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
            if (finalWidth > source.getWidth()) {
                finalWidth = source.getWidth();
                finalHeight = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            finalWidth = finalHeight = Math.min(source.getWidth(), source.getHeight());
        }
        // Converts the radius from output to crop pixels: a radius of 10 with a 500-pixel-high
        // crop and a 100-pixel output height becomes 50.
        float radius = this.radius * ((float) finalHeight / outHeight);

        // A recycled bitmap of the crop size is used when the pool supplies one; otherwise a new
        // one is allocated.
        Bitmap bitmap = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half the surplus on each axis centres the crop; in the 1000x800 example dy is 150, so
        // the shader shifts the source up 150 pixels and the canvas shows its middle band.
        int dx = (source.getWidth() - finalWidth) / 2;
        int dy = (source.getHeight() - finalHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Filling a radius-sized square with the same shader paints back the pixels the rounding
        // removed from this corner.
        if (topLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (topRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

        if (bottomLeft) {
            canvas.drawRect(0,canvas.getHeight() - radius, radius, canvas.getHeight(),paint);
        }

        if (bottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(),paint);
        }
        // Wrapping with the pool lets Glide return the bitmap to the pool when the resource is
        // released.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

}
