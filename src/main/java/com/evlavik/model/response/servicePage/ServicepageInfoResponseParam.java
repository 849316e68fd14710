/*
 * Carries the full detail of one published service. It holds the type, district and area, contact
 * details, description, payment method, state and time, audit state, amount, category and running
 * state. It is a flat serializable bean in which every field except the boxed Float amount is a
 * String, so any field can be null. No accessor validates or derives anything.
 */
package com.evlavik.model.response.servicePage;

import java.io.Serializable;

/**
 * 服务详情返回参数
 */
public class ServicepageInfoResponseParam implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable after new fields are added; changing a field's
	 * type breaks reading them.
	 */
	private static final long serialVersionUID = 1L;

	/** 服务id */
	private String recordId;

	/** 类型 */
	private String type;

	/** 商圈id */
	private String districtsid;

	/** 商圈名称 */
	private String districtsName;

	/** 区域编码 */
	private String areaCode;

	/** 区域名称 */
	private String areaName;

	/** 图片 */
	private String imgurl;

	/** 名称 */
	private String name;

	/** 电话 */
	private String phone;

	/** 介绍 */
	private String info;

	/** 支付方式 */
	private String payType;

	/** 支付状态 */
	private String payStatus;

	/** 支付时间 */
	private String payDate;

	/** 审核状态 */
	private String auditstatus;

	/** 支付金额 */
	private Float totalmoney;

	/** 分类id */
	private String cateid;

	/** 服务状态 0进行中 1已结束 */
	private String serviceStatus;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The district id and districtsName are set separately. The class does not look one up from
	 * the other, so they can disagree if only one is changed.
	 */
	public String getDistrictsid() {
		return districtsid;
	}

	public void setDistrictsid(String districtsid) {
		this.districtsid = districtsid;
	}

	public String getDistrictsName() {
		return districtsName;
	}

	public void setDistrictsName(String districtsName) {
		this.districtsName = districtsName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * payStatus, payDate and payType are independent fields, and nothing here keeps them
	 * consistent.
	 */
	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getAuditstatus() {
		return auditstatus;
	}

	public void setAuditstatus(String auditstatus) {
		this.auditstatus = auditstatus;
	}

	/**
	 * A boxed Float that is null when unset.
	 */
	public Float getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(Float totalmoney) {
		this.totalmoney = totalmoney;
	}

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	/**
	 * Stored as text with no check against any set of codes.
	 */
	public String getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}
}
