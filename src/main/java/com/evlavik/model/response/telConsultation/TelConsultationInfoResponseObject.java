/*
 * Wraps a single phone consultation detail record, held in record, on top of the inherited
 * ResponseBaseObject fields.
 */
package com.evlavik.model.response.telConsultation;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 电话咨询详情返回对象
 */
public class TelConsultationInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 详情 */
	private TelConsultationInfoResponseParam record;

	/**
	 * Returns null until setRecord is called.
	 */
	public TelConsultationInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(TelConsultationInfoResponseParam record) {
		this.record = record;
	}
}
