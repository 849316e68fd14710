/*
 * Describes a paid directory listing for a service: who published it, where it applies, which
 * package was bought, how far payment and review have gone, and its timestamps. Besides its own
 * columns it holds display names for area, community, category and package, plus a paging object,
 * so it serves as insert data, query filter and list row. The class has accessors only and keeps
 * no rule linking the status codes to their dates.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务黄页表实体类
 */
public class ServicePageModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id is an Integer marked auto-increment, unlike the String ids of most neighbouring beans, so
	 * code that treats ids as strings must convert it. An unsaved bean holds null here.
	 */
	private Integer id;	// 主键（自增）
	private String memberid;	// 发布会员id
	private String name;	// 名称
	private String type;	// 类型
	private String cateid;	// 分类id
	private String districtsid;	// 社区id
	private String areaid;	// 区县编码
	private String imgurl;	// 图片
	private String phone;	// 联系电话
	private String info;	// 介绍
	/**
	 * totalmoney and servicetime are fields of their own beside the package id, so a later change
	 * to the package's price or days does not alter them here.
	 */
	private String serviceparamid;	// 服务套餐id
	/**
	 * totalmoney is a Float, unlike the Integer cent amounts of the red-packet beans, so the two
	 * kinds of amount cannot be compared directly.
	 */
	private Float totalmoney;	// 服务费用
	private Integer servicetime;	// 服务天数
	/**
	 * Payment and review states are string codes. For example, paystatus "1" with paytype "2"
	 * reads as paid from balance. paydate and auditdate are separate fields that the code setters
	 * do not touch.
	 */
	private String paytype;	// 支付方式 1支付宝 2余额
	private String paystatus;	// 支付状态 0待支付 1已支付
	private Date paydate;	// 支付时间
	private String auditstatus;	// 审核状态 0待审核 1通过
	private Date auditdate;	// 审核时间
	/**
	 * isdeleted marks removal with "1" instead of dropping the object.
	 */
	private String isdeleted;	// 是否删除 0否 1是
	private Date createdate;	// 创建时间
	private Date editdate;	// 修改时间
	/**
	 * These four names mirror the ids above for display. Nothing here keeps a name in step with
	 * its id, so changing areaid leaves areaName as it was.
	 */
	private String areaName;	// 区县名称
	private String districtName;	// 社区名称
	private String cateName;	// 分类名称
	private String serviceParamName;	// 服务套餐名称
	private PaginationBaseObject pagination;	// 分页信息

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getDistrictsid() {
		return districtsid;
	}

	public void setDistrictsid(String districtsid) {
		this.districtsid = districtsid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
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

	public String getServiceparamid() {
		return serviceparamid;
	}

	public void setServiceparamid(String serviceparamid) {
		this.serviceparamid = serviceparamid;
	}

	public Float getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(Float totalmoney) {
		this.totalmoney = totalmoney;
	}

	public Integer getServicetime() {
		return servicetime;
	}

	public void setServicetime(Integer servicetime) {
		this.servicetime = servicetime;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public Date getPaydate() {
		return paydate;
	}

	public void setPaydate(Date paydate) {
		this.paydate = paydate;
	}

	public String getAuditstatus() {
		return auditstatus;
	}

	public void setAuditstatus(String auditstatus) {
		this.auditstatus = auditstatus;
	}

	public Date getAuditdate() {
		return auditdate;
	}

	public void setAuditdate(Date auditdate) {
		this.auditdate = auditdate;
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

	public Date getEditdate() {
		return editdate;
	}

	public void setEditdate(Date editdate) {
		this.editdate = editdate;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getServiceParamName() {
		return serviceParamName;
	}

	public void setServiceParamName(String serviceParamName) {
		this.serviceParamName = serviceParamName;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
