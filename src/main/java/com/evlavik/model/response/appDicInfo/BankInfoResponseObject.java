/*
 * Response wrapper that returns bank card details as one BankInfoResponseParam in record, next to
 * the ResponseBaseObject fields.
 */
package com.evlavik.model.response.appDicInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 银行卡信息 响应对象
 * 
 *
 */
public class BankInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -8951965461718561997L;

	private BankInfoResponseParam record;

	public BankInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(BankInfoResponseParam record) {
		this.record = record;
	}

}
