/*
 * ViewPager that ignores swipes and changes page without animation. Returning false from both
 * touch methods leaves touches to the pages while the pager never drags; setCurrentItem(int)
 * always jumps straight to the page, though setCurrentItem(int, boolean) still follows its flag.
 */
package com.evlavik.xiaozhao.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager，只能点击切换，切换时没有滑动动画
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
