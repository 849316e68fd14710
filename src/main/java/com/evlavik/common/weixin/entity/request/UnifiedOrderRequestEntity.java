/*
 * Request body for a unified order. Its private fields become XML elements when the entity is
 * passed to HttpUtil.sendPost, and toMap supplies the values to sign. sign must be set from the
 * toMap signature before posting, since the XML carries whatever sign holds at that moment.
 */
package com.evlavik.common.weixin.entity.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付统一下单 请求实体
 */
public class UnifiedOrderRequestEntity implements Serializable {

	private static final long serialVersionUID = 4235617458210372951L;

	private String appid;//应用ID
	private String mch_id;//商户号
	private String nonce_str;//随机字符串
	private String sign;//签名
	private String body;//商品描述
	private String out_trade_no;//商户订单号
	/**
	 * This is a primitive int, so it defaults to 0 and is never null, and XStream always writes it
	 * out.
	 */
	private int total_fee;//总金额，单位为分
	private String fee_type;//货币类型
	private String spbill_create_ip;//终端IP
	private String notify_url;//通知地址
	private String trade_type;//交易类型
	private String product_id;//商品ID
	private String openid;//用户标识

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setTotal_fee(int total_fee) {
		this.total_fee = total_fee;
	}

	public void setFee_type(String fee_type) {
		this.fee_type = fee_type;
	}

	public void setSpbill_create_ip(String spbill_create_ip) {
		this.spbill_create_ip = spbill_create_ip;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	/**
	 * 转为参与签名的参数Map（不含sign）
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appid", appid);
		map.put("mch_id", mch_id);
		map.put("nonce_str", nonce_str);
		map.put("body", body);
		map.put("out_trade_no", out_trade_no);
		// total_fee is autoboxed to Integer, so an unset fee still signs as total_fee=0, while
		// unset string fields are skipped by the signer.
		map.put("total_fee", total_fee);
		map.put("fee_type", fee_type);
		map.put("spbill_create_ip", spbill_create_ip);
		map.put("notify_url", notify_url);
		map.put("trade_type", trade_type);
		map.put("product_id", product_id);
		map.put("openid", openid);
		return map;
	}
}
