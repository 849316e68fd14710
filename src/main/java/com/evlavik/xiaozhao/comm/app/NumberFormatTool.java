/*
 * Formats numbers as display strings. Every public method converts its input to a BigDecimal
 * through a toDecimal overload, then renders it with a DecimalFormat pattern that uses US symbols
 * and HALF_UP rounding. Converting through the value's decimal string rather than its binary value
 * makes half-way cases round up as written. NaN, infinities and null all format as zero.
 */
package com.evlavik.xiaozhao.comm.app;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字格式化（金额、距离），小数点固定为"."，四舍五入
 */
public class NumberFormatTool {

    /** 两位小数 */
    private static final String PATTERN_FLOAT = "0.00";
    /** 最多两位小数，去掉末尾的0 */
    private static final String PATTERN_NUMBER = "0.##";
    /** 最多一位小数，去掉末尾的0 */
    private static final String PATTERN_NUMBER1 = "0.#";

    /**
     * 保留两位小数，如 12.5 -> "12.50"
     */
    public static String floatFormat(float value) {
        // Pattern 0.00 has no grouping separator, e.g. 1234567.5 becomes "1234567.50".
        return format(toDecimal(value), PATTERN_FLOAT);
    }

    public static String floatFormat(double value) {
        return format(toDecimal(value), PATTERN_FLOAT);
    }

    /** 空值按0 */
    public static String floatFormat(Number value) {
        return format(toDecimal(value), PATTERN_FLOAT);
    }

    /**
     * 最多两位小数，去掉末尾的0，如 12.50 -> "12.5"，3.0 -> "3"
     */
    public static String numberFormat(float value) {
        return format(toDecimal(value), PATTERN_NUMBER);
    }

    public static String numberFormat(double value) {
        return format(toDecimal(value), PATTERN_NUMBER);
    }

    /** 空值按0 */
    public static String numberFormat(Number value) {
        return format(toDecimal(value), PATTERN_NUMBER);
    }

    /**
     * 最多一位小数，去掉末尾的0，如 12.55 -> "12.6"
     */
    public static String numberFormat1(float value) {
        return format(toDecimal(value), PATTERN_NUMBER1);
    }

    private static String format(BigDecimal value, String pattern) {
        // US symbols keep the decimal point a dot and the digits Latin whatever the device locale;
        // a new DecimalFormat per call means no formatter state is shared between threads.
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // HALF_UP rounds exact halves away from zero, e.g. 2.665 gives 2.67 where DecimalFormat's
        // default HALF_EVEN would give 2.66.
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    //float按其十进制写法取值，避免 2.675f 变成 2.67499...
    private static BigDecimal toDecimal(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return BigDecimal.ZERO;
        }
        // Float.toString yields the shortest decimal that round-trips, so 2.675f formats as 2.68
        // with two decimals.
        return new BigDecimal(Float.toString(value));
    }

    private static BigDecimal toDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return BigDecimal.ZERO;
        }
        // Double.toString gives the same shortest-decimal reading for doubles.
        return new BigDecimal(Double.toString(value));
    }

    private static BigDecimal toDecimal(Number value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        if (value instanceof BigDecimal) {
            // A BigDecimal is used as is, keeping its full precision.
            return (BigDecimal) value;
        }
        // Float is checked before the double fallback, so a boxed float is read through
        // Float.toString instead of being widened to a double with extra binary digits.
        if (value instanceof Float) {
            return toDecimal(value.floatValue());
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            // Integral types convert exactly through long.
            return BigDecimal.valueOf(value.longValue());
        }
        // Other Number types, Double included, go through the double path.
        return toDecimal(value.doubleValue());
    }

    private static BigDecimal toDecimal(String value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
