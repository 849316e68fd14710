/*
 * Request wrapper that holds a coupon add parameter object in param, stored and returned by
 * reference without validation.
 */
package com.evlavik.model.request.qcCoupons;

import com.evlavik.model.request.base.RequestBaseObject;

public class QcCouponsAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 2155081737339856440L;

	private QcCouponsAddRequestParam param;

	public QcCouponsAddRequestParam getParam() {
		return param;
	}

	public void setParam(QcCouponsAddRequestParam param) {
		this.param = param;
	}
	
}
