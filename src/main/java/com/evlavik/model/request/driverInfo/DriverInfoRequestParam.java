/*
 * Names the driver whose details are requested by a single ID string, held in a serializable bean.
 */
package com.evlavik.model.request.driverInfo;

import java.io.Serializable;

/**
 * 司机详情请求参数
 */
public class DriverInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 司机ID */
	private String driverId;

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
}
