/*
 * Turns text into QR code bitmaps with ZXing: the text is encoded as UTF-8 at the requested pixel
 * size, each matrix cell is copied into a row-major ARGB pixel array, and that array fills a new
 * bitmap. Two variants differ only in the color used for dark modules; both return null for null
 * or empty text or when encoding fails.
 */
package com.renrevel.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {
    /** 生成二维码Bitmap
     *@param content  内容
     *@param widthPix:图片宽度
     *@param heightPix:图片高度
     *@return 二维码Bitmap，内容为空或生成失败时返回null
      */
    public  static Bitmap createQrCode(String content, int widthPix, int heightPix)
    {
        try {

            if (content == null || "".equals(content)||content.length()<1)
            {
                return null;
            }

            // 配置参数
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            // The character set hint makes non-ASCII text be encoded as UTF-8 bytes in the code.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);


            // 二维矩阵转为一维像素数组
            int[] pixels=new int[widthPix*heightPix];

            // Fully opaque black for set matrix cells; PIXEL_WHITE below is fully opaque white for
            // unset cells.
            int PIXEL_BLACK= 0xff000000;

            int PIXEL_WHITE= 0xffffffff;

            for (int y = 0; y < heightPix; y++)
            {
                for (int x = 0; x < widthPix; x++)
                {
                    if (matrix.get(x, y))
                    {
                        // Row-major index: with widthPix 200, the cell at x 3, y 2 lands at 2 *
                        // 200 + 3 = 403.
                        pixels[y * widthPix + x] = PIXEL_BLACK;
                    }
                    else
                    {
                        pixels[y * widthPix + x] = PIXEL_WHITE;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);

            // Stride equals widthPix because the pixel array has no padding between rows.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);


            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Reached only after a WriterException, so callers must handle a null bitmap.
        return null;
    }



    /**
     * Same pipeline as createQrCode, but dark modules are written with half alpha so whatever lies
     * beneath the bitmap shows through them.
     */
    public static Bitmap createInvertedQrCode(String content, int widthPix, int heightPix) {
        try {
            if (content == null || "".equals(content)||content.length()<1) {
                return null;
            }
            // 配置参数
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix,
                    heightPix, hst);
            // 二维矩阵转为一维像素数组
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // 半透明黑色
                        pixels[y * widthPix + x] = 0x80000000;
                    } else {
                        pixels[y * widthPix + x] = 0xFFFFFFFF;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
