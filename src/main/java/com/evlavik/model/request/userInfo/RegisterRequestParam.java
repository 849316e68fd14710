/*
 * Registration input: phone, password, verification code, nickname and a referrer's phone number.
 * All are nullable strings stored unchanged; the password field is named passwd and the code field
 * captch. The password is included whenever this object is Java-serialized.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 注册请求参数
 */
public class RegisterRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 手机号 */
	private String phone;

	/** 密码 */
	private String passwd;

	/** 验证码 */
	private String captch;

	/** 昵称 */
	private String nickname;

	/** 推荐人手机号 */
	private String recommendephone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getCaptch() {
		return captch;
	}

	public void setCaptch(String captch) {
		this.captch = captch;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRecommendephone() {
		return recommendephone;
	}

	public void setRecommendephone(String recommendephone) {
		this.recommendephone = recommendephone;
	}
}
