/*
 * Date helpers that format, parse and compare java.util.Date values with SimpleDateFormat
 * patterns, give the current date and time in several fixed layouts, and compute differences in
 * minutes or calendar days. A new SimpleDateFormat is built on each call, so no formatter is
 * shared between threads, except in parse, which uses the one the caller passes. All work uses the
 * JVM default time zone and locale.
 */
package com.evlavik.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/** 日期格式 yyyy-MM-dd */
	private static final String DATE_PATTERN = "yyyy-MM-dd";
	/** 日期时间格式 yyyy-MM-dd HH:mm:ss */
	private static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/** 紧凑日期时间格式 yyyyMMddHHmmss */
	private static final String LONG_TIME_PATTERN = "yyyyMMddHHmmss";

	private DateUtil() {
	}

	/** 按格式格式化日期，null 返回 "" */
	public static String formatDate(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}

	/** 按格式格式化日期（同 formatDate） */
	public static String DateToStr(Date date, String pattern) {
		return formatDate(date, pattern);
	}

	/** 用给定格式解析字符串为日期 */
	public static Date parse(String str, SimpleDateFormat format) throws ParseException {
		return format.parse(str);
	}

	/** 按格式把字符串解析为日期 */
	public static Date fromStringToDate(String pattern, String str) throws ParseException {
		return new SimpleDateFormat(pattern).parse(str);
	}

	/** 解析 yyyy-MM-dd HH:mm:ss（或 yyyy-MM-dd）字符串为日期，失败返回 null */
	public static Date getDateFromString(String str) {
		if (str == null || str.trim().length() == 0) {
			return null;
		}
		String s = str.trim();
		try {
			// Trimmed input longer than 10 characters is parsed as date-time, shorter as a plain
			// date, so yyyy-MM-dd HH:mm lacks seconds and yields null; text after the matched
			// pattern is ignored.
			return new SimpleDateFormat(s.length() > 10 ? DATETIME_PATTERN : DATE_PATTERN).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/** yyyy-MM-dd HH:mm:ss 字符串转毫秒时间戳，无法解析返回当前时间 */
	public static long dateToStamp(String str) {
		Date date = getDateFromString(str);
		// Blank or unparseable input returns the current time, indistinguishable from a real
		// timestamp of now.
		return date == null ? System.currentTimeMillis() : date.getTime();
	}

	/** 当前日期时间 */
	public static Date getCurrentDate() {
		return new Date();
	}

	/** 当前日期，yyyy-MM-dd */
	public static String getCurrDate() {
		return formatDate(new Date(), DATE_PATTERN);
	}

	/** 当前日期时间，yyyy-MM-dd HH:mm:ss */
	public static String getCurrDateTime() {
		return formatDate(new Date(), DATETIME_PATTERN);
	}

	/** 当前日期时间，yyyy-MM-dd HH:mm:ss */
	public static String getNowPlusTime() {
		return getCurrDateTime();
	}

	/** 当前日期时间，yyyyMMddHHmmss */
	public static String getNowLongTime() {
		return formatDate(new Date(), LONG_TIME_PATTERN);
	}

	/** 当前年份，yyyy */
	public static String getNowYear() {
		return formatDate(new Date(), "yyyy");
	}

	/** 当前月份，MM */
	public static String getNowMonth() {
		return formatDate(new Date(), "MM");
	}

	/** 本月第一天，yyyy-MM-dd */
	public static String getNowMonFirstDay() {
		Calendar cal = Calendar.getInstance();
		// Only the day field changes, so the time of day is kept until formatting hides it.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return formatDate(cal.getTime(), DATE_PATTERN);
	}

	/** 本月最后一天，yyyy-MM-dd */
	public static String getNowMonLastDay() {
		Calendar cal = Calendar.getInstance();
		// getActualMaximum follows the current month and year, giving 29 for February in a leap
		// year.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return formatDate(cal.getTime(), DATE_PATTERN);
	}

	/** 格式化为 yyyy-MM-dd HH:mm:ss，null 返回 null */
	public static String getPlusTime(Date date) {
		return date == null ? null : formatDate(date, DATETIME_PATTERN);
	}

	/** 格式化为 yyyy-MM-dd HH:mm:ss，null 返回 "" */
	public static String getPlusTime2(Date date) {
		return formatDate(date, DATETIME_PATTERN);
	}

	/** 格式化为 yyyy-MM-dd，null 返回 "" */
	public static String getDateLong(Date date) {
		return formatDate(date, DATE_PATTERN);
	}

	/** 日期加减天数 */
	public static Date addDay(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		// A null date throws NullPointerException from setTime; month and year roll over as the
		// days are added.
		cal.setTime(date);
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	/** 两个时间相差的分钟数（date1 - date2） */
	public static int date_subtract(Date date1, Date date2) {
		// Integer division truncates toward zero: 90 seconds gives 1, and minus 90 seconds gives
		// -1.
		return (int) ((date1.getTime() - date2.getTime()) / (60 * 1000));
	}

	/** 两个日期相差的自然天数（newDate - oldDate） */
	public static int daysBetweenDates(Date newDate, Date oldDate) {
		Calendar n = Calendar.getInstance();
		n.setTime(newDate);
		Calendar o = Calendar.getInstance();
		o.setTime(oldDate);
		// Adding zone and DST offsets turns UTC millis into local wall-clock millis, so dividing
		// by a day counts local midnights crossed: 23:00 and 01:00 the next day differ by 1.
		long nDay = n.getTimeInMillis() + n.get(Calendar.ZONE_OFFSET) + n.get(Calendar.DST_OFFSET);
		long oDay = o.getTimeInMillis() + o.get(Calendar.ZONE_OFFSET) + o.get(Calendar.DST_OFFSET);
		// floorDiv rounds negative values down, so instants before 1970 still land on the right
		// day.
		return (int) (Math.floorDiv(nDay, 86400000L) - Math.floorDiv(oDay, 86400000L));
	}

	/** 按格式比较两个日期字符串：前者大返回 1，相等 0，前者小 -1；无法解析返回 0 */
	public static int compareDate(String date1, String date2, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			// Any parse failure, including a null argument, is caught and reported as 0, the same
			// result as equal dates.
			return format.parse(date1).compareTo(format.parse(date2));
		} catch (Exception e) {
			return 0;
		}
	}
}
