/*
 * Holds a pay-configuration request and builds its signing parameters. The three plain strings are
 * added only when non-empty, and the nested PayConfig is embedded as a JSON string under data.
 * sign is stored but never written into the map.
 */
package com.evlavik.common.pingan.request;

import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * 平安支付配置请求参数
 */
public class PayConfigRequestParam {

	// 开放平台open_id
	private String open_id;

	// 时间戳
	private String timestamp;

	// 随机串
	private String randStr;

	// 支付配置
	private PayConfig data;

	// 签名
	private String sign;

	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setRandStr(String randStr) {
		this.randStr = randStr;
	}

	public PayConfig getData() {
		return data;
	}

	public void setData(PayConfig data) {
		this.data = data;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * 参与签名的参数（不含sign，不含空值，data为JSON串）
	 */
	public Map<String, String> toMap() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (open_id != null && !"".equals(open_id)) {
			map.put("open_id", open_id);
		}
		if (timestamp != null && !"".equals(timestamp)) {
			map.put("timestamp", timestamp);
		}
		if (randStr != null && !"".equals(randStr)) {
			map.put("randStr", randStr);
		}
		if (data != null) {
			// data goes in as one JSON string value, so the signature covers its exact fastjson
			// text rather than its individual fields.
			map.put("data", JSON.toJSONString(data));
		}
		return map;
	}
}
