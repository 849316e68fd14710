/*
 * Pairs a ServicepageAddResponseParam record with an AlipayResponseParam param in one
 * ResponseBaseObject reply. The two slots are independent: either may be set alone, and each reads
 * null until its setter runs.
 */
package com.evlavik.model.response.servicePage;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.Serializable;

/**
 *  返回对象
 */
public class ServicepageAddResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;
	private ServicepageAddResponseParam record;
	private AlipayResponseParam param;
	public ServicepageAddResponseParam getRecord() {
		return record;
	}
	public void setRecord(ServicepageAddResponseParam record) {
		this.record = record;
	}
	public AlipayResponseParam getParam() {
		return param;
	}
	public void setParam(AlipayResponseParam param) {
		this.param = param;
	}
}
