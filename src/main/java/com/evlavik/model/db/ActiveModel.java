/*
 * Serializable bean for one activity or entry record that also carries query inputs: sort order,
 * recommendation flag, keyword and paging. One object can therefore hold both row data and search
 * criteria. Every accessor reads or writes its field directly, with no validation, conversion or
 * copying. All fields start null and accept null.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 活动表实体类
 */
public class ActiveModel implements Serializable {

	/**
	 * Fixed at 1, so Java serialization still accepts streams written before fields were added or
	 * removed; fields absent from the stream come back null.
	 */
	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String parentid;	// 父活动id
	private String type;	// 类型 0活动 1参与作品
	private String title;	// 标题
	private String info;	// 内容
	private String imgurl;	// 图片
	/**
	 * Kept apart from imgurl with nothing linking the two, so setting one leaves the other
	 * unchanged.
	 */
	private List<SysImg> imgList;	// 图片列表
	/**
	 * Boxed, so it is null until set, and unboxing it to int would throw NullPointerException.
	 */
	private Integer activeNo;	// 参与编号
	/**
	 * Long rather than long, so an unset count reads as null, not zero.
	 */
	private Long hits;	// 点击量
	private String memberid;	// 用户id
	private String provinceId;	// 省份id
	private String cityId;	// 城市id
	private String areaId;	// 区县id
	/**
	 * Both dates are mutable and stored by reference, so changing a returned Date changes this
	 * bean. No check makes enddate follow startdate.
	 */
	private Date startdate;	// 开始时间
	private Date enddate;	// 结束时间
	private String status;	// 状态
	/**
	 * Flags are Strings, so tests must use equals rather than ==, and null matches no value.
	 */
	private String isdeleted;	// 是否删除
	private Date createdate;	// 创建时间
	private String creator;	// 创建人
	private String sortType;	// 排序方式
	private String isRec;	// 是否推荐
	private String keyword;	// 搜索关键字
	/**
	 * Paging input used only when the bean acts as a query filter; null when not set.
	 */
	private PaginationBaseObject pagination;	// 分页

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * Returns the stored list itself, so callers that add or remove items change this bean's list.
	 */
	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}

	public Integer getActiveNo() {
		return activeNo;
	}

	public void setActiveNo(Integer activeNo) {
		this.activeNo = activeNo;
	}

	public Long getHits() {
		return hits;
	}

	public void setHits(Long hits) {
		this.hits = hits;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public Date getStartdate() {
		return startdate;
	}

	public void setStartdate(Date startdate) {
		this.startdate = startdate;
	}

	public Date getEnddate() {
		return enddate;
	}

	public void setEnddate(Date enddate) {
		this.enddate = enddate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public String getIsRec() {
		return isRec;
	}

	public void setIsRec(String isRec) {
		this.isRec = isRec;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
