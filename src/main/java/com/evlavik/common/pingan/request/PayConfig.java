/*
 * Plain bean of four payment-configuration strings, used as the data of a config request. Each
 * field is null until its setter runs, and nothing is validated; TestDemo, for instance, attaches
 * a new instance and sets only ctt_code, to an empty string.
 */
package com.evlavik.common.pingan.request;

public class PayConfig {
	
  
	// 协议签约请求域
	private String ctt_code;

	// 微信jsapi 支付
	private String jsapi_path;

	// 微信支付subappid
	private String sub_appid;
	
	private String subscribe_appid;
	public String getCtt_code() {
		return ctt_code;
	}

	public void setCtt_code(String ctt_code) {
		this.ctt_code = ctt_code;
	}

	public String getSub_appid() {
		return sub_appid;
	}

	public void setSub_appid(String sub_appid) {
		this.sub_appid = sub_appid;
	}

	public String getJsapi_path() {
		return jsapi_path;
	}

	public void setJsapi_path(String jsapi_path) {
		this.jsapi_path = jsapi_path;
	}

	public String getSubscribe_appid() {
		return subscribe_appid;
	}
	public void setSubscribe_appid(String subscribe_appid) {
		this.subscribe_appid = subscribe_appid;
	}
	
}
