/*
 * Holds the response sent to the app after an in-app payment. It adds one IapPayResponseParam
 * record to what ResponseBaseObject carries, and that record stays null until setRecord is called.
 */
package com.evlavik.model.response.driverOrder;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * @ClassName: IapPayResponseObject
 * @Description: 苹果支付返回给APP的对象实体
 *
 */
public class IapPayResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 4931287061186398185L;

 
	/**
	 * @字段说明 苹果支付返回信息
	 */
	private IapPayResponseParam record;
	/**
	 * @方法功能说明：返回苹果支付返回信息
	 * @return record
	 */
	public IapPayResponseParam getRecord() {
		return record;
	}

	/**
	 * @方法功能说明：设置苹果支付返回信息
	 * @param 苹果支付返回信息
	 */
	public void setRecord(IapPayResponseParam record) {
		this.record = record;
	}
    
}
