/*
 * Describes a delivery driver's profile. It holds identity details, contact details and an address
 * with province, city and area names, a review reason, and two money figures. Accessors pass
 * values straight through, so any relation between fields is kept by whoever fills the object.
 */
package com.evlavik.model.response.memberDriverInfo;

import java.io.Serializable;

/**
 * 配送员信息 响应参数
 */
public class MemberDriverInfoQueryResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 配送员id */
	private String legworkId;

	/** 真实姓名 */
	private String realName;

	/** 身份证号 */
	private String idcardNo;

	/** 身份证照片 */
	private String idcardImg;

	/** 身份证照片完整地址 */
	private String fullIdcardImg;

	/** 电话 */
	private String phone;

	/** 地址 */
	private String addr;

	/** 区县id */
	private String areaid;

	/** 省份名称 */
	private String provinceName;

	/** 城市名称 */
	private String cityName;

	/** 区县名称 */
	private String areaName;

	/** 审核理由 */
	private String reason;

	/** 余额 */
	private Double money;

	/** 本月收入 */
	private Double moneyInMonth;

	public String getLegworkId() {
		return legworkId;
	}

	public void setLegworkId(String legworkId) {
		this.legworkId = legworkId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdcardNo() {
		return idcardNo;
	}

	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}

	public String getIdcardImg() {
		return idcardImg;
	}

	public void setIdcardImg(String idcardImg) {
		this.idcardImg = idcardImg;
	}

	/**
	 * idcardImg and fullIdcardImg are separate Strings; setting one does not update the other.
	 */
	public String getFullIdcardImg() {
		return fullIdcardImg;
	}

	public void setFullIdcardImg(String fullIdcardImg) {
		this.fullIdcardImg = fullIdcardImg;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	/**
	 * areaid is an id, while provinceName, cityName and areaName are display text; nothing here
	 * checks that they match.
	 */
	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * money and moneyInMonth are boxed Doubles, so either reads null when unset. A Double holds
	 * binary fractions, so an amount such as 0.1 is not stored exactly.
	 */
	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public Double getMoneyInMonth() {
		return moneyInMonth;
	}

	public void setMoneyInMonth(Double moneyInMonth) {
		this.moneyInMonth = moneyInMonth;
	}
}
