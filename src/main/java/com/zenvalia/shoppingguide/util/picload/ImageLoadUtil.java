/*
 * Renders text as a 300 by 300 pixel QR code bitmap using ZXing's QRCodeWriter.
 */
package com.zenvalia.shoppingguide.util.picload;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class ImageLoadUtil {

    private static final int QR_SIZE = 300;

    /**
     * 把文本编码成二维码图片，失败时为 null
     */
    public static Bitmap createQrBitmap(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            // One int ARGB color for each of the 300 times 300 pixels.
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // Pixels are stored row by row, so (x, y) sits at y * 300 + x; for example,
                    // (2, 1) is at 302. Set modules are black and all others are white.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
