/*
 * Binds a phone number to an account using a verification code, and also carries the WeChat
 * openid, WeChat handle, nickname and avatar image. All six values are nullable strings stored as
 * given, with no format or presence checks.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 绑定手机号参数
 */
public class BindPhoneParamObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 手机号 */
	private String newPhone;

	/** 验证码 */
	private String captcha;

	/** 微信openid */
	private String openid;

	/** 微信号 */
	private String weixin;

	/** 昵称 */
	private String nickname;

	/** 头像 */
	private String img;

	/**
	 * The phone field is named newPhone here, while the register and forgot-password requests call
	 * it phone.
	 */
	public String getNewPhone() {
		return newPhone;
	}

	public void setNewPhone(String newPhone) {
		this.newPhone = newPhone;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
