/*
 * Holds one topic: its text, image, region ids, author and timestamps. It also carries per-viewer
 * and aggregate values, namely a follow flag, an image count and a participant count. curLoginId
 * and isCollected depend on the viewer, so the same topic can carry different values for different
 * members. The bean computes none of these values and includes pagination settings for use as a
 * filter.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;

/**
 * 话题表实体类
 */
public class TopicModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String title;	// 标题
	private String content;	// 内容
	private String imgurl;	// 图片
	private String type;	// 类型
	/**
	 * areaId, cityId and provinceId are independent strings. Nothing checks that the area lies in
	 * the city or the city in the province.
	 */
	private String areaId;	// 区县编码
	private String cityId;	// 城市id
	private String provinceId;	// 省份id
	private String memberid;	// 发布会员id
	/**
	 * This flag is text, so filters must compare strings. Note that isCollected below uses
	 * different codes, 1 and 2 rather than 0 and 1.
	 */
	private String isdeleted;	// 是否删除 0否 1是
	private Date createdate;	// 创建时间
	/**
	 * editdate is separate from createdate and is not set automatically. Both getters return the
	 * stored Date references.
	 */
	private Date editdate;	// 修改时间
	private String curLoginId;	// 当前登录会员id（查询条件）
	private String isCollected;	// 当前会员是否已关注 1是 2否
	/**
	 * The counts are Integer wrappers, so null means unset, not zero.
	 */
	private Integer imgCount;	// 图片数
	private Integer topicCount;	// 参与人数
	/**
	 * Serializing the bean includes this object, so a non-null value must be Serializable.
	 */
	private PaginationBaseObject pagination;	// 分页信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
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

	public Date getEditdate() {
		return editdate;
	}

	public void setEditdate(Date editdate) {
		this.editdate = editdate;
	}

	public String getCurLoginId() {
		return curLoginId;
	}

	public void setCurLoginId(String curLoginId) {
		this.curLoginId = curLoginId;
	}

	public String getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}

	public Integer getImgCount() {
		return imgCount;
	}

	public void setImgCount(Integer imgCount) {
		this.imgCount = imgCount;
	}

	public Integer getTopicCount() {
		return topicCount;
	}

	public void setTopicCount(Integer topicCount) {
		this.topicCount = topicCount;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
