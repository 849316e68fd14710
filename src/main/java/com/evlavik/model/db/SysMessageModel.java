/*
 * Records one outgoing text message to a phone number, with its verification code and two status
 * flags. Like the other entities, it is a mutable bean whose fields start null, with no checks or
 * logic.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 短信发送记录表实体类
 */
public class SysMessageModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String phone;	// 手机号
	/**
	 * The code is stored as plain text, with no length or format check.
	 */
	private String captcha;	// 验证码
	private String content;	// 短信内容
	/**
	 * status and identitystatus are separate fields, so setting one leaves the other unchanged.
	 * Both are strings compared by text.
	 */
	private String status;	// 验证码状态 0未使用 1已使用
	private String identitystatus;	// 验证状态 0未验证 1已验证
	/**
	 * The Date reference is stored and returned without copying.
	 */
	private Date createdate;	// 发送时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIdentitystatus() {
		return identitystatus;
	}

	public void setIdentitystatus(String identitystatus) {
		this.identitystatus = identitystatus;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}
