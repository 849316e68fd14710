/*
 * Requests a verification code by member ID rather than by phone number, together with an action
 * type and a delivery-channel code.
 */
package com.evlavik.model.request.message;

import java.io.Serializable;

/**
 * 按会员发送验证码参数
 */
public class SendMessageByParamsParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员ID */
	private String memberId;

	/** 业务类型 */
	private String actionType;

	/** 发送方式 0短信 1语音 */
	private String type;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getActionType() {
		return actionType;
	}

	/**
	 * Unlike SendMessageCodeParam, no action codes are listed for this field, and the value is
	 * stored without checks.
	 */
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
