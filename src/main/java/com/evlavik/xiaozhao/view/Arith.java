/*
 * Adds, subtracts and divides doubles through BigDecimal, so decimal inputs combine as written;
 * for example, add(0.1, 0.2) gives 0.3 rather than 0.30000000000000004.
 */
package com.evlavik.xiaozhao.view;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点数运算（避免double直接加减的误差）
 */
public class Arith {

    /** 除法默认精度 */
    private static final int DEF_DIV_SCALE = 10;

    private Arith() {
    }

    /**
     * 加法
     */
    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so 0.1 becomes exactly 0.1 instead of
        // its binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 除法，除不尽时保留10位小数（四舍五入）
     */
    public static double div(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half up at 10 places, for example 1 divided by 3 gives 0.3333333333; a zero
        // divisor throws ArithmeticException.
        return b1.divide(b2, DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
