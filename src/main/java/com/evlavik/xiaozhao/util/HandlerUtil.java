/*
 * Runs delayed tasks on the main thread, and cancels them, through one shared Handler.
 */
package com.evlavik.xiaozhao.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler：延时执行、取消
 */
public class HandlerUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 在主线程延时执行
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * 取消还没执行的任务
     */
    public static void remove(Runnable runnable) {
        // Removes only pending posts of this same Runnable instance; one that has already run is
        // unaffected.
        HANDLER.removeCallbacks(runnable);
    }
}
