/*
 * Keeps a pull-to-refresh gesture from taking sideways swipes away from horizontally scrolling
 * children. A gesture counts as sideways once it has moved farther sideways than down and past the
 * touch slop. From then on this layout stops intercepting it, and vertical or undecided moves go
 * to the base refresh handling. The start point and the flag are reset on each DOWN, and the flag
 * again on UP and CANCEL.
 */
package com.evlavik.xiaozhao.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新，横向滑动（里面有ViewPager、横向列表时）不拦截，只处理竖向下拉
 */
public class XRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    /** 本次手势是否是横向滑动 */
    private boolean horizontalDrag;

    public XRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is scaled to screen density, and smaller movements are not yet judged in either
        // direction.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged sideways, every later MOVE of it is left to the
                // children.
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example: with a slop of 24px, moving 30 sideways and 10 down marks the gesture
                // as sideways; moving 20 sideways is still undecided and falls through.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
