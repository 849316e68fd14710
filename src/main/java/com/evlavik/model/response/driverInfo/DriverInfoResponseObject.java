package com.evlavik.model.response.driverInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * @ClassName: DriverInfoResponseObject
 * @Description: 司机信息返回给APP的对象实体
 *
 */
public class DriverInfoResponseObject extends ResponseBaseObject implements Serializable {

	/**
	 * Keep fixed; changing it stops older serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -447673585014471079L;

 
	/**
	 * @字段说明 司机信息
	 */	
	private DriverInfoResponseParam record;
	
	/**
	 * @方法功能说明：返回 司机信息
	 * @return record
	 */
	public DriverInfoResponseParam getRecord() {
		return record;
	}

	/**
	 * @方法功能说明：设置 司机信息
	 * @param 司机信息
	 */
	public void setRecord(DriverInfoResponseParam record) {
		// Null until set; no default record is created.
		this.record = record;
	}
    
}
