/*
 * Describes one row of a service listing: the row and service ids, the category name, the text,
 * the publisher's name and avatar, and the view and comment counts. It is a plain bean with no
 * logic, and each getter returns exactly what its setter stored.
 */
package com.evlavik.model.response.cityService;

import java.io.Serializable;

/**
 * 城市服务列表 响应参数
 */
public class CityServiceListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 行标识 */
	private String saveid;

	/** 二级服务id */
	private String servicetwoid;

	/** 服务分类名称 */
	private String serviceCateName;

	/** 描述 */
	private String info;

	/** 创建时间 */
	private String createdate;

	/** 发布人名称 */
	private String membername;

	/** 发布人头像 */
	private String memberimg;

	/** 浏览量 */
	private Integer browseNum;

	/** 评论数 */
	private Integer commentNum;

	public String getSaveid() {
		return saveid;
	}

	public void setSaveid(String saveid) {
		this.saveid = saveid;
	}

	public String getServicetwoid() {
		return servicetwoid;
	}

	public void setServicetwoid(String servicetwoid) {
		this.servicetwoid = servicetwoid;
	}

	public String getServiceCateName() {
		return serviceCateName;
	}

	public void setServiceCateName(String serviceCateName) {
		this.serviceCateName = serviceCateName;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * The date is kept as a String, so its format is whatever the filling code wrote; the field is
	 * spelled createdate here but creatdate in the detail param, and the accessor names follow
	 * each spelling.
	 */
	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}

	public String getMemberimg() {
		return memberimg;
	}

	public void setMemberimg(String memberimg) {
		this.memberimg = memberimg;
	}

	/**
	 * browseNum and commentNum are Integer wrappers, so they are null when never set.
	 */
	public Integer getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(Integer browseNum) {
		this.browseNum = browseNum;
	}

	public Integer getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}
}
