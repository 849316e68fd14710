/*
 * Returns the display height in pixels from the system resources' display metrics, which need no
 * Context.
 */
package com.evlavik.xiaozhao.comm.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
