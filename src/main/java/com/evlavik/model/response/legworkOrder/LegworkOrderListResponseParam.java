/*
 * Carries one order row for a listing. It holds the type and status, goods details, the amount,
 * the receiving member, pickup contact and address, timestamps, and a payment parameter string.
 * Each accessor stores or returns its field unchanged, and no field here is derived from another.
 */
package com.evlavik.model.response.legworkOrder;

import java.io.Serializable;

/**
 * 跑腿订单列表 响应参数
 */
public class LegworkOrderListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单id */
	private String orderId;

	/** 订单类型 */
	private String ordertype;

	/** 订单状态 */
	private String status;

	/** 订单状态名称 */
	private String statusName;

	/** 当前状态时间 */
	private String statusDate;

	/** 物品关键字 */
	private String keyword;

	/** 重量 */
	private String weight;

	/** 距离 */
	private String distance;

	/** 订单金额 */
	private Double totalprice;

	/** 会员id */
	private String memberid;

	/** 收货人 */
	private String memberName;

	/** 收货电话 */
	private String memberphone;

	/** 收货地址 */
	private String memberaddr;

	/** 取货联系人 */
	private String legworkName;

	/** 取货电话 */
	private String legworkPhone;

	/** 取货地址名称 */
	private String legworkAddrName;

	/** 取货地址电话 */
	private String legworkAddrPhone;

	/** 取货地址 */
	private String legworkaddr;

	/** 是否使用取货地址 */
	private String uselegworkaddr;

	/** 下单时间 */
	private String createdate;

	/** 完成时间 */
	private String completedate;

	/** 支付宝支付参数 */
	private String paramStr;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * status and statusName are independent Strings; setting one leaves the other as it was, so
	 * the caller keeps them in step.
	 */
	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * weight and distance are Strings rather than numbers, so any unit handling or numeric parsing
	 * belongs to the code that fills or reads them.
	 */
	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * totalprice is the only numeric field in this row and is a boxed Double, so it reads null
	 * when unset.
	 */
	public Double getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(Double totalprice) {
		this.totalprice = totalprice;
	}

	/**
	 * The member accessors mix casing (getMemberid, getMemberName, getMemberphone, getMemberaddr).
	 * JavaBeans property names come from these method names, so keep them as they are wherever
	 * code relies on the property names.
	 */
	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberphone() {
		return memberphone;
	}

	public void setMemberphone(String memberphone) {
		this.memberphone = memberphone;
	}

	public String getMemberaddr() {
		return memberaddr;
	}

	public void setMemberaddr(String memberaddr) {
		this.memberaddr = memberaddr;
	}

	/**
	 * Pickup data is split into a contact (legworkName, legworkPhone) and an address record
	 * (legworkAddrName, legworkAddrPhone, legworkaddr). uselegworkaddr is a separate String flag
	 * that nothing here reads.
	 */
	public String getLegworkName() {
		return legworkName;
	}

	public void setLegworkName(String legworkName) {
		this.legworkName = legworkName;
	}

	public String getLegworkPhone() {
		return legworkPhone;
	}

	public void setLegworkPhone(String legworkPhone) {
		this.legworkPhone = legworkPhone;
	}

	public String getLegworkAddrName() {
		return legworkAddrName;
	}

	public void setLegworkAddrName(String legworkAddrName) {
		this.legworkAddrName = legworkAddrName;
	}

	public String getLegworkAddrPhone() {
		return legworkAddrPhone;
	}

	public void setLegworkAddrPhone(String legworkAddrPhone) {
		this.legworkAddrPhone = legworkAddrPhone;
	}

	public String getLegworkaddr() {
		return legworkaddr;
	}

	public void setLegworkaddr(String legworkaddr) {
		this.legworkaddr = legworkaddr;
	}

	public String getUselegworkaddr() {
		return uselegworkaddr;
	}

	public void setUselegworkaddr(String uselegworkaddr) {
		this.uselegworkaddr = uselegworkaddr;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getCompletedate() {
		return completedate;
	}

	public void setCompletedate(String completedate) {
		this.completedate = completedate;
	}

	/**
	 * paramStr holds the payment parameters as one opaque String; this class neither builds nor
	 * parses it.
	 */
	public String getParamStr() {
		return paramStr;
	}

	public void setParamStr(String paramStr) {
		this.paramStr = paramStr;
	}
}
