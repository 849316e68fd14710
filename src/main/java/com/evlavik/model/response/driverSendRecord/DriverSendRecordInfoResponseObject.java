/*
 * Response body for one driver send record: the members inherited from ResponseBaseObject plus a
 * single DriverSendRecordInfoResponseParam, which stays null until setRecord is called.
 */
package com.evlavik.model.response.driverSendRecord;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

public class DriverSendRecordInfoResponseObject extends ResponseBaseObject implements Serializable {
	private static final long serialVersionUID = -447673585014471079L;
	private DriverSendRecordInfoResponseParam record;

	public DriverSendRecordInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(DriverSendRecordInfoResponseParam record) {
		this.record = record;
	}
}
