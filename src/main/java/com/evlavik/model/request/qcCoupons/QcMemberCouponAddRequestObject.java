/*
 * Request wrapper that holds a member coupon add parameter object in param, read and written
 * through a plain getter and setter.
 */
package com.evlavik.model.request.qcCoupons;

import com.evlavik.model.request.base.RequestBaseObject;

public class QcMemberCouponAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 2155081737339856440L;

	private QcMemberCouponAddRequestParam param;

	public QcMemberCouponAddRequestParam getParam() {
		return param;
	}

	public void setParam(QcMemberCouponAddRequestParam param) {
		this.param = param;
	}
	
}
