/*
 * Static helpers for display formatting: half-up rounding of Float and Double values to fixed
 * decimal places, null numbers turned into zero, integer cents into yuan, masking of phone and
 * bank card numbers, image URLs built from a folder prefix, string trimming, and random strings
 * and numbers. Every rounding helper goes through decimal, and the Float and Double entry points
 * differ only in the scale they pass and the type they return. One shared Random serves both
 * random helpers.
 */
package com.evlavik.common;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang.StringUtils;

/**
 * 常用格式化工具
 */
public class Constant {

	private static final Random RANDOM = new Random();

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private Constant() {
	}

	/** 转为保留 scale 位小数（四舍五入）的 BigDecimal；null、NaN、无穷返回 null */
	private static BigDecimal decimal(Number n, int scale) {
		// NaN and infinities have no BigDecimal form, so they give null and the callers fall back
		// to the original value.
		if (n == null || Double.isNaN(n.doubleValue()) || Double.isInfinite(n.doubleValue())) {
			return null;
		}
		// Building from toString() rounds the printed decimal rather than the binary value: the
		// double 2.675 becomes 2.68, where new BigDecimal(2.675) would round to 2.67.
		return new BigDecimal(n.toString()).setScale(scale, RoundingMode.HALF_UP);
	}

	/** Float 保留 scale 位小数，null 返回 0 */
	private static float roundFloat(Float f, int scale) {
		BigDecimal b = decimal(f, scale);
		// When decimal gives null, a null input yields 0 and a NaN or infinite input is returned
		// unchanged.
		return b != null ? b.floatValue() : f == null ? 0f : f;
	}

	/** Double 保留 scale 位小数，null 返回 0 */
	private static double roundDouble(Double d, int scale) {
		BigDecimal b = decimal(d, scale);
		return b != null ? b.doubleValue() : d == null ? 0d : d;
	}

	/** Float 保留2位小数，null 返回 0 */
	public static float formatFloat2Num(Float f) {
		return roundFloat(f, 2);
	}

	/** Float 保留4位小数，null 返回 0 */
	public static float formatFloat4Num(Float f) {
		return roundFloat(f, 4);
	}

	/** Double 保留2位小数，null 返回 0 */
	public static double formatDouble2Num(Double d) {
		return roundDouble(d, 2);
	}

	/** Double 保留4位小数，null 返回 0 */
	public static double formatDouble4Num(Double d) {
		return roundDouble(d, 4);
	}

	/** Double 保留6位小数（经纬度），null 返回 0 */
	public static double formatDouble6Num(Double d) {
		return roundDouble(d, 6);
	}

	/** Double 空值转 0 */
	public static double formatDouble(Double d) {
		return d == null ? 0d : d;
	}

	/** Float 转 double 并保留2位小数，null 返回 0 */
	public static double formatFloatToDouble2Num(Float f) {
		BigDecimal b = decimal(f, 2);
		return b != null ? b.doubleValue() : f == null ? 0d : f.doubleValue();
	}

	/** Double 转 float 并保留2位小数，null 返回 0 */
	public static float formatDoubleToFloat2Num(Double d) {
		BigDecimal b = decimal(d, 2);
		return b != null ? b.floatValue() : d == null ? 0f : d.floatValue();
	}

	/** 以分为单位的整数金额转为元（保留2位小数） */
	public static float formatIntToFloat2Num(Integer i) {
		// valueOf(unscaled, 2) moves the decimal point two places left: 12345 cents becomes
		// 123.45.
		return i == null ? 0f : BigDecimal.valueOf(i.longValue(), 2).floatValue();
	}

	/** Integer 空值转 0 */
	public static int formatIntegerNum(Integer i) {
		return i == null ? 0 : i;
	}

	/** Long 空值转 0 */
	public static long formatLongNum(Long l) {
		return l == null ? 0L : l;
	}

	/** 生成指定长度的字母数字随机串 */
	public static String getCharAndNumr(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from the 62 letters and digits in CHARS; length 0
			// gives an empty string.
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	/** 取两数之间的随机数（保留2位小数） */
	public static float getRandomBetween2Num(float min, float max) {
		if (max < min) {
			float t = min;
			min = max;
			max = t;
		}
		// Before rounding the value lies in [min, max); rounding to two places can make it equal
		// max.
		return formatFloat2Num(min + RANDOM.nextFloat() * (max - min));
	}

	/** 手机号中间4位打码，如 138****1234 */
	public static String conventPhone(String phone) {
		if (StringUtils.isBlank(phone)) {
			return "";
		}
		// Below 7 characters the kept first 3 and last 4 would overlap, so the number is returned
		// unmasked.
		if (phone.length() < 7) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** 手机号打码（同 conventPhone） */
	public static String initPhone(String phone) {
		return conventPhone(phone);
	}

	/** 银行卡号打码，仅保留后4位 */
	public static String initBank(String bankCode) {
		if (StringUtils.isBlank(bankCode)) {
			return "";
		}
		String code = bankCode.trim();
		if (code.length() <= 4) {
			return code;
		}
		return "**** **** **** " + code.substring(code.length() - 4);
	}

	/** 图片名拼接为完整路径，空返回 ""，已是完整地址则原样返回 */
	public static String formatImgUrl(String img, String folder) {
		if (StringUtils.isBlank(img)) {
			return "";
		}
		// A null folder, an absolute http or https URL, or a name already starting with the folder
		// is returned as is, so a prefix is never added twice; an empty folder skips only the
		// startsWith check.
		if (folder == null || img.startsWith("http://") || img.startsWith("https://")
				|| (folder.length() > 0 && img.startsWith(folder))) {
			return img;
		}
		return folder + img;
	}

	/** 图片名拼接为完整路径 */
	public static String initImg(String img, String folder) {
		return formatImgUrl(img, folder);
	}

	/** 图片名拼接为完整路径（目录在前） */
	public static String conventImg(String folder, String img) {
		return formatImgUrl(img, folder);
	}

	/** 逗号分隔的图片名转为完整路径列表 */
	public static List<String> formatStringToList(String imgs, String folder) {
		List<String> list = new ArrayList<String>();
		if (StringUtils.isBlank(imgs)) {
			return list;
		}
		// Splits on ASCII commas, full-width commas and semicolons; blank pieces are dropped and
		// the rest trimmed before prefixing.
		for (String img : imgs.split("[,，;]")) {
			if (StringUtils.isNotBlank(img)) {
				list.add(formatImgUrl(img.trim(), folder));
			}
		}
		return list;
	}

	/** 时间字符串截取到分钟，yyyy-MM-dd HH:mm */
	public static String covToMin(String time) {
		if (StringUtils.isBlank(time)) {
			return "";
		}
		// Keeping 16 characters drops the seconds from a yyyy-MM-dd HH:mm:ss string.
		return time.length() > 16 ? time.substring(0, 16) : time;
	}

	/** 截取字符串前 len 位，空返回 "" */
	public static String subStr(String str, int len) throws UnsupportedEncodingException {
		if (str == null) {
			return "";
		}
		return str.length() > len ? str.substring(0, len) : str;
	}
}
