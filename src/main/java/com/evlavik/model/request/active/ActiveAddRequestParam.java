/*
 * Payload for submitting an entry under an existing activity. parentId links it to that activity,
 * title and info give its text, imgUrl holds a single cover image, and imgList carries further
 * images as FileParam objects. Setters store values as given, including null or an empty list.
 */
package com.evlavik.model.request.active;

import com.evlavik.model.response.file.FileParam;

import java.io.Serializable;
import java.util.List;

/**
 * 发布活动(参与作品)请求参数
 */
public class ActiveAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 所属活动ID */
	private String parentId;

	/** 标题 */
	private String title;

	/** 内容 */
	private String info;

	/** 封面图 */
	private String imgUrl;

	/** 图片列表 */
	private List<FileParam> imgList;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public List<FileParam> getImgList() {
		return imgList;
	}

	public void setImgList(List<FileParam> imgList) {
		this.imgList = imgList;
	}
}
