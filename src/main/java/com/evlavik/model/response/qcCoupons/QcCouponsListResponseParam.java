/*
 * Describes one coupon in a list response as a serializable bean: shop, title, amount and
 * threshold, stock counters, validity dates, status flags and an image list. Counts are boxed
 * Integers and amounts boxed Floats, so any of them may be null when unset. This class keeps none
 * of the counters in step with another.
 */
package com.evlavik.model.response.qcCoupons;

import java.io.Serializable;
import java.util.List;

/**
 * 代金券列表返回参数
 */
public class QcCouponsListResponseParam implements Serializable {

	/**
	 * The value is fixed at 1, so Java serialization still reads streams written before a field
	 * was added; changing a field's type makes those old streams fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/** 代金券id */
	private String recordId;

	/** 店铺id */
	private String shopid;

	/** 店铺名称 */
	private String shopName;

	/** 标题 */
	private String title;

	/** 总数量 */
	private Integer totalNum;

	/** 剩余数量 */
	private Integer lastNum;

	/** 已使用数量 */
	private Integer useNum;

	/** 是否已领取 0未领取 */
	private Integer haveNum;

	/** 金额 */
	private Float money;

	/** 满多少可用 */
	private Float fullMoney;

	/** 创建时间 */
	private String createDate;

	/** 开始日期 */
	private String startdate;

	/** 结束日期 */
	private String enddate;

	/** 状态 1已用完 */
	private String status;

	/** 是否过期 0否 1是 */
	private String isOut;

	/** 代金券图片列表 */
	private List<String> imgList;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(Integer totalNum) {
		this.totalNum = totalNum;
	}

	/**
	 * Returned exactly as set. It is never derived from totalNum and useNum, so the caller must
	 * fill all three.
	 */
	public Integer getLastNum() {
		return lastNum;
	}

	public void setLastNum(Integer lastNum) {
		this.lastNum = lastNum;
	}

	public Integer getUseNum() {
		return useNum;
	}

	public void setUseNum(Integer useNum) {
		this.useNum = useNum;
	}

	public Integer getHaveNum() {
		return haveNum;
	}

	public void setHaveNum(Integer haveNum) {
		this.haveNum = haveNum;
	}

	/**
	 * A boxed Float, so unboxing a null here, for example in arithmetic, throws
	 * NullPointerException.
	 */
	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public Float getFullMoney() {
		return fullMoney;
	}

	public void setFullMoney(Float fullMoney) {
		this.fullMoney = fullMoney;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsOut() {
		return isOut;
	}

	public void setIsOut(String isOut) {
		this.isOut = isOut;
	}

	public List<String> getImgList() {
		return imgList;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show up in this
	 * bean and in any serialized form made afterwards.
	 */
	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}
}
