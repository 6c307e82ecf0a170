/*
 * Each step decodes the file, works on the bitmap, and save writes a JPEG into the app cache; a
 * decode or write failure returns the input path, so the steps can be chained.
 */
package com.renrevel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renrevel.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片处理：过高的图按宽高比裁剪，再压缩，结果写到缓存目录，返回新文件路径
 */
public class PathUtils {

    private static final int MAX_SIDE = 1920;

    /**
     * 图片比 宽:高 = width:height 更高（如2:3时高度超过宽度的1.5倍）
     */
    public static boolean isImageOverRatio(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decoding reads the size without allocating pixels; an unreadable file leaves
        // the sizes non-positive and gives false.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        // Compares by cross-multiplying in long: 1000x2000 against 2:3 gives 2000*2 = 4000 >
        // 1000*3 = 3000, so true.
        return (long) options.outHeight * width > (long) options.outWidth * height;
    }

    /**
     * 保留中间部分，裁成 宽:高 = width:height；失败时返回原路径
     */
    public static String cropImageFile(String path, int width, int height) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        // For 1000x2000 at 2:3, cropHeight is 1000*3/2 = 1500 and the top offset (2000-1500)/2 =
        // 250; the width is never cut.
        int cropHeight = Math.min(source.getHeight(), source.getWidth() * height / width);
        Bitmap cropped = Bitmap.createBitmap(source, 0, (source.getHeight() - cropHeight) / 2, source.getWidth(), cropHeight);
        return save(cropped, path, "crop_", 100);
    }

    /**
     * 长边缩到1920像素以内，按JPEG质量80压缩；失败时返回原路径
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the power-of-two sample until the long side fits: 4000 px needs 4, decoding to
        // 1000 px.
        while (Math.max(options.outWidth, options.outHeight) > (long) MAX_SIDE * sampleSize) {
            sampleSize *= 2;
        }
        // Fresh options clear inJustDecodeBounds so the second decode yields pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        return save(bitmap, path, "compress_", 80);
    }

    private static String save(Bitmap bitmap, String srcPath, String prefix, int quality) {
        // The name keeps the source name and adds .jpg, e.g. "a.png" gives "compress_a.png.jpg",
        // so the same source overwrites its earlier result.
        File file = new File(MyApplication.getInstance().getCacheDir(), prefix + new File(srcPath).getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("PathUtils", "save failed: " + e);
            return srcPath;
        }
    }
}
