/*
 * Request wrapper for a withdrawal application. One WithdrawApplyRequestParam sits in param, and
 * the other request fields come from RequestBaseObject.
 */
package com.evlavik.model.request.withdraw;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 申请提现 请求对象体
 *
 */
public class WithdrawApplyRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -49669223453363277L;

	private WithdrawApplyRequestParam param;

	public WithdrawApplyRequestParam getParam() {
		return param;
	}

	public void setParam(WithdrawApplyRequestParam param) {
		this.param = param;
	}

}
