/*
 * Toggle view drawn entirely in onDraw: a rounded track coloured by state and a white knob at the
 * left end when off or the right end when on. Any click, including performClick from code, flips
 * the state before the registered OnClickListener runs.
 */
package com.evlavik.xiaozhao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关（iOS样式）：点击切换开/关，切换后再回调OnClickListener，回调里用isOpened()取新状态
 */
public class SwitchView extends View {

    private static final int COLOR_ON = Color.parseColor("#4CD864");
    private static final int COLOR_OFF = Color.parseColor("#E3E3E3");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public boolean performClick() {
        // Flipped before super.performClick so the OnClickListener reads the new state.
        opened = !opened;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50 by 30 dp, adjusted by resolveSize to what the parent allows.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float h = bottom - top;
        // Padding leaves no room to draw.
        if (h <= 0 || right <= left) {
            return;
        }
        // Half the height gives fully round ends.
        float r = h / 2f;
        // 底色
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, r, r, paint);
        // 圆钮
        float gap = h * 0.06f;
        // Centre one radius from the chosen end, so the knob sits inside the round cap.
        float cx = opened ? right - r : left + r;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + r, r - gap, paint);
    }
}
