/*
 * Request body for an order query. Its private fields become XML elements when the entity is
 * passed to HttpUtil.sendPost, and toMap supplies the values to sign.
 */
package com.evlavik.common.weixin.entity.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付查询订单 请求实体
 */
public class OrderQueryRequestEntity implements Serializable {

	private static final long serialVersionUID = -6384020791635520147L;

	private String appid;//应用ID
	private String mch_id;//商户号
	private String out_trade_no;//商户订单号
	private String nonce_str;//随机字符串
	private String sign;//签名

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * 转为参与签名的参数Map（不含sign）
	 */
	public Map<String, Object> toMap() {
		// A HashMap has no order, which is fine because WeixinHelper.getSign sorts keys itself.
		// Null values are left in for the signer to skip.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appid", appid);
		map.put("mch_id", mch_id);
		map.put("out_trade_no", out_trade_no);
		map.put("nonce_str", nonce_str);
		return map;
	}
}
