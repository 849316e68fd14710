/*
 * Describes one news item in a list: id, title, publish time, a cover image, an image list and a
 * view count.
 */
package com.evlavik.model.response.newsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表返回参数
 */
public class NewsInfoListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 新闻id */
	private String newsInfoId;

	/** 标题 */
	private String title;

	/** 发布时间 */
	private String createDate;

	/** 封面图片 */
	private String img;

	/** 图片列表 */
	private List<String> imgList;

	/** 浏览次数 */
	private int browserNum;

	public String getNewsInfoId() {
		return newsInfoId;
	}

	public void setNewsInfoId(String newsInfoId) {
		this.newsInfoId = newsInfoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * img and imgList are separate, and the cover is not taken from the list here. setImgList
	 * keeps the given reference, so later changes to that list show through the getter.
	 */
	public List<String> getImgList() {
		return imgList;
	}

	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	/**
	 * browserNum is a primitive int and reads 0 when never set.
	 */
	public int getBrowserNum() {
		return browserNum;
	}

	public void setBrowserNum(int browserNum) {
		this.browserNum = browserNum;
	}
}
