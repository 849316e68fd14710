/*
 * Converts dp to pixels by multiplying by the display density and adding 0.5 before truncation,
 * e.g. 10dp at density 1.5 gives 15.
 */
package com.evlavik.xiaozhao.comm.app;

import android.content.Context;

/**
 * 常用换算
 */
public class Utils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
