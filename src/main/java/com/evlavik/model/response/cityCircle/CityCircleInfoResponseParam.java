/*
 * Carries the detail of one city circle post: ids, text, author data, counters, images, red packet
 * type and amount, likes, remaining quota and share link. Image entries reuse the SysImg database
 * type directly rather than a separate response type. Counters mix primitives and wrappers:
 * browsenum, commentnum, zanCount and lastNum read 0 when unset, while collectnum and iscollect
 * read null.
 */
package com.evlavik.model.response.cityCircle;

import com.evlavik.model.db.SysImg;

import java.io.Serializable;
import java.util.List;

/**
 * 城市圈详情 响应参数
 */
public class CityCircleInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** ID */
	private String cityCircleid;

	/** 标题 */
	private String title;

	/** 内容 */
	private String content;

	/** 创建时间 */
	private String createdate;

	/** 会员ID */
	private String memberid;

	/** 创建人名字 */
	private String membername;

	/** 用户头像 */
	private String memberimg;

	/** 浏览量 */
	private int browsenum;

	/** 评论数 */
	private int commentnum;

	/** 收藏数 */
	private Integer collectnum;

	/** 是否收藏 1是 0否 */
	private Integer iscollect;

	/** 图片列表 */
	private List<SysImg> imgList;

	/** 红包类型 */
	private String redType;

	/** 红包金额 */
	private float money;

	/** 点赞数量 */
	private int zanCount;

	/** 是否点赞 */
	private String isDz;

	/** 剩余名额 */
	private int lastNum;

	/** 分享链接 */
	private String shareLink;

	public String getCityCircleid() {
		return cityCircleid;
	}

	public void setCityCircleid(String cityCircleid) {
		this.cityCircleid = cityCircleid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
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

	public int getBrowsenum() {
		return browsenum;
	}

	public void setBrowsenum(int browsenum) {
		this.browsenum = browsenum;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}

	/**
	 * collectnum is an Integer, unlike the int counters, so it can be null and needs a check
	 * before unboxing into int.
	 */
	public Integer getCollectnum() {
		return collectnum;
	}

	public void setCollectnum(Integer collectnum) {
		this.collectnum = collectnum;
	}

	/**
	 * iscollect is an Integer 1 or 0, while isDz and the flags in other responses are strings, so
	 * the two kinds cannot be compared the same way.
	 */
	public Integer getIscollect() {
		return iscollect;
	}

	public void setIscollect(Integer iscollect) {
		this.iscollect = iscollect;
	}

	/**
	 * Returns the stored list of SysImg objects itself; null until set.
	 */
	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}

	public String getRedType() {
		return redType;
	}

	public void setRedType(String redType) {
		this.redType = redType;
	}

	/**
	 * money is a primitive float, so unset reads 0.0, and decimal amounts such as 0.1 are not held
	 * exactly.
	 */
	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public int getZanCount() {
		return zanCount;
	}

	public void setZanCount(int zanCount) {
		this.zanCount = zanCount;
	}

	/**
	 * isDz is a string whose values this class does not define.
	 */
	public String getIsDz() {
		return isDz;
	}

	public void setIsDz(String isDz) {
		this.isDz = isDz;
	}

	public int getLastNum() {
		return lastNum;
	}

	public void setLastNum(int lastNum) {
		this.lastNum = lastNum;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}
}
