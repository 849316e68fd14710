/*
 * Null-tolerant helpers that turn loosely typed values into strings and numbers, treating the
 * literal text "null" as empty.
 */
package com.evlavik.xiaozhao.comm.utils;

import android.widget.TextView;

/**
 * 字符串、空值处理
 */
public class StringUtils {

    /**
     * 是否为空：null、空白或"null"
     */
    public static boolean isEmpty(String str) {
        // Trims before both checks: "  " and " NULL " both count as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 空值转为""，其他转为字符串
     */
    public static String avoidNull(Object obj) {
        if (obj == null) {
            return "";
        }
        String str = String.valueOf(obj);
        // Exact, case-sensitive match only: "null" becomes "" but "NULL" is kept.
        return "null".equals(str) ? "" : str;
    }

    /**
     * 空值、非数字转为0，其他取double值
     */
    public static double DoubleNull(Object obj) {
        // Covers every Number subtype; " 3.5 " parses to 3.5 after the trim, "abc" gives 0, and
        // null or any other type gives 0.
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        if (obj instanceof String) {
            try {
                return Double.parseDouble(((String) obj).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 空值、非数字转为0，其他取float值
     */
    public static Float FloatavoidNull(Object obj) {
        // The boxed Float is never null, since every branch returns a value.
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }
        if (obj instanceof String) {
            try {
                return Float.parseFloat(((String) obj).trim());
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
        return 0f;
    }

    /**
     * 输入框的内容（去掉首尾空白），控件为空时为""
     */
    public static String getEditString(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }
}
