/*
 * Gives an MD5 hex digest of a UTF-8 string, and DES encryption whose output and input are Base64
 * text bytes. Both DES methods get their cipher from desCipher, so a round trip needs the same key
 * on both sides.
 */
package com.evlavik.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密工具类
 */
public class EncryptUtil {

	private EncryptUtil() {
	}

	/** MD5 摘要，返回32位小写十六进制串 */
	public static String Md5(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		if (str == null) {
			return null;
		}
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(32);
		for (byte b : digest) {
			// Each byte yields two lowercase hex digits from its high and low nibble, with masking
			// removing sign extension: 0x0A gives "0a", keeping the leading zero.
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}

	/** DES 加密，返回 Base64 编码后的密文字节 */
	public static byte[] encryptDES(byte[] data, String key) throws Exception {
		return Base64.getEncoder().encode(desCipher(Cipher.ENCRYPT_MODE, key).doFinal(data));
	}

	/** DES 解密，入参为 Base64 编码的密文字节 */
	public static byte[] decryptDES(byte[] data, String key) throws Exception {
		// The MIME decoder skips line breaks and other non-Base64 characters, so wrapped input
		// still decodes.
		return desCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(data));
	}

	/** 按密钥（取前8字节）初始化 DES/ECB/PKCS5Padding */
	private static Cipher desCipher(int mode, String key) throws Exception {
		SecretKey secretKey = SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, secretKey);
		return cipher;
	}
}
