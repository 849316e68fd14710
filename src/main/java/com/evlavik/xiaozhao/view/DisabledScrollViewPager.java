/*
 * A ViewPager that ignores all touch, so pages change only from code, for example through
 * setCurrentItem.
 */
package com.evlavik.xiaozhao.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止手势滑动的ViewPager（首页底部导航切换页面用）
 */
public class DisabledScrollViewPager extends ViewPager {

    public DisabledScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the views inside each page.
        return false;
    }
}
