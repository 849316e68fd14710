/*
 * Bundles an ExchangeAddResponseParam record with an AlipayResponseParam payload on top of
 * ResponseBaseObject. Neither field has an initializer, so each is null until its setter runs.
 */
package com.evlavik.model.response.exchange;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.Serializable;

public class ExchangeAddResponseObject extends ResponseBaseObject implements Serializable {
	private static final long serialVersionUID = -447673585014471079L;
	private ExchangeAddResponseParam record;
	/**
	 * Set independently of record, so either one can be present while the other is still null.
	 */
	private AlipayResponseParam param;

	public AlipayResponseParam getParam() {
		return param;
	}

	public void setParam(AlipayResponseParam param) {
		this.param = param;
	}

	public ExchangeAddResponseParam getRecord() {
		return record;
	}

	public void setRecord(ExchangeAddResponseParam record) {
		this.record = record;
	}
}
