/*
 * Carries a new coupon's shop, title, description, face value, minimum spend, quantity, validity
 * dates and images. Dates stay as raw strings and amounts as boxed Floats, with no check that the
 * face value is below the minimum spend or that start comes before end.
 */
package com.evlavik.model.request.qcCoupons;

import com.evlavik.model.db.SysImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增优惠券请求参数
 */
public class QcCouponsAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private String shopid;

	/** 标题 */
	private String title;

	/** 说明 */
	private String info;

	/** 面额 */
	private Float money;

	/** 满额可用 */
	private Float fullmoney;

	/** 数量 */
	private Integer num;

	/** 开始日期 */
	private String startdate;

	/** 结束日期 */
	private String enddate;

	/** 图片 */
	private List<SysImg> imgList = new ArrayList<SysImg>();

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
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

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public Float getFullmoney() {
		return fullmoney;
	}

	public void setFullmoney(Float fullmoney) {
		this.fullmoney = fullmoney;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	/**
	 * The list starts as an empty ArrayList, so this returns a non-null list until
	 * setImgList(null) is called. Callers can add images straight to the returned list, which
	 * changes this object's state.
	 */
	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}
}
