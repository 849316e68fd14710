/*
 * Wraps a single ServiceInfoResponseParam as record in a ResponseBaseObject reply; it is null
 * until setRecord runs, and the getter returns that same object.
 */
package com.evlavik.model.response.shequService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 *  返回单条数据
 */
public class ServiceInfoResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;
	private ServiceInfoResponseParam record;


	public ServiceInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(ServiceInfoResponseParam record) {
		this.record = record;
	}
}
