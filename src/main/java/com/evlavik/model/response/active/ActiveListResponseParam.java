/*
 * Describes one entry of an activity list: ids, entry number, dates, status, images, text, author
 * member fields, hit and vote counts and the viewer's collect flag. It mirrors most of
 * ActiveInfoResponseParam but adds activeNo and leaves out recordId, shareUrl, isVoted, joinCount
 * and isApply, so code mapping one to the other must handle those fields apart. All values are
 * stored and returned unchanged.
 */
package com.evlavik.model.response.active;

import com.evlavik.model.response.file.FileParam;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表 响应参数
 */
public class ActiveListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 活动id */
	private String activeId;

	/** 参与编号 */
	private String activeNo;

	/** 创建时间 */
	private String createDate;

	/** 结束时间 */
	private String endDate;

	/** 状态 1进行中 2已结束 */
	private String status;

	/** 图片列表 */
	private List<FileParam> imgList;

	/** 封面图片 */
	private String imgUrl;

	/** 内容 */
	private String info;

	/** 标题 */
	private String title;

	/** 会员id */
	private String memberId;

	/** 会员头像 */
	private String memberImg;

	/** 会员名称 */
	private String memberName;

	/** 点击量 */
	private String hits;

	/** 票数 */
	private String poll;

	/** 是否收藏 1是 2否 */
	private String isCollected;

	public String getActiveId() {
		return activeId;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	/**
	 * activeNo is a separate string from activeId; nothing here derives one from the other, so
	 * both must be set by whoever fills this object.
	 */
	public String getActiveNo() {
		return activeNo;
	}

	public void setActiveNo(String activeNo) {
		this.activeNo = activeNo;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored list reference itself; it is null until set, and changes made through it
	 * show in this object.
	 */
	public List<FileParam> getImgList() {
		return imgList;
	}

	public void setImgList(List<FileParam> imgList) {
		this.imgList = imgList;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberImg() {
		return memberImg;
	}

	public void setMemberImg(String memberImg) {
		this.memberImg = memberImg;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getPoll() {
		return poll;
	}

	public void setPoll(String poll) {
		this.poll = poll;
	}

	/**
	 * Uses "1" for yes and "2" for no, compared as text, not 1 and 0.
	 */
	public String getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}
}
