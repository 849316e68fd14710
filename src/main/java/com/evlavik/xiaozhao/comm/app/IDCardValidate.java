/*
 * Checks a 15- or 18-character ID number in a fixed order: length, digits in the body, a real
 * birth date, a known two-digit area prefix, and, for 18 characters, the weighted check character.
 * validate_effective returns the input itself when every check passes and a Chinese error message
 * at the first failure. Callers therefore compare the result with the input to tell success from
 * failure. 15-character numbers are read as having a 19xx birth year and carry no check character.
 */
package com.evlavik.xiaozhao.comm.app;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 身份证号码校验（15位、18位）
 */
public class IDCardValidate {

    /** 18位号码前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除11的余数对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /** 省级行政区代码 */
    private static final String[] AREA_CODES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33",
            "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63",
            "64", "65", "71", "81", "82", "91"};

    /**
     * 校验身份证号码：有效时原样返回号码，无效时返回错误说明
     */
    public static String validate_effective(String idcardStr) {
        if (idcardStr == null || (idcardStr.length() != 15 && idcardStr.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        //前17位（15位号码为全部）须为数字
        String body = idcardStr.length() == 18 ? idcardStr.substring(0, 17) : idcardStr;
        if (!isDigits(body)) {
            return idcardStr.length() == 18 ? "身份证号码除最后一位外都应为数字" : "15位身份证号码应全部为数字";
        }
        //出生日期
        String birthday = idcardStr.length() == 18 ? body.substring(6, 14) : "19" + body.substring(6, 12);
        if (!isValidBirthday(birthday)) {
            return "身份证号码中的出生日期无效";
        }
        //地区码
        if (!isValidArea(body.substring(0, 2))) {
            return "身份证号码中的地区编码错误";
        }
        //18位号码的校验码
        if (idcardStr.length() == 18) {
            // Upper-casing lets a lower-case x match the check character X.
            char last = Character.toUpperCase(idcardStr.charAt(17));
            if (last != checkCode(body)) {
                return "身份证号码校验码错误，不是有效的身份证号码";
            }
        }
        return idcardStr;
    }

    private static boolean isDigits(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    //yyyyMMdd：真实存在的日期，1900年以后且不晚于今天
    private static boolean isValidBirthday(String birthday) {
        int year = Integer.parseInt(birthday.substring(0, 4));
        int month = Integer.parseInt(birthday.substring(4, 6));
        int day = Integer.parseInt(birthday.substring(6, 8));
        // Only the lower bound of the day is checked here; the upper bound depends on month and
        // year and is checked against the calendar below.
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        // Built on day 1 so that getActualMaximum gives the month's real length, including leap
        // years, e.g. 29 for February 2000 and 28 for February 1900.
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, 1);
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // The calendar's time is midnight while the current instance carries the time of day, so a
        // birth date of today still passes.
        return !calendar.after(Calendar.getInstance());
    }

    private static boolean isValidArea(String code) {
        for (String area : AREA_CODES) {
            if (area.equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static char checkCode(String body17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body17.charAt(i) - '0') * WEIGHTS[i];
        }
        // e.g. a weighted sum of 189 gives 189 % 11 = 2, which maps to 'X'.
        return CHECK_CODES[sum % 11];
    }
}
