/*
 * Records one coupon held by a member: links to the coupon, member and shop, a copy of the coupon
 * terms, a used or unused status and a soft-delete flag, plus filter, count, name and paging
 * fields for queries. Like the other models it only stores values set by its callers.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员领取的优惠券表实体类
 */
public class QcMemberCouponsModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	/**
	 * The fields title through enddate share names and types with QcCouponsModel, so the terms can
	 * be copied field by field; once copied, later edits to one object do not reach the other.
	 */
	private String couponsid;	// 优惠券id
	private String memberid;	// 会员id
	private String shopid;	// 商家id
	private String title;	// 标题
	private Float money;	// 优惠金额
	private Float fullmoney;	// 满多少可用
	private String startdate;	// 有效期开始日期
	private String enddate;	// 有效期结束日期
	/**
	 * Status is a string code, so a null status counts as neither used nor unused in equals
	 * checks.
	 */
	private String status;	// 状态 0未使用 1已使用
	private String isdeleted;	// 是否删除 0否 1是
	private Date createdate;	// 领取时间
	private String isOut;	// 是否已过期（查询条件）
	/**
	 * num and totalnum have the same names and Integer type as in QcCouponsModel; as boxed values
	 * they read null when a query does not fill them.
	 */
	private Integer num;	// 优惠券剩余数量
	private Integer totalnum;	// 优惠券发放总数量
	private String shopName;	// 商家名称
	private String memberName;	// 会员昵称
	private String memberPhone;	// 会员手机号
	/**
	 * Paging travels inside the entity itself, so the same object type carries both the request's
	 * filters and the row data.
	 */
	private PaginationBaseObject pagination;	// 分页信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCouponsid() {
		return couponsid;
	}

	public void setCouponsid(String couponsid) {
		this.couponsid = couponsid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public Float getFullmoney() {
		return fullmoney;
	}

	public void setFullmoney(Float fullmoney) {
		this.fullmoney = fullmoney;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getIsOut() {
		return isOut;
	}

	public void setIsOut(String isOut) {
		this.isOut = isOut;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(Integer totalnum) {
		this.totalnum = totalnum;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
