/*
 * Pairs a phone number with the verification code entered for it, both as unvalidated strings.
 */
package com.evlavik.model.request.message;

import java.io.Serializable;

/**
 * 校验验证码参数
 */
public class CheckMessageParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 手机号 */
	private String phone;

	/** 验证码 */
	private String captcha;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCaptcha() {
		return captcha;
	}

	/**
	 * The code is stored verbatim, so any surrounding spaces remain part of it.
	 */
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
