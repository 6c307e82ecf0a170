/*
 * Builds GradientDrawable backgrounds in code: solid or left-to-right two-color fills, with one
 * shared radius or four separate corners, optionally with a border. The four-corner variants pass
 * through corners() to map the argument order onto GradientDrawable's, and drawableToBitmap
 * renders any drawable into a bitmap.
 */
package com.renrevel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的纯色/渐变圆角背景。四角分别给圆角时顺序为：左上、右上、左下、右下。
 */
public class DrawableUtils {

    /**
     * Radius is in pixels and applies to all four corners.
     */
    public static GradientDrawable createRoundRectDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable createCornerDrawable(int color, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(corners(topLeft, topRight, bottomLeft, bottomRight));
        return drawable;
    }

    public static GradientDrawable createStrokedRoundRectDrawable(int color, int radius, int strokeWidth, int strokeColor) {
        // The int radius widens to float here, and the border then follows the same rounded
        // outline.
        GradientDrawable drawable = createRoundRectDrawable(color, radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static GradientDrawable createStrokedCornerDrawable(int color, float topLeft, float topRight, float bottomLeft, float bottomRight,
                                                               int strokeWidth, int strokeColor) {
        GradientDrawable drawable = createCornerDrawable(color, topLeft, topRight, bottomLeft, bottomRight);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * 从左到右的渐变
     */
    public static GradientDrawable createGradientRoundRectDrawable(int startColor, int endColor, float radius) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable createGradientCornerDrawable(int startColor, int endColor, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        drawable.setCornerRadii(corners(topLeft, topRight, bottomLeft, bottomRight));
        return drawable;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable hands back its own bitmap without any drawing.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, as a GradientDrawable without setSize does;
        // clamping to 1 keeps createBitmap from rejecting a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, since the drawable paints only inside them.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static float[] corners(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // setCornerRadii takes x and y radius pairs clockwise from top-left, ending bottom-right
        // then bottom-left, so the last two arguments swap: corners(1, 2, 3, 4) gives
        // {1,1,2,2,4,4,3,3}.
        return new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }
}
