/*
 * Carries a phone number, an action code and a channel code for sending a verification code. The
 * codes are strings, and any value is accepted.
 */
package com.evlavik.model.request.message;

import java.io.Serializable;

/**
 * 发送验证码参数
 */
public class SendMessageCodeParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 手机号 */
	private String phone;

	/** 业务类型 0注册 1找回密码 2登录 */
	private String actionType;

	/** 发送方式 0短信 1语音 */
	private String type;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getType() {
		return type;
	}

	/**
	 * Channel and action are separate fields, so for example action "1" with type "1" asks for a
	 * password-recovery code by voice.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
