/*
 * Describes a search-history entry: the searched text, a type and hot flag, the member and area it
 * belongs to, a deletion flag and a creation time, along with a limitNum count. It is a plain bean
 * of private fields with matching getters and setters.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 历史搜索表实体类
 */
public class HistorySearchModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String name;	// 搜索内容
	private String type;	// 类型 0商家 1圈子
	private String ishot;	// 是否热门 0否 1是
	private String memberid;	// 会员id
	private String areaid;	// 城市编码
	private String isdeleted;	// 是否删除
	/**
	 * The getter returns the stored Date object itself, so a caller that mutates it changes this
	 * entry's value too.
	 */
	private Date createdate;	// 创建时间
	/**
	 * Boxed Integer and null until set; callers must test for null before using it as an int.
	 */
	private Integer limitNum;	// 查询条数

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getIshot() {
		return ishot;
	}

	public void setIshot(String ishot) {
		this.ishot = ishot;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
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

	public Integer getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(Integer limitNum) {
		this.limitNum = limitNum;
	}
}
