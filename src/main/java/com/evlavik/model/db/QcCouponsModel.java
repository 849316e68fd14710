/*
 * Carries a shop's coupon: its stored terms (value, spending threshold, validity window, issued
 * and remaining counts, soft-delete flag) together with extra fields used as query input and for
 * display. The class holds no logic; every value, including the counts, is set by callers, so
 * nothing here keeps num within totalnum or checks that startdate precedes enddate.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 商家优惠券表实体类
 */
public class QcCouponsModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String shopid;	// 商家id
	private String title;	// 标题
	/**
	 * Remaining count, separate from totalnum and from useNum below; the class does not decrement
	 * it when a coupon is claimed.
	 */
	private Integer num;	// 剩余数量
	private Integer totalnum;	// 发放总数量
	private Float money;	// 优惠金额
	private Float fullmoney;	// 满多少可用
	/**
	 * Dates are kept as strings, so ordering them as text only matches date order when every value
	 * uses the same zero-padded format.
	 */
	private String startdate;	// 有效期开始日期
	private String enddate;	// 有效期结束日期
	private String info;	// 说明
	/**
	 * Flag is a string code, so checks compare against "0" or "1" with equals; a null value
	 * matches neither.
	 */
	private String isdeleted;	// 是否删除 0否 1是
	private Date createdate;	// 创建时间
	/**
	 * From here on the fields sit outside the coupon's own terms: they carry batch ids, filters,
	 * joined names, usage counts and paging for one request.
	 */
	private List<SysImg> imgList;	// 图片列表
	private List<String> idList;	// 批量操作的id列表
	private String isOut;	// 是否已过期（查询条件）
	private String curLoginId;	// 当前登录会员id（查询条件）
	private String shopName;	// 商家名称
	private Integer useNum;	// 已使用数量
	private Integer haveNum;	// 当前会员已领取数量
	/**
	 * If an instance is serialized while pagination or imgList is set, PaginationBaseObject and
	 * SysImg must themselves be Serializable, or Java serialization throws
	 * NotSerializableException.
	 */
	private PaginationBaseObject pagination;	// 分页信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(Integer totalnum) {
		this.totalnum = totalnum;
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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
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

	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}

	public List<String> getIdList() {
		return idList;
	}

	public void setIdList(List<String> idList) {
		this.idList = idList;
	}

	public String getIsOut() {
		return isOut;
	}

	public void setIsOut(String isOut) {
		this.isOut = isOut;
	}

	public String getCurLoginId() {
		return curLoginId;
	}

	public void setCurLoginId(String curLoginId) {
		this.curLoginId = curLoginId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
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

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
