/*
 * Cuts a circular image from the centered square of a bitmap. It draws an opaque anti-aliased oval
 * onto a transparent square canvas, then draws the source crop with SRC_IN so that only the pixels
 * inside the oval remain.
 */
package com.evlavik.xiaozhao.comm.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片裁剪
 */
public class CuttingBitmap {

    /**
     * 裁成圆形（取中间的正方形），图片为空时返回null
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The square's side is the shorter edge, centered on the longer one, e.g. 200x100 gives
        // side 100 with left 50 and top 0.
        int side = Math.min(width, height);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF dst = new RectF(0, 0, side, side);
        // Clears to fully transparent, so everything outside the oval stays see-through after
        // SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(dst, paint);
        // SRC_IN keeps source pixels only where the oval was drawn, using the oval's alpha as the
        // mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), dst, paint);
        return output;
    }
}
