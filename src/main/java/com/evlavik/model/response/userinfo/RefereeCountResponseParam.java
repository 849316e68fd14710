/*
 * Reports referral statistics for a member: the referrer's id, name, phone and image, the same
 * four details for a service provider, and counts of members and shops referred directly. The two
 * parties' fields are set independently, so any of them can be null, while the counts default to
 * 0.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 推荐人统计返回参数
 */
public class RefereeCountResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 推荐人id */
	private String recId;

	/** 推荐人名称 */
	private String recName;

	/** 推荐人手机号 */
	private String recPhone;

	/** 推荐人头像 */
	private String recImg;

	/** 服务商id */
	private String serviceId;

	/** 服务商名称 */
	private String serviceName;

	/** 服务商手机号 */
	private String servicePhone;

	/** 服务商头像 */
	private String serviceImg;

	/** 直推会员数 */
	private int recMemberNum;

	/** 直推店铺数 */
	private int recShopNum;

	public String getRecId() {
		return recId;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public String getRecName() {
		return recName;
	}

	public void setRecName(String recName) {
		this.recName = recName;
	}

	public String getRecPhone() {
		return recPhone;
	}

	public void setRecPhone(String recPhone) {
		this.recPhone = recPhone;
	}

	public String getRecImg() {
		return recImg;
	}

	public void setRecImg(String recImg) {
		this.recImg = recImg;
	}

	/**
	 * The service fields mirror the rec fields one for one, but nothing links their values.
	 */
	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public String getServiceImg() {
		return serviceImg;
	}

	public void setServiceImg(String serviceImg) {
		this.serviceImg = serviceImg;
	}

	/**
	 * recMemberNum and recShopNum are primitive ints, so they can't be null and read 0 when never
	 * set. Because there is no unset state, a real count of 0 looks the same as a missing one.
	 */
	public int getRecMemberNum() {
		return recMemberNum;
	}

	public void setRecMemberNum(int recMemberNum) {
		this.recMemberNum = recMemberNum;
	}

	public int getRecShopNum() {
		return recShopNum;
	}

	public void setRecShopNum(int recShopNum) {
		this.recShopNum = recShopNum;
	}
}
