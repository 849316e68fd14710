/*
 * Builds share images. createQRImage writes a QR code to a fixed file through QRCodeTool, and
 * newBitmap stacks one picture above another on a white canvas. setUserScanCodeFile saves a bitmap
 * as JPEG to a second fixed file. Both paths are built from CustomConfig directories, so
 * successive calls target the same two files.
 */
package com.evlavik.xiaozhao.comm.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.comm.bitmap.QRCodeTool;

/**
 * 分享用二维码：生成二维码文件、与图片上下拼接、保存分享图
 */
public class QRCodeNewTool {

    /** 生成的二维码图片 */
    public static final String USER_SCAN_CODE_FILE = CustomConfig.USER_IMAGE_PATH + "user_scan_code.png";
    /** 拼接好的分享图（商品图 + 二维码） */
    public static final String USER_GOODS_CODE_FILE = CustomConfig.SHARE_IMAGE_PATH + "user_goods_code.jpg";

    /**
     * 生成二维码（logo可为空）并保存到 USER_SCAN_CODE_FILE，成功返回true
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm) {
        return QRCodeTool.createQRImage(content, widthPix, heightPix, logoBm, USER_SCAN_CODE_FILE);
    }

    /**
     * 上下拼接两张图（白底，各自水平居中，宽取较宽的一张）；有一张为空时返回另一张
     */
    public static Bitmap newBitmap(Bitmap top, Bitmap bottom) {
        if (top == null || top.isRecycled()) {
            // A null or recycled image counts as missing, and the other argument is returned as
            // given, not copied.
            return bottom;
        }
        if (bottom == null || bottom.isRecycled()) {
            return top;
        }
        // Example: a 600x800 top and a 300x300 bottom give a 600x1100 canvas, with the bottom
        // drawn at x=150, y=800.
        int width = Math.max(top.getWidth(), bottom.getWidth());
        int height = top.getHeight() + bottom.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, (width - top.getWidth()) / 2f, 0, null);
        canvas.drawBitmap(bottom, (width - bottom.getWidth()) / 2f, top.getHeight(), null);
        return result;
    }

    /**
     * 把分享图保存到 USER_GOODS_CODE_FILE（JPEG），成功返回true
     */
    public static boolean setUserScanCodeFile(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // Saved as JPEG at quality 90; the result of QRCodeTool.saveBitmap is returned as is.
        return QRCodeTool.saveBitmap(bitmap, USER_GOODS_CODE_FILE, Bitmap.CompressFormat.JPEG, 90);
    }
}
