/*
 * Ties a system user account to a shop and tracks review of that link through a string status
 * code, a soft-delete flag and a creation time.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统用户与商家账号关联表实体类
 */
public class QcShopManagerrelModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String userid;	// 系统用户id
	private String shopid;	// 商家id
	/**
	 * Status codes are strings; a new object starts with null here, not "0", since the class has
	 * no constructor that sets defaults.
	 */
	private String auditstatus;	// 审核状态 0待审核 1审核通过 2驳回
	private String isdeleted;	// 是否删除 0否 1是
	private Date createdate;	// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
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
