/*
 * Request wrapper carrying a coupon delete parameter object in param; the field is null until
 * setParam runs.
 */
package com.evlavik.model.request.qcCoupons;

import com.evlavik.model.request.base.RequestBaseObject;

public class QcCouponsDelRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 2155081737339856440L;

	private QcCouponsDelRequestParam param;

	public QcCouponsDelRequestParam getParam() {
		return param;
	}

	public void setParam(QcCouponsDelRequestParam param) {
		this.param = param;
	}
	

}
