/*
 * Does static double and float arithmetic through BigDecimal values built from each number's
 * decimal text, so results follow decimal arithmetic rather than binary floating point. Every
 * arithmetic method treats a null value as zero and a null scale as 0. Division and rounding apply
 * half-up rounding at a given scale, and division rejects a zero divisor and a negative scale with
 * IllegalArgumentException.
 */
package com.evlavik.common;

import java.math.BigDecimal;

public class MathUtil {

	/**
	 * 默认除法运算精度
	 */
	private static final int DEF_DIV_SCALE = 10;

	/**
	 * 这个类不能实例化
	 */
	private MathUtil() {

	}

	/**
	 * 提供精确的加法运算。
	 * 
	 * @param v1
	 *            被加数
	 * @param v2
	 *            加数
	 * @return 两个参数的和
	 */
	public static double add(Double v1, Double v2) {
		v1 = v1 == null ? 0.0 : v1;
		v2 = v2 == null ? 0.0 : v2;

		// Double.toString yields the shortest decimal that maps back to the same double, so 0.1 +
		// 0.2 is added as exactly 0.3 instead of giving 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	public static float addFloat(Float v1, Float v2) {
		v1 = v1 == null ? 0f : v1;
		v2 = v2 == null ? 0f : v2;

		// Float.toString keeps the float's short form, so 0.1f enters as 0.1.
		BigDecimal b1 = new BigDecimal(Float.toString(v1));
		BigDecimal b2 = new BigDecimal(Float.toString(v2));
		return b1.add(b2).floatValue();
	}

	/**
	 * 提供精确的减法运算。
	 * 
	 * @param v1
	 *            被减数
	 * @param v2
	 *            减数
	 * @return 两个参数的差
	 */
	public static double sub(Double v1, Double v2) {
		v1 = v1 == null ? 0.0 : v1;
		v2 = v2 == null ? 0.0 : v2;

		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	public static float subFloat(Float v1, Float v2) {
		v1 = v1 == null ? 0f : v1;
		v2 = v2 == null ? 0f : v2;

		BigDecimal b1 = new BigDecimal(Float.toString(v1));
		BigDecimal b2 = new BigDecimal(Float.toString(v2));
		return b1.subtract(b2).floatValue();
	}

	/**
	 * 获取两个 double 相乘的结果
	 */
	public static double mul(Double v1, Double v2) {
		v1 = v1 == null ? 0.0 : v1;
		v2 = v2 == null ? 0.0 : v2;

		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	public static float mul(Float v1, Float v2) {
		v1 = v1 == null ? 0f : v1;
		v2 = v2 == null ? 0f : v2;

		BigDecimal b1 = new BigDecimal(Float.toString(v1));
		BigDecimal b2 = new BigDecimal(Float.toString(v2));
		return b1.multiply(b2).floatValue();
	}

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时，精确到小数点以后10位，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @return 两个参数的商
	 */
	public static double div(Double v1, Double v2) {
		v1 = v1 == null ? 0.0 : v1;
		v2 = v2 == null ? 0.0 : v2;

		// Nulls are already zero here, so a null divisor reaches the zero check in the
		// three-argument div and throws.
		return div(v1, v2, DEF_DIV_SCALE);
	}

	public static float divFloat(Float v1, Float v2) {
		v1 = v1 == null ? 0f : v1;
		v2 = v2 == null ? 0f : v2;

		return divFloat(v1, v2, DEF_DIV_SCALE);
	}

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @param scale
	 *            表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static double div(Double v1, Double v2, Integer scale) {
		v1 = v1 == null ? 0.0 : v1;
		v2 = v2 == null ? 0.0 : v2;
		scale = scale == null ? 0 : scale;

		// Compared after unboxing, so -0.0 also counts as zero.
		if (v2 == 0) {
			throw new IllegalArgumentException("除数不能为0");
		}
		if (scale < 0) {
			throw new IllegalArgumentException("精确度必须为0或者正整数");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// Half-up at the scale: div(2.0, 3.0, 2) gives 0.67, and div(1.0, 8.0, 2) gives 0.13 from
		// 0.125.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @param scale
	 *            表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static float divFloat(Float v1, Float v2, Integer scale) {
		v1 = v1 == null ? 0f : v1;
		v2 = v2 == null ? 0f : v2;
		scale = scale == null ? 0 : scale;

		if (v2 == 0) {
			throw new IllegalArgumentException("除数不能为0");
		}
		if (scale < 0) {
			throw new IllegalArgumentException("精确度必须为0或者正整数");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 提供精确的小数位四舍五入处理。
	 * 
	 * @param v
	 *            需要四舍五入的数字
	 * @param scale
	 *            小数点后保留几位
	 * @return 四舍五入后的结果
	 */
	public static double round(Double v, Integer scale) {
		v = v == null ? 0.0 : v;
		scale = scale == null ? 0 : scale;
		if (scale < 0) {
			throw new IllegalArgumentException("精确度必须为0或者正整数");
		}

		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		// Dividing by one only applies the scale: round(2.345, 2) gives 2.35, because the decimal
		// text 2.345 is rounded and not the binary double just below it.
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * @Description 保留两位小数
	 */
	public static double formatDouble2Num(Double d) {
		d = d == null ? 0.0 : d;
		// Stays 0.0 when conversion fails, e.g. for NaN or infinite input, whose text BigDecimal
		// rejects; the arithmetic methods above throw NumberFormatException for the same input.
		double result = 0.0;
		try {
			BigDecimal b = new BigDecimal(Double.toString(d));

			result = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

		} catch (Exception e) {

		}

		return result;
	}

	/**
	 * @Description 保留四位小数
	 */
	public static double formatDouble4Num(Double d) {
		d = d == null ? 0.0 : d;
		double result = 0.0;
		try {
			BigDecimal b = new BigDecimal(Double.toString(d));

			result = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();

		} catch (Exception e) {

		}

		return result;
	}
	
	/**
	 * @Description 保留六位小数（直接截断）
	 */
	public static double formatDouble6Num(Double d) {
		d = d == null ? 0.0 : d;
		double result = 0.0;
		try {
			BigDecimal b = new BigDecimal(Double.toString(d));

			// ROUND_DOWN truncates toward zero: 1.2345678 gives 1.234567, and -1.2345678 gives
			// -1.234567.
			result = b.setScale(6, BigDecimal.ROUND_DOWN).doubleValue();

		} catch (Exception e) {

		}

		return result;
	}

	public static int formatIntegerNum(Integer i) {
		if (i == null) {
			return 0;
		} else {
			return i.intValue();
		}
	}

	/**
	 * Prints 10.9, because the operands are subtracted as the decimals 12.2 and 1.3.
	 */
	public static void main(String[] args) {
		double a = MathUtil.sub(12.2, 1.3);
		System.out.println("MathUtil.main()=" + a);
	}

}
