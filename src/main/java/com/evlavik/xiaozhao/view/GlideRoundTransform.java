/*
 * Glide bitmap transformation that centre-crops the image to the requested size and then paints it
 * into a pooled bitmap with rounded corners, the radius given in dp. The dp value alone drives
 * equals, hashCode and the disk cache key, so instances with the same radius share cached results
 * and different radii do not.
 */
package com.evlavik.xiaozhao.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide圆角：先居中裁剪，再切圆角（圆角单位dp）
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Fixed identifier mixed into hashCode and the disk cache key; changing it makes earlier
     * cached transformed images unreachable.
     */
    private static final String ID = "com.evlavik.xiaozhao.view.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radiusDp;
    private final float radius;

    public GlideRoundTransform(int dp) {
        this.radiusDp = dp;
        // dp to px once, using the system density; e.g. 8 dp at density 3.0 gives a 24 px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 with alpha set so the areas cut away at the corners stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader fills the round rect with source pixels; since the rect covers the
        // whole bitmap, only the corners are left empty.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, width, height), radius, radius, paint);
        canvas.setBitmap(null);
        // centerCrop can hand back the input itself; only an intermediate bitmap goes back to the
        // pool, as toTransform stays Glide's to manage.
        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusDp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Radius written as 4 big-endian bytes, so 8 and 16 dp yield different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusDp).array());
    }
}
