/*
 * Builds black-and-white QR code bitmaps with ZXing and can save them as PNG files. createQRImage
 * chains createQRBitmap and saveBitmap. createQRBitmap encodes the content into a BitMatrix of the
 * requested size, copies it into an ARGB pixel array and can draw a scaled logo over the center.
 * Invalid input or encoding errors make the bitmap step return null, and a failed write makes the
 * save step return false.
 */
package com.evlavik.xiaozhao.comm.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成（可带中间的logo），保存为PNG
 */
public class QRCodeTool {

    /** logo占二维码边长的比例 */
    private static final float LOGO_RATIO = 0.2f;

    /**
     * 生成二维码图片并保存到filePath，成功返回true
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        Bitmap bitmap = createQRBitmap(content, widthPix, heightPix, logoBm);
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        // PNG is lossless, so Bitmap.compress ignores the quality value 100 here.
        return saveBitmap(bitmap, filePath, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * 生成二维码（黑白），logo不为空时画在中间；内容为空或尺寸无效时返回null
     */
    public static Bitmap createQRBitmap(String content, int widthPix, int heightPix, Bitmap logoBm) {
        if (TextUtils.isEmpty(content) || widthPix <= 0 || heightPix <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //带logo时用最高容错，中间被遮住也能识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Margin is the quiet-zone width in modules; 1 keeps a thin white border, smaller than
        // ZXing's default of 4.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // QRCodeWriter scales the code to fill the requested size, so the matrix is widthPix
            // by heightPix.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Row-major layout: the pixel at (x, y) sits at y * widthPix + x, matching the stride
        // passed to setPixels.
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                // Set modules become opaque black and the rest opaque white.
                pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        // Zero-sized or recycled logos are skipped, which also keeps addLogo from dividing by
        // zero.
        if (logoBm != null && !logoBm.isRecycled() && logoBm.getWidth() > 0 && logoBm.getHeight() > 0) {
            addLogo(bitmap, logoBm);
        }
        return bitmap;
    }

    //logo按比例缩放后画在二维码中间
    private static void addLogo(Bitmap qr, Bitmap logo) {
        int qrSide = Math.min(qr.getWidth(), qr.getHeight());
        // Scales the logo so its longer side is 20% of the QR code's shorter side, keeping its
        // aspect ratio, e.g. a 400x400 code and a 200x100 logo give scale 0.4 and an 80x40 logo.
        float scale = qrSide * LOGO_RATIO / Math.max(logo.getWidth(), logo.getHeight());
        // Clamped to at least 1 pixel, so a very wide or tall logo never yields an empty
        // destination rect.
        int w = Math.max(1, Math.round(logo.getWidth() * scale));
        int h = Math.max(1, Math.round(logo.getHeight() * scale));
        int left = (qr.getWidth() - w) / 2;
        int top = (qr.getHeight() - h) / 2;
        Canvas canvas = new Canvas(qr);
        // A null source rect draws the whole logo and a null paint uses default drawing; the logo
        // is scaled into the centered rect directly on the QR bitmap.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + w, top + h), null);
    }

    /**
     * 保存图片，目录不存在时创建
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, int quality) {
        File file = new File(filePath);
        File dir = file.getParentFile();
        // Missing parent directories are created first; the result of mkdirs is not checked, so a
        // failure shows up as the FileOutputStream exception below, which returns false.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Returns the result of compress directly; the finally block still closes the stream
            // and ignores errors from close.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
