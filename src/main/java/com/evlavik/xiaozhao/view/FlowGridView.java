/*
 * Lays out child views left to right in rows, starting a new row when the next child's width plus
 * margins would pass the usable width, and lets the user pick one tagged child as selected.
 * onMeasure and onLayout apply the same wrap rule to the same margin-inclusive widths, so the
 * measured height matches where children end up; both skip GONE children. Every added child gets a
 * click listener that marks it selected, clears the others and notifies the listener. Children
 * must carry MarginLayoutParams, which the layout-params overrides ensure.
 */
package com.evlavik.xiaozhao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evlavik.model.response.product.SkuResponseParam;

/**
 * 规格（SKU）流式布局：子View按行排列，放不下换行；
 * 点击tag为SkuResponseParam的子View时选中它（其余取消选中）并回调
 */
public class FlowGridView extends ViewGroup {

    /**
     * May be null; clicks then still move the selection but nobody is told.
     */
    private OnItemClickListener onItemClickListener;

    public FlowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Replaces any click listener the child had before it was added; a listener set on the
        // child afterwards replaces this one and disables selection for it.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Children without a SkuResponseParam tag leave the current selection untouched.
                if (!(v.getTag() instanceof SkuResponseParam)) {
                    return;
                }
                // Covers GONE children too, so after a click exactly the clicked view, compared by
                // identity, is selected.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(getChildAt(i) == v);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((SkuResponseParam) v.getTag());
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit and every child lands on one row; otherwise
        // the horizontal padding is taken off the row width.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Zero used space lets each child be as wide as the container minus padding and its
            // own margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 puts a child wider than the row alone on its own row instead of
            // leaving an empty row before it. Example: maxLineWidth 300, children 120, 120, 100:
            // the third gives 340 > 300, so row one is 240 wide and row two starts at 100.
            if (lineWidth > 0 && lineWidth + cw > maxLineWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // Flushes the last row, which the loop never closes; with no visible children both stay 0
        // and only padding counts.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY keeps the given size, AT_MOST takes the widest row plus padding capped by the
        // given size, UNSPECIFIED takes the content width as it is.
        int width = widthMode == MeasureSpec.EXACTLY
                ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in this view's coordinates, matching maxLineWidth when
        // the view got the width it measured.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure, with x at the left padding meaning the row is still
            // empty.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot; rows are top-aligned, so shorter children
            // are not centred in a taller row.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Other params are converted by generateLayoutParams(LayoutParams), which keeps the
        // MarginLayoutParams casts in onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }

    /**
     * 选中规格回调
     */
    public interface OnItemClickListener {
        void onItemClick(SkuResponseParam skuInfo);
    }
}
