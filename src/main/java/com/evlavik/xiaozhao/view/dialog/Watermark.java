/*
 * Lays repeated, rotated, faint text over a WebView's content. show() removes any earlier
 * watermark layer from the WebView, then adds a plain View child at (0,0) that is full width and
 * as tall as the given height. The child's background is a WatermarkDrawable. The drawable tiles
 * the text across its bounds in staggered rows and skips rows far from the canvas clip, so a long
 * page doesn't draw every row.
 */
package com.evlavik.xiaozhao.view.dialog;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

/**
 * 文字水印：斜着平铺的浅色文字，盖在网页内容上面，随内容一起滚动
 */
public class Watermark {

    /**
     * The tag lets a later show() find and remove the earlier layer, so watermarks don't stack.
     */
    private static final String TAG_WATERMARK = "watermark";

    //水印文字颜色（半透明灰）
    private static final int TEXT_COLOR = Color.parseColor("#33999999");
    //文字大小（sp）
    private static final float TEXT_SIZE = 16;
    //旋转角度
    private static final float ROTATION = -25;

    private static Watermark sInstance;

    private Watermark() {
    }

    /**
     * A lazy singleton; the instance holds no fields, so every caller shares only the constants.
     */
    public static synchronized Watermark getInstance() {
        if (sInstance == null) {
            sInstance = new Watermark();
        }
        return sInstance;
    }

    /**
     * 在网页上显示水印，height为网页内容高度；再次调用时替换之前的水印
     */
    @SuppressWarnings("deprecation")
    public void show(Activity activity, String text, WebView webView, int height) {
        // Nothing is added for a finishing activity or a missing WebView.
        if (activity == null || webView == null || activity.isFinishing()) {
            return;
        }
        View old = webView.findViewWithTag(TAG_WATERMARK);
        if (old != null) {
            webView.removeView(old);
        }
        // A null text becomes empty, and draw() then paints nothing; the size is converted from sp
        // to pixels with the activity's display metrics.
        WatermarkDrawable drawable = new WatermarkDrawable(text == null ? "" : text,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE,
                        activity.getResources().getDisplayMetrics()));
        View layer = new View(activity);
        layer.setTag(TAG_WATERMARK);
        layer.setBackground(drawable);
        //不可点击，触摸交给网页
        layer.setClickable(false);
        layer.setFocusable(false);
        // WebView is an AbsoluteLayout, so the layer sits at x=0, y=0. A negative height is
        // clamped to 0, and then the drawable draws nothing.
        webView.addView(layer, new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, Math.max(0, height), 0, 0));
    }

    /**
     * 平铺的斜文字
     */
    private static class WatermarkDrawable extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String mText;

        WatermarkDrawable(String text, float textSize) {
            mText = text;
            mPaint.setColor(TEXT_COLOR);
            mPaint.setTextSize(textSize);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            if (width <= 0 || height <= 0 || mText.length() == 0) {
                return;
            }
            // Example: with a text size of 48px and a text width of 200px, stepX = 300 + 96 = 396
            // and stepY = 288.
            float textWidth = mPaint.measureText(mText);
            float stepX = textWidth * 1.5f + mPaint.getTextSize() * 2;
            float stepY = mPaint.getTextSize() * 6;
            //只画可见区域附近的行（网页很长时）
            Rect clip = canvas.getClipBounds();
            int row = 0;
            // The first row sits half a step below the top, and rows continue one step past the
            // bottom so partly visible text at the edge is still drawn.
            for (float y = bounds.top + stepY / 2f; y < bounds.bottom + stepY; y += stepY, row++) {
                // Skipped rows still advance row, so the odd/even staggering stays the same while
                // scrolling.
                if (!clip.isEmpty() && (y < clip.top - stepY || y > clip.bottom + stepY)) {
                    continue;
                }
                //奇偶行错开
                float offset = (row % 2) * stepX / 2f;
                // Columns start half a step left of the bounds and end half a step past them, so
                // rotated text reaches both edges.
                for (float x = bounds.left - stepX / 2f + offset; x < bounds.right + stepX / 2f; x += stepX) {
                    canvas.save();
                    // Each text is rotated about its own centre point (x, y) and then drawn
                    // centred on x.
                    canvas.rotate(ROTATION, x, y);
                    canvas.drawText(mText, x - textWidth / 2f, y, mPaint);
                    canvas.restore();
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent because the text color is partly transparent and the space between texts
            // is empty.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
