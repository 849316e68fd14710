/*
 * Read-only result of an order query. XStream, as used by WXConstant.getObjFromXml, sets private
 * fields directly, so no setters are needed, and elements missing from the reply leave their
 * fields null.
 */
package com.evlavik.common.weixin.entity.response;

import java.io.Serializable;

/**
 * 微信支付查询订单 响应实体
 */
public class OrderQueryResponseEntity implements Serializable {

	private static final long serialVersionUID = -2951760318845570623L;

	private String return_code;//返回状态码 SUCCESS/FAIL
	private String return_msg;//返回信息
	private String result_code;//业务结果 SUCCESS/FAIL
	private String err_code_des;//错误代码描述
	private String trade_state;//交易状态 SUCCESS/REFUND/NOTPAY/CLOSED/REVOKED/USERPAYING/PAYERROR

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

	public String getTrade_state() {
		return trade_state;
	}
}
