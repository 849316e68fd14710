/*
 * Carries everything needed to publish a circle post: type, city and area codes, topic, title,
 * content and attached images. For red-packet posts it also carries the amount, payment method and
 * payment password. Every field is a plain nullable value except the image list, which starts as
 * an empty ArrayList. Accessors read and write fields directly, and the list getter and setter
 * share the caller's list by reference.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.db.SysImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布圈子(帖子)请求参数
 */
public class CityCircleAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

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

	/** 圈子类型 0资讯 1快消 */
	private String circleType;

	/** 区域编号 */
	private String districtsid;

	/** 话题ID */
	private String topicsid;

	/** 是否红包帖 0否 1是 */
	private String redType;

	/** 红包金额 */
	private Float money;

	/** 支付方式 */
	private String paytype;

	/** 支付密码 */
	private String payPwd;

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
	 * Returns the stored list itself, not a copy, so adding to it changes this request's images.
	 * It is empty rather than null unless setImgList was given null.
	 */
	public List<SysImg> getImgList() {
		return imgList;
	}

	/**
	 * Replaces the list reference as given. Passing null discards the default empty list, so
	 * readers must then handle null.
	 */
	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}

	public String getCircleType() {
		return circleType;
	}

	public void setCircleType(String circleType) {
		this.circleType = circleType;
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

	public String getRedType() {
		return redType;
	}

	/**
	 * The red-packet flag is held as a string code, so comparisons must use the text values.
	 */
	public void setRedType(String redType) {
		this.redType = redType;
	}

	/**
	 * The amount is a boxed Float, so null means no amount was set and a value such as 0.1 is held
	 * only approximately.
	 */
	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}
}
