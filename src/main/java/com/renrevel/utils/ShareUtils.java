/*
 * Prepares sharing data: one method crops a bitmap to a square taken from its top-left corner and
 * returns it as JPEG bytes, the other builds a name by appending the current time in milliseconds.
 */
package com.renrevel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class ShareUtils {
    /**
     * If recycleOld is true the input bitmap is recycled here, so the caller must not draw or
     * reuse it afterwards.
     */
    public static byte[] toJpegBytes(Bitmap rawBitmap, boolean recycleOld) {
        Bitmap bitmap;

        boolean isHeightBigger = rawBitmap.getHeight() > rawBitmap.getWidth();
        // The square side is the shorter dimension: a 1080x1920 image gives a 1080x1080 square
        // from the top, with the rest dropped and not scaled.
        int destLen = isHeightBigger ? rawBitmap.getWidth() : rawBitmap.getHeight();
        // RGB_565 has no alpha channel, which JPEG does not store anyway, and uses half the memory
        // of ARGB_8888.
        bitmap = Bitmap.createBitmap(destLen, destLen, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(rawBitmap, new Rect(0, 0, destLen, destLen), new Rect(0, 0, destLen, destLen), null);

        if (recycleOld) {
            rawBitmap.recycle();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // The cropped copy is recycled right after compression because only the bytes are
        // returned.
        bitmap.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * Example: title "share" becomes "share" followed by the millisecond clock digits; a null
     * title yields just the digits.
     */
    public static String withTimestamp(String title) {
        if (title == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return title + System.currentTimeMillis();
        }
    }

}
