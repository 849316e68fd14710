/*
 * Stand-in for AigeStudio's com.aigestudio.wheelpicker.WheelPicker (1.1.x): a scroll-wheel view drawing its data
 * items (String.valueOf each) one per row with the current one in the middle between two lines; the user drags or
 * flings it (or taps a row) and it settles on a row, which becomes the current item and is reported to the
 * OnItemSelectedListener. Also visible row count (odd, 7 by default), wrap-around (cyclic) and choosing the current
 * item in code, as the city picker stand-in uses them.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器
 */
public class WheelPicker extends View {

    private static final int TEXT_COLOR = 0xff888888;
    private static final int SELECTED_TEXT_COLOR = 0xff333333;
    private static final int LINE_COLOR = 0xffdddddd;

    private List mData = new ArrayList();
    private int mVisibleItemCount = 7;
    private boolean isCyclic;
    /** 当前选中项 */
    private int mCurrentItemPosition;
    /** 滚动距离，第i项居中时为 i*mItemHeight */
    private int mScrollOffsetY;
    private final int mItemHeight;
    private final Paint mPaint;
    private final Paint mLinePaint;

    private final Scroller mScroller;
    private VelocityTracker mTracker;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final int mTouchSlop;
    private float mLastY;
    private float mDownY;
    private boolean isClick;
    private boolean isScrolling;

    private OnItemSelectedListener mOnItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        mLinePaint = new Paint();
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(Math.max(1, dp(1)));
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        mItemHeight = (int) (metrics.bottom - metrics.top) + dp(16);
        mScroller = new Scroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        mMinFlingVelocity = conf.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = conf.getScaledMaximumFlingVelocity();
        mTouchSlop = conf.getScaledTouchSlop();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setData(List data) {
        if (data == null) {
            throw new NullPointerException("WheelPicker's data can not be null!");
        }
        mData = data;
        if (mCurrentItemPosition > data.size() - 1) {
            mCurrentItemPosition = Math.max(0, data.size() - 1);
        }
        mScroller.forceFinished(true);
        isScrolling = false;
        mScrollOffsetY = mCurrentItemPosition * mItemHeight;
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mCurrentItemPosition;
    }

    /** 直接选中某项（不回调） */
    public void setSelectedItemPosition(int position) {
        position = Math.min(position, mData.size() - 1);
        position = Math.max(position, 0);
        mScroller.forceFinished(true);
        isScrolling = false;
        mCurrentItemPosition = position;
        mScrollOffsetY = position * mItemHeight;
        invalidate();
    }

    /** 可见项数，偶数时加一 */
    public void setVisibleItemCount(int count) {
        // Counts below 2 become 1 here (0 and 1 both give 1), whereas the library throws an
        // ArithmeticException for them.
        mVisibleItemCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
        invalidate();
    }

    /** 是否循环 */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        for (Object item : mData) {
            textWidth = Math.max(textWidth, (int) mPaint.measureText(String.valueOf(item)));
        }
        int width = textWidth + dp(24) + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * mVisibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mData.size();
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        // 选中区域的分隔线
        canvas.drawLine(getPaddingLeft(), centerY - mItemHeight / 2f, getWidth() - getPaddingRight(),
                centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(getPaddingLeft(), centerY + mItemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + mItemHeight / 2f, mLinePaint);
        if (size == 0) {
            return;
        }
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        int half = mVisibleItemCount / 2 + 1;
        int first = floorDiv(mScrollOffsetY, mItemHeight) - half;
        int last = first + mVisibleItemCount + 2;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (isCyclic) {
                index = floorMod(i, size);
            } else if (i < 0 || i >= size) {
                continue;
            }
            int distance = i * mItemHeight - mScrollOffsetY;
            float y = centerY + distance;
            boolean selected = Math.abs(distance) < mItemHeight / 2;
            mPaint.setColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            // 离中间越远越淡
            float ratio = Math.min(1f, Math.abs(distance) / (float) (mItemHeight * half));
            mPaint.setAlpha((int) (255 * (1f - 0.7f * ratio)));
            canvas.drawText(String.valueOf(mData.get(index)), centerX, y + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = mDownY = event.getY();
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    isClick = false;
                }
                mScrollOffsetY += (int) (mLastY - event.getY());
                mLastY = event.getY();
                clampOffset();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (isClick) {
                    // 点击上下的项时滚到该项
                    int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
                    int target = snap(mScrollOffsetY + (int) (event.getY() - centerY));
                    scrollToOffset(clamp(target));
                } else {
                    mTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        int min = isCyclic ? Integer.MIN_VALUE / 2 : 0;
                        int max = isCyclic ? Integer.MAX_VALUE / 2 : (mData.size() - 1) * mItemHeight;
                        mScroller.fling(0, mScrollOffsetY, 0, -velocity, 0, 0, min, max);
                        mScroller.setFinalY(clamp(snap(mScroller.getFinalY())));
                        isScrolling = true;
                    } else {
                        scrollToOffset(clamp(snap(mScrollOffsetY)));
                    }
                }
                releaseTracker();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                scrollToOffset(clamp(snap(mScrollOffsetY)));
                releaseTracker();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScrollOffsetY = mScroller.getCurrY();
            postInvalidate();
        } else if (isScrolling) {
            isScrolling = false;
            settle();
        }
    }

    private void scrollToOffset(int target) {
        mScroller.startScroll(0, mScrollOffsetY, 0, target - mScrollOffsetY, 250);
        isScrolling = true;
        invalidate();
    }

    /** 停下后确定选中项 */
    private void settle() {
        int size = mData.size();
        if (size == 0) {
            return;
        }
        int position = Math.round(mScrollOffsetY / (float) mItemHeight);
        position = isCyclic ? floorMod(position, size) : Math.max(0, Math.min(size - 1, position));
        mScrollOffsetY = position * mItemHeight;
        invalidate();
        if (position != mCurrentItemPosition) {
            mCurrentItemPosition = position;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
            }
        }
    }

    private int snap(int offset) {
        return Math.round(offset / (float) mItemHeight) * mItemHeight;
    }

    private int clamp(int offset) {
        if (isCyclic) {
            return offset;
        }
        return Math.max(0, Math.min((mData.size() - 1) * mItemHeight, offset));
    }

    private void clampOffset() {
        mScrollOffsetY = clamp(mScrollOffsetY);
    }

    private void releaseTracker() {
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
    }

    private static int floorDiv(int a, int b) {
        int q = a / b;
        return (a % b != 0 && (a < 0) != (b < 0)) ? q - 1 : q;
    }

    private static int floorMod(int a, int b) {
        return a - floorDiv(a, b) * b;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
