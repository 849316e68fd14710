/*
 * Wraps a list of ServiceParamListResponseParam entries in a ResponseBaseObject reply. The list is
 * stored and returned as the same reference, and it stays null until setData is called.
 */
package com.evlavik.model.response.servicePage;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 *  服务参数表
 */
public class ServiceParamListResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;
	
	private List<ServiceParamListResponseParam> data;

	public List<ServiceParamListResponseParam> getData() {
		return data;
	}
	public void setData(List<ServiceParamListResponseParam> data) {
		this.data = data;
	}
	
}
