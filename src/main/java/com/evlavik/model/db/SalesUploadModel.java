/*
 * Represents a merchant reported by a salesperson, with location, category, image and review data.
 * It also carries a separate status filter and a paging object, so the same bean can be passed as
 * a list-query parameter. It is a serializable bean whose accessors only read and write fields,
 * with no validation.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;

/**
 * 销售员上报商户信息表实体类
 */
public class SalesUploadModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String salesid;	// 销售员（合作申请）id
	private String memberid;	// 会员id
	private String name;	// 商户名称
	private String phone;	// 联系电话
	private String areaid;	// 区县编码
	private String addr;	// 地址
	/**
	 * lat and lng are boxed Double, so a report without coordinates holds null rather than 0.0.
	 * Any distance calculation must check for null before unboxing.
	 */
	private Double lat;	// 纬度
	private Double lng;	// 经度
	private String catetype;	// 商户分类
	private String imgurl;	// 图片
	private String type;	// 类型
	/**
	 * auditstatus is the stored review state and queryStatus is only a filter, so setting one does
	 * not change the other. Both are strings, and "0" means pending for the stored value.
	 */
	private String auditstatus;	// 审核状态 0待审核
	/**
	 * Deletion is recorded as a string flag, "0" or "1", rather than by removing the object.
	 */
	private String isdeleted;	// 是否删除 0否 1是
	private Date createdate;	// 上报时间
	private String queryStatus;	// 审核状态（查询条件）
	private PaginationBaseObject pagination;	// 分页信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSalesid() {
		return salesid;
	}

	public void setSalesid(String salesid) {
		this.salesid = salesid;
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

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public String getCatetype() {
		return catetype;
	}

	public void setCatetype(String catetype) {
		this.catetype = catetype;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getQueryStatus() {
		return queryStatus;
	}

	public void setQueryStatus(String queryStatus) {
		this.queryStatus = queryStatus;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
