/*
 * Carries the editable fields of an existing service page, which recordId locates. Unlike the add
 * request it has no type, category, package or payment fields, so those cannot be changed through
 * this object.
 */
package com.evlavik.model.request.servicePage;

import java.io.Serializable;

/**
 * 服务页修改请求参数
 */
public class ServicepageEditRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 服务页ID */
	private String recordId;

	/** 名称 */
	private String name;

	/** 社区ID */
	private String districtsid;

	/** 区县编码 */
	private String areaCode;

	/** 图片 */
	private String imgurl;

	/** 联系电话 */
	private String phone;

	/** 介绍 */
	private String info;

	/**
	 * recordId selects the page being edited, and the other fields hold its replacement values.
	 * Any value the client did not send stays null.
	 */
	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistrictsid() {
		return districtsid;
	}

	public void setDistrictsid(String districtsid) {
		this.districtsid = districtsid;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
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
}
