/*
 * Holds one merchant's application record as a plain mutable bean. Each field has a getter and
 * setter, and there is no validation, default or derived value, so every field stays null until a
 * setter runs.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 商家入驻商城申请表实体类
 */
public class ShopmallApplyModel implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String shopid;	// 商家id
	private String memberid;	// 会员id
	private String name;	// 姓名
	private String phone;	// 联系电话
	private String license_code;	// 营业执照号
	private String license_img;	// 营业执照图片
	private String info;	// 推荐信息
	/**
	 * The codes are kept as text, so checks must use equals on the string. The setter also accepts
	 * any value outside the listed codes unchanged.
	 */
	private String auditstatus;	// 审核状态 0待审核 1通过 2驳回
	private String isdeleted;	// 是否删除 0否 1是
	/**
	 * The getter and setter pass the Date reference itself, so a caller that later mutates that
	 * Date also changes this record.
	 */
	private Date createdate;	// 申请时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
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

	public String getLicense_code() {
		return license_code;
	}

	public void setLicense_code(String license_code) {
		this.license_code = license_code;
	}

	public String getLicense_img() {
		return license_img;
	}

	public void setLicense_img(String license_img) {
		this.license_img = license_img;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getAuditstatus() {
		return auditstatus;
	}

	public void setAuditstatus(String auditstatus) {
		this.auditstatus = auditstatus;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}
