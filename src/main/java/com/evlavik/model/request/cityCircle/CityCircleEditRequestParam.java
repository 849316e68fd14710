/*
 * Carries an edit to an existing circle post, identified by its post ID, with new type, city and
 * area codes, topic, title, content and image list. Unlike the publish request, it has no circle
 * type and no red-packet payment fields. The image list starts as an empty ArrayList and is shared
 * by reference through its getter and setter.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.db.SysImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑圈子(帖子)请求参数
 */
public class CityCircleEditRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 帖子ID */
	private String cityCircleId;

	/** 帖子类型 */
	private String type;

	/** 城市编号 */
	private String citycode;

	/** 标题 */
	private String title;

	/** 内容 */
	private String content;

	/** 图片列表 */
	private List<SysImg> imgList = new ArrayList<SysImg>();

	/** 区域编号 */
	private String districtsid;

	/** 话题ID */
	private String topicsid;

	public String getCityCircleId() {
		return cityCircleId;
	}

	public void setCityCircleId(String cityCircleId) {
		this.cityCircleId = cityCircleId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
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

	/**
	 * Hands back the stored list itself, so additions or removals by the caller change this
	 * request; it is null only if setImgList was given null.
	 */
	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}

	public String getDistrictsid() {
		return districtsid;
	}

	public void setDistrictsid(String districtsid) {
		this.districtsid = districtsid;
	}

	public String getTopicsid() {
		return topicsid;
	}

	public void setTopicsid(String topicsid) {
		this.topicsid = topicsid;
	}
}
