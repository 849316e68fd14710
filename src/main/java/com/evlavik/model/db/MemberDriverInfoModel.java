/*
 * Holds a delivery courier's profile for a member: identity details, ID-card number and image,
 * area code and address, status and rejection reason, account money and monthly income, place
 * names, a deletion flag, the creator and a creation time. All fields are private with plain
 * getters and setters. None of them validates or derives another, so the place names and the area
 * code can disagree if they are set separately.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员跑腿配送员（小哥）信息表实体类
 */
public class MemberDriverInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String memberid;	// 会员id
	private String realname;	// 真实姓名
	private String phone;	// 联系电话
	private String idcardno;	// 身份证号
	private String idcardimg;	// 身份证照片
	private String areaid;	// 所在区县编码
	private String addr;	// 详细地址
	/**
	 * A free String that accepts any code; the reason field is neither cleared nor filled when
	 * this one changes.
	 */
	private String status;	// 状态 0离线 1在线 ...
	private String reason;	// 驳回理由
	/**
	 * Both money fields are boxed Doubles and may be null. They are set independently, so nothing
	 * here keeps the monthly figure within the account total.
	 */
	private Double money;	// 账户金额
	private Double moneyInMonth;	// 本月收入
	/**
	 * These three names sit beside the area code but are not derived from it; they stay null
	 * unless a caller sets them.
	 */
	private String areaName;	// 区县名称
	private String cityName;	// 城市名称
	private String provinceName;	// 省份名称
	private String isdeleted;	// 是否删除 0否 1是
	private String creator;	// 创建人
	/**
	 * The getter returns the stored Date reference, so changing that object elsewhere also changes
	 * this record.
	 */
	private Date createdate;	// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIdcardno() {
		return idcardno;
	}

	public void setIdcardno(String idcardno) {
		this.idcardno = idcardno;
	}

	public String getIdcardimg() {
		return idcardimg;
	}

	public void setIdcardimg(String idcardimg) {
		this.idcardimg = idcardimg;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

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

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}
