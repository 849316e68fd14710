/*
 * Resets a login password using a phone number, the verification code sent to it and the new
 * password, all nullable strings. The new password is a plain non-transient field, so Java
 * serialization of this object includes it.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 忘记密码参数
 */
public class ForgetPasswordParamObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 手机号 */
	private String phone;

	/** 验证码 */
	private String captcha;

	/** 新密码 */
	private String userPwd;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
}
