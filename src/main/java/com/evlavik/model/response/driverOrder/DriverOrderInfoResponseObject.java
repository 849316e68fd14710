package com.evlavik.model.response.driverOrder;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * @ClassName: DriverOrderInfoResponseObject
 * @Description: 提现详情返回给APP的对象实体
 *
 */
public class DriverOrderInfoResponseObject extends ResponseBaseObject implements Serializable {

	/**
	 * Keep fixed; changing it stops older serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -447673585014471079L;

 
	/**
	 * @字段说明 提现详情
	 */	
	private DriverOrderInfoResponseParam record;
	
	/**
	 * @方法功能说明：返回 提现详情
	 * @return record
	 */
	public DriverOrderInfoResponseParam getRecord() {
		return record;
	}

	/**
	 * @方法功能说明：设置 提现详情
	 * @param 提现详情
	 */
	public void setRecord(DriverOrderInfoResponseParam record) {
		// Null until set; the getter returns the stored reference itself.
		this.record = record;
	}
    
}
