/*
 * Computes MD5 digests of text encoded in a charset the caller chooses.
 */
package com.evlavik.common.thirdpay.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 第三方支付工具类
 */
public class Util {

	/**
	 * 按指定字符集取字符串的MD5（32位小写十六进制）
	 * @param str 原串
	 * @param charset 字符集，如 GBK、UTF-8
	 */
	public static String stringToMD5(String str, String charset) {
		try {
			return DigestUtils.md5Hex(str.getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name becomes an unchecked IllegalArgumentException instead of a
			// checked exception.
			throw new IllegalArgumentException("不支持的字符集: " + charset, e);
		}
	}
}
