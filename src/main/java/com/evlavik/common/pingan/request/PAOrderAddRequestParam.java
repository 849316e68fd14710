/*
 * Collects the fields of a unified order request and gives two views of them. toMap returns the
 * signing parameters in a fixed insertion order, without sign. toJson adds sign to that same map
 * and serialises it with fastjson. sign must therefore be computed from toMap and set before
 * toJson is called.
 */
package com.evlavik.common.pingan.request;

import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * 平安统一支付下单请求参数
 */
public class PAOrderAddRequestParam {

	// 开放平台open_id
	private String open_id;

	// 时间戳
	private String timestamp;

	// 商户订单号
	private String out_no;

	// 支付方式标签，如 WeixinOL
	private String pmt_tag;

	// 原始金额（分）
	private Integer original_amount;

	// 实付金额（分）
	private Integer trade_amount;

	// 微信支付subappid
	private String sub_appid;

	// 凭证token
	private String token;

	// 签名
	private String sign;

	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setOut_no(String out_no) {
		this.out_no = out_no;
	}

	public void setPmt_tag(String pmt_tag) {
		this.pmt_tag = pmt_tag;
	}

	public void setOriginal_amount(Integer original_amount) {
		this.original_amount = original_amount;
	}

	public void setTrade_amount(Integer trade_amount) {
		this.trade_amount = trade_amount;
	}

	public void setSub_appid(String sub_appid) {
		this.sub_appid = sub_appid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * 参与签名的参数（不含sign，不含空值）
	 */
	public Map<String, String> toMap() {
		// LinkedHashMap keeps the order of the put calls below for anyone iterating the signing
		// parameters.
		Map<String, String> map = new LinkedHashMap<String, String>();
		put(map, "open_id", open_id);
		put(map, "timestamp", timestamp);
		put(map, "out_no", out_no);
		put(map, "pmt_tag", pmt_tag);
		// Integer amounts become decimal strings through toString, e.g. 1500 cents becomes "1500".
		put(map, "original_amount", original_amount);
		put(map, "trade_amount", trade_amount);
		put(map, "sub_appid", sub_appid);
		put(map, "token", token);
		return map;
	}

	/**
	 * 请求JSON报文（含sign）
	 */
	public String toJson() {
		Map<String, String> map = toMap();
		// sign goes in last and is dropped like any other empty value, so an unsigned request
		// simply has no sign key.
		put(map, "sign", sign);
		return JSON.toJSONString(map);
	}

	/**
	 * Skips null values and values whose string form is empty, so an absent field produces no key
	 * rather than a null or empty entry.
	 */
	private static void put(Map<String, String> map, String key, Object val) {
		if (val != null && !"".equals(val.toString())) {
			map.put(key, val.toString());
		}
	}
}
