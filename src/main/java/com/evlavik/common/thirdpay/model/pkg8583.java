/*
 * Models a payment message whose fields are named after numbered message fields, and builds both
 * its MAC input and its JSON body from one ordered field list. fields() fixes the order from
 * txcode through field128 and drops null or empty values. toSignStr concatenates the remaining
 * values except field128, and toJson serialises the same map with field128 included. The usable
 * sequence is: set every field except field128, sign toSignStr, store the result in field128, then
 * call toJson.
 */
package com.evlavik.common.thirdpay.model;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import com.alibaba.fastjson.JSON;

/**
 * 第三方支付8583报文（JSON格式）
 * 域名与8583报文域号对应，field128为报文签名（MAC）
 */
public class pkg8583 {

	// 交易码
	private String txcode;

	// 交易日期 yyyyMMdd
	private String txdate;

	// 交易时间 HHmmss
	private String txtime;

	// 版本号
	private String version;

	// 处理码（支付方式）
	private String field003;

	// 交易金额（分）
	private String field004;

	// 流水号/来源
	private String field011;

	// 支付类别
	private String field031;

	// 客户端IP
	private String field035;

	// 跳转地址
	private String field036;

	// 应答码
	private String field039;

	// 商户号
	private String field041;

	// 产品id
	private String field042;

	// 商户订单号
	private String field048;

	// 附加数据（卡信息、授权码等）
	private String field055;

	// 商品描述/短信验证码
	private String field057;

	// 异步通知地址
	private String field060;

	// 平台订单号
	private String field062;

	// 备注
	private String field124;

	// 随机串
	private String field125;

	// 签名（MAC）
	private String field128;

	public void setTxcode(String txcode) {
		this.txcode = txcode;
	}

	public void setTxdate(String txdate) {
		this.txdate = txdate;
	}

	public void setTxtime(String txtime) {
		this.txtime = txtime;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setField003(String field003) {
		this.field003 = field003;
	}

	public void setField004(String field004) {
		this.field004 = field004;
	}

	public void setField011(String field011) {
		this.field011 = field011;
	}

	public void setField031(String field031) {
		this.field031 = field031;
	}

	public void setField035(String field035) {
		this.field035 = field035;
	}

	public void setField036(String field036) {
		this.field036 = field036;
	}

	public void setField039(String field039) {
		this.field039 = field039;
	}

	public void setField041(String field041) {
		this.field041 = field041;
	}

	public void setField042(String field042) {
		this.field042 = field042;
	}

	public void setField048(String field048) {
		this.field048 = field048;
	}

	public void setField055(String field055) {
		this.field055 = field055;
	}

	public void setField057(String field057) {
		this.field057 = field057;
	}

	public void setField060(String field060) {
		this.field060 = field060;
	}

	public void setField062(String field062) {
		this.field062 = field062;
	}

	public void setField124(String field124) {
		this.field124 = field124;
	}

	public void setField125(String field125) {
		this.field125 = field125;
	}

	public void setField128(String field128) {
		this.field128 = field128;
	}

	/**
	 * 按域顺序取报文各域（不含空域）
	 */
	private Map<String, String> fields() {
		// The first pass records every field in message order, nulls included, so the order is
		// defined in exactly one place.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("txcode", txcode);
		map.put("txdate", txdate);
		map.put("txtime", txtime);
		map.put("version", version);
		map.put("field003", field003);
		map.put("field004", field004);
		map.put("field011", field011);
		map.put("field031", field031);
		map.put("field035", field035);
		map.put("field036", field036);
		map.put("field039", field039);
		map.put("field041", field041);
		map.put("field042", field042);
		map.put("field048", field048);
		map.put("field055", field055);
		map.put("field057", field057);
		map.put("field060", field060);
		map.put("field062", field062);
		map.put("field124", field124);
		map.put("field125", field125);
		map.put("field128", field128);
		// The second pass copies only non-empty values. StringUtils.isNotEmpty treats whitespace
		// as content, so " " is kept while null and "" are dropped.
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> item : map.entrySet()) {
			if (StringUtils.isNotEmpty(item.getValue())) {
				result.put(item.getKey(), item.getValue());
			}
		}
		return result;
	}

	/**
	 * 签名原串：按域顺序拼接各非空域的值（不含签名域field128），调用方在其后拼接秘钥做MD5
	 */
	public String toSignStr() {
		StringBuilder buffer = new StringBuilder();
		for (Map.Entry<String, String> item : fields().entrySet()) {
			// The signature field is skipped so the MAC never covers itself. Values are joined
			// with no key names or separators, e.g. txcode "A1", field004 "100" and field048 "X9"
			// with everything else empty give "A1100X9".
			if (!"field128".equals(item.getKey())) {
				buffer.append(item.getValue());
			}
		}
		return buffer.toString();
	}

	/**
	 * 转为请求JSON报文（不含空域）
	 */
	public String toJson() {
		// Uses the same filtered map, so empty fields are left out of the JSON and field128 is
		// included once it is set.
		return JSON.toJSONString(fields());
	}
}
