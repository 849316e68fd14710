/*
 * Response wrapper that returns the points settings as one AppInfoResponseParam in record,
 * alongside the ResponseBaseObject fields.
 */
package com.evlavik.model.response.appDicInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 积分设置 响应对象
 * 
 *
 */
public class AppInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -8951965461718561997L;

	private AppInfoResponseParam record;

	public AppInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(AppInfoResponseParam record) {
		this.record = record;
	}

}
