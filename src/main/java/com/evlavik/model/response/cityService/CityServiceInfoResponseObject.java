/*
 * Wraps one service detail record as the payload of a response, alongside the fields inherited
 * from ResponseBaseObject; the record stays null until setRecord is called.
 */
package com.evlavik.model.response.cityService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 城市服务详情 响应对象
 */
public class CityServiceInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 服务详情 */
	private CityServiceInfoResponseParam record;

	public CityServiceInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(CityServiceInfoResponseParam record) {
		this.record = record;
	}
}
