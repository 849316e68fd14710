/*
 * Gathers a courier applicant's name, phone, ID card number, ID card image reference, area code
 * and address as six independent strings for one submission.
 */
package com.evlavik.model.request.memberDriverInfo;

import java.io.Serializable;

/**
 * 配送员资料提交请求参数
 */
public class MemberDriverInfoAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 真实姓名 */
	private String realName;

	/** 电话 */
	private String phone;

	/** 身份证号 */
	private String idcardNo;

	/** 身份证照片 */
	private String idcardImg;

	/** 区域编号 */
	private String areaid;

	/** 地址 */
	private String addr;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIdcardNo() {
		return idcardNo;
	}

	/**
	 * The number is stored as a String, so leading zeros are kept, and its length and checksum are
	 * not validated here.
	 */
	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}

	public String getIdcardImg() {
		return idcardImg;
	}

	/**
	 * The image field holds a single string, whatever reference the caller supplies; nothing here
	 * uploads or fetches it.
	 */
	public void setIdcardImg(String idcardImg) {
		this.idcardImg = idcardImg;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
