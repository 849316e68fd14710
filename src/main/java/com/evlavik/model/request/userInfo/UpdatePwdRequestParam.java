/*
 * Holds the old and new password strings of a password change request; setters store values as
 * given, including null or empty, and nothing here checks or compares the two.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 修改密码请求参数
 */
public class UpdatePwdRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 原密码 */
	private String oldPwd;

	/** 新密码 */
	private String newPwd;

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
