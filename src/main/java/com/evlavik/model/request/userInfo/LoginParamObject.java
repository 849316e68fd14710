/*
 * Holds login input for the mode named by the type string: a login name or phone, a password, a
 * verification code in the field captch, and a WeChat openid. The class does not enforce which
 * fields a given mode needs, so any unused ones simply stay null.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 登录参数
 */
public class LoginParamObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 登录方式 */
	private String type;

	/** 登录名/手机号 */
	private String loginName;

	/** 密码 */
	private String userPwd;

	/** 验证码 */
	private String captch;

	/** 微信openid */
	private String openid;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getCaptch() {
		return captch;
	}

	public void setCaptch(String captch) {
		this.captch = captch;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
