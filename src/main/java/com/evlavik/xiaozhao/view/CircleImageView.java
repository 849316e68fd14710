/*
 * Draws the image as a circle. The drawable is turned into a bitmap, scaled to cover the padded
 * content box with the overflow cropped evenly, and painted through a BitmapShader onto a circle
 * whose diameter is the content box's shorter side. The paint and matrix are reused between draws,
 * and ImageView's own drawing is not called.
 */
package com.evlavik.xiaozhao.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像），图片居中裁剪后画成圆
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, contentWidth, contentHeight);
        if (bitmap == null) {
            return;
        }
        // 居中裁剪
        float scale;
        float dx = 0f;
        float dy = 0f;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Compares aspect ratios without dividing: a relatively wider bitmap is fitted to the
        // height and centered horizontally. Example: a 200x100 bitmap in a 100x100 box gives scale
        // 1 and dx -50.
        if (bw * contentHeight > contentWidth * bh) {
            scale = contentHeight / (float) bh;
            dx = (contentWidth - bw * scale) * 0.5f;
        } else {
            scale = contentWidth / (float) bw;
            dy = (contentHeight - bh * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // The padding offset is added after scaling so the image lines up with the content box.
        shaderMatrix.postTranslate(dx + getPaddingLeft(), dy + getPaddingTop());
        // CLAMP would repeat edge pixels, but scaling to cover the box keeps the circle inside the
        // bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        canvas.drawCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f, radius, bitmapPaint);
    }

    /**
     * A BitmapDrawable hands over its bitmap directly; any other drawable is rendered into a new
     * bitmap at its intrinsic size, or at the content size when it has none, as a ColorDrawable
     * does.
     */
    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
