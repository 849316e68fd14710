/*
 * Converts dp to pixels with the system density, and dims an Activity's window by setting its
 * alpha and toggling FLAG_DIM_BEHIND.
 */
package com.evlavik.xiaozhao.comm.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * 窗口工具：尺寸换算、背景透明度
 */
public class WindowUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5 +
        // 0.5, giving 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置窗口背景透明度（弹窗时变暗，1.0f 恢复）
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Any alpha below 1 turns dimming on, and 1.0 turns it off; setAttributes below is what
        // applies the changed alpha to the window.
        if (alpha < 1.0f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }
}
