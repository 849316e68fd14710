/*
 * Holds the values a client needs to start a WeChat app payment. It also builds the map of those
 * values that takes part in signing. Setters fill the fields first, and toMap then copies each
 * non-null value except sign into a new map.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信调起支付参数 响应参数
 */
public class PayOrderResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 应用ID */
	private String appid;

	/** 商户号 */
	private String partnerid;

	/** 预支付交易会话ID */
	private String prepayid;

	/** 扩展字段，签名时字段名为 package */
	private String packageStr;

	/** 随机字符串 */
	private String noncestr;

	/** 时间戳 */
	private String timestamp;

	/** 签名 */
	private String sign;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	/**
	 * package is a reserved word in Java, so the field is named packageStr.
	 */
	public String getPackageStr() {
		return packageStr;
	}

	public void setPackageStr(String packageStr) {
		this.packageStr = packageStr;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * 转为参与签名的参数Map（不含sign，空值不参与）
	 */
	public Map<String, Object> toMap() {
		// A new HashMap is made on each call, so its key order is unspecified; a caller that needs
		// sorted keys must sort them itself.
		Map<String, Object> map = new HashMap<String, Object>();
		putIfNotNull(map, "appid", appid);
		putIfNotNull(map, "partnerid", partnerid);
		putIfNotNull(map, "prepayid", prepayid);
		// The map uses the key package instead of the Java field name.
		putIfNotNull(map, "package", packageStr);
		putIfNotNull(map, "noncestr", noncestr);
		putIfNotNull(map, "timestamp", timestamp);
		return map;
	}

	private static void putIfNotNull(Map<String, Object> map, String key, Object value) {
		// Null values are skipped, so an unset field is left out of the map rather than added with
		// a null value; an empty string is still added.
		if (value != null) {
			map.put(key, value);
		}
	}
}
