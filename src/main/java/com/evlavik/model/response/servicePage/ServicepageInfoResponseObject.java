/*
 * Holds one ServicepageInfoResponseParam as data inside a ResponseBaseObject reply; data is null
 * until setData runs, and getData returns the same object that was stored.
 */
package com.evlavik.model.response.servicePage;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 *  详情
 */
public class ServicepageInfoResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;
	private ServicepageInfoResponseParam data;
	public ServicepageInfoResponseParam getData() {
		return data;
	}
	public void setData(ServicepageInfoResponseParam data) {
		this.data = data;
	}
	
}
