/*
 * Serializable holder for the single status value of an in-app purchase check, read and written
 * through one getter and setter pair.
 */
package com.evlavik.model.response.driverOrder;

import java.io.Serializable;

/**
 * 苹果支付 响应参数
 */
public class IapPayResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 苹果验证状态 0成功 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
