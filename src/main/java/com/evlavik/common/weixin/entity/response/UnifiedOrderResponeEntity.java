/*
 * Read-only result of a unified order. XStream, as used by WXConstant.getObjFromXml, writes
 * private fields directly, so only getters exist, and elements missing from the reply stay null.
 */
package com.evlavik.common.weixin.entity.response;

import java.io.Serializable;

/**
 * 微信支付统一下单 响应实体
 */
public class UnifiedOrderResponeEntity implements Serializable {

	private static final long serialVersionUID = 7712093384415618206L;

	private String return_code;//返回状态码 SUCCESS/FAIL
	private String return_msg;//返回信息
	private String result_code;//业务结果 SUCCESS/FAIL
	private String err_code_des;//错误代码描述
	private String prepay_id;//预支付交易会话标识

	public String getReturn_code() {
		return return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}

	public String getResult_code() {
		return result_code;
	}

	public String getErr_code_des() {
		return err_code_des;
	}

	public String getPrepay_id() {
		return prepay_id;
	}
}
