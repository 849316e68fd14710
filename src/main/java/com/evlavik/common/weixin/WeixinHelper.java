/*
 * Computes the MD5 request signature from a parameter map and the merchant key.
 */
package com.evlavik.common.weixin;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 微信支付签名工具类
 */
public class WeixinHelper {

	/**
	 * 微信支付签名：参数按参数名ASCII码从小到大排序（空值和sign不参与），
	 * 拼成key1=value1&key2=value2&...&key=商户密钥，取MD5并转大写
	 * @param map 参与签名的参数
	 * @param key 商户API密钥
	 * @return 签名
	 */
	public static String getSign(Map<String, Object> map, String key) {
		StringBuilder buffer = new StringBuilder();
		// Copying into a TreeMap sorts keys by String.compareTo, e.g. {nonce_str=ab, appid=wx1}
		// with key K signs "appid=wx1&nonce_str=ab&key=K".
		for (Map.Entry<String, Object> item : new TreeMap<String, Object>(map).entrySet()) {
			// Skipping sign means a map that already holds a signature still produces the same
			// value.
			if (item.getValue() == null || "".equals(item.getValue().toString()) || "sign".equals(item.getKey())) {
				continue;
			}
			buffer.append(item.getKey()).append("=").append(item.getValue()).append("&");
		}
		buffer.append("key=").append(key);
		return DigestUtils.md5Hex(buffer.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
	}
}
