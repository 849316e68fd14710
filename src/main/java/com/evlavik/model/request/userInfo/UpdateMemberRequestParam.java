/*
 * Carries profile changes for a member: nickname, avatar, sex, WeChat handle and referrer phone.
 * It has no member id field, so this object does not name which member is changed. Each value is a
 * nullable string, so a request may leave any of them unset.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 修改会员信息请求参数
 */
public class UpdateMemberRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 昵称 */
	private String nickname;

	/** 头像 */
	private String face;

	/** 性别 */
	private String sex;

	/** 微信号 */
	private String weixin;

	/** 推荐人手机号 */
	private String recommendephone;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getRecommendephone() {
		return recommendephone;
	}

	public void setRecommendephone(String recommendephone) {
		this.recommendephone = recommendephone;
	}
}
