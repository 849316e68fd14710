/*
 * Holds one service's detail as a mutable bean: counts, the caller's collect flag, a share link
 * and the template field values. Each value is read and written only through its plain getter and
 * setter pair. Nothing is validated or derived, so whoever fills the bean decides every value.
 */
package com.evlavik.model.response.cityService;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务详情 响应参数
 */
public class CityServiceInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 二级服务id */
	private String servicetwoid;

	/** 描述 */
	private String info;

	/** 创建时间 */
	private String creatdate;

	/** 浏览量 */
	private Integer browsenum;

	/** 评论数 */
	private Integer commentnum;

	/** 点赞数 */
	private Integer zannum;

	/** 收藏数 */
	private int collentnum;

	/** 是否收藏 1是 0否 */
	private Integer iscollect;

	/** 分享链接 */
	private String shareLink;

	/** 模板字段列表 */
	private List<CityServiceFieldParam> optionList;

	public String getServicetwoid() {
		return servicetwoid;
	}

	public void setServicetwoid(String servicetwoid) {
		this.servicetwoid = servicetwoid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getCreatdate() {
		return creatdate;
	}

	public void setCreatdate(String creatdate) {
		this.creatdate = creatdate;
	}

	public Integer getBrowsenum() {
		return browsenum;
	}

	public void setBrowsenum(Integer browsenum) {
		this.browsenum = browsenum;
	}

	public Integer getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(Integer commentnum) {
		this.commentnum = commentnum;
	}

	public Integer getZannum() {
		return zannum;
	}

	public void setZannum(Integer zannum) {
		this.zannum = zannum;
	}

	/**
	 * Unlike the other counters, this one is a primitive int, so an unset value reads as 0 rather
	 * than null, and a reader cannot tell "not loaded" from "none".
	 */
	public int getCollentnum() {
		return collentnum;
	}

	public void setCollentnum(int collentnum) {
		this.collentnum = collentnum;
	}

	public Integer getIscollect() {
		return iscollect;
	}

	public void setIscollect(Integer iscollect) {
		this.iscollect = iscollect;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the returned reference
	 * show up in this object.
	 */
	public List<CityServiceFieldParam> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<CityServiceFieldParam> optionList) {
		this.optionList = optionList;
	}
}
