/*
 * Wraps one publish template record as the response payload, alongside the inherited base fields;
 * record stays null until setRecord is called.
 */
package com.evlavik.model.response.cityService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 城市服务发布模板 响应对象
 */
public class CityServicePublishResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 发布模板 */
	private CityServicePublishResponseParam record;

	public CityServicePublishResponseParam getRecord() {
		return record;
	}

	public void setRecord(CityServicePublishResponseParam record) {
		this.record = record;
	}
}
