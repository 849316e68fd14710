/*
 * Holds the response sent to the app for a driver withdrawal request. It has two independent
 * parts: Alipay return parameters and a DriverOrderAddResponseParam with the order details. Either
 * can stay null, since only the setters fill them.
 */
package com.evlavik.model.response.driverOrder;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.Serializable;

/**
 * @ClassName: DriverOrderAddResponseObject
 * @Description: 司机提现返回给APP的对象实体
 *
 */
public class DriverOrderAddResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 4931287061186398185L;

 
	/**
	 * @字段说明 支付宝提现返回参数
	 */	
	private AlipayResponseParam param;


	/**
	 * @方法功能说明：返回 支付宝提现返回参数
	 * @return param
	 */
	public AlipayResponseParam getParam() {
		return param;
	}

	/**
	 * @方法功能说明：设置 支付宝提现返回参数
	 * @param 支付宝提现返回参数
	 */
	public void setParam(AlipayResponseParam param) {
		this.param = param;
	}

	/**
	 * Set separately from param, and neither setter touches the other field.
	 */
	private DriverOrderAddResponseParam record;

	public DriverOrderAddResponseParam getRecord() {
		return record;
	}

	public void setRecord(DriverOrderAddResponseParam record) {
		this.record = record;
	}

}
