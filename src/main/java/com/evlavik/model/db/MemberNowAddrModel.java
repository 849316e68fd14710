/*
 * Holds a member's latest position: area code, latitude and longitude, and the record time, plus a
 * distance and the member's nickname, avatar and sex. All of these are plain bean properties, and
 * nothing here computes the distance from the coordinates.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员当前位置表实体类
 */
public class MemberNowAddrModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String memberid;	// 会员id
	private String areaid;	// 区县编码
	/**
	 * Latitude and longitude are separate boxed Doubles; one may be null while the other is set,
	 * so callers must check both.
	 */
	private Double lat;	// 纬度
	private Double lng;	// 经度
	private Date createdate;	// 记录时间
	/**
	 * Only stored here; no method in this class fills it, so it stays null unless a caller sets
	 * it.
	 */
	private Double distance;	// 距离（查询结果）
	/**
	 * Name, avatar and sex are set separately from memberid, and this class does not keep them in
	 * step with it.
	 */
	private String memberName;	// 会员昵称
	private String memberImg;	// 会员头像
	private String memberSex;	// 会员性别

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberImg() {
		return memberImg;
	}

	public void setMemberImg(String memberImg) {
		this.memberImg = memberImg;
	}

	public String getMemberSex() {
		return memberSex;
	}

	public void setMemberSex(String memberSex) {
		this.memberSex = memberSex;
	}
}
