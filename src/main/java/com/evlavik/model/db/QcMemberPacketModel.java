/*
 * Records a red packet a member has received, with its amount, a type code, the source object and
 * shop, and display and filter fields for queries. The full constructor builds a new, not-deleted
 * record stamped with the current time, while the empty one leaves every field null for code that
 * fills it through setters.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员领取的红包记录表实体类
 */
public class QcMemberPacketModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String userid;	// 会员id
	private Float money;	// 红包金额
	private String type;	// 类型 0订单现金红包 1商家分享 2帖子分享 3帖子评论
	private String objid;	// 红包池红包id / 城市圈id
	private String shopid;	// 商家id
	private String info;	// 说明
	private String isdeleted;	// 是否删除 0否 1是
	private Date createdate;	// 领取时间
	/**
	 * circleOrShopId, querType, queryDate and limitNum are not set by either constructor; they
	 * hold query input only when a caller sets them.
	 */
	private String circleOrShopId;	// 城市圈或商家id（查询条件）
	private String querType;	// 查询类型（查询条件）
	private String queryDate;	// 查询日期（查询条件）
	private Integer limitNum;	// 查询条数（查询条件）
	private String memberName;	// 会员昵称
	private String memberPhone;	// 会员手机号
	private String memberImg;	// 会员头像
	private String shopName;	// 商家名称
	/**
	 * Shop totals are boxed, so they read null until a query fills them, not zero.
	 */
	private Float shopSendedMoney;	// 商家已发放红包金额
	private Integer shopSendedNum;	// 商家已发放红包个数
	private PaginationBaseObject pagination;	// 分页信息

	/**
	 * Leaves all fields null, including isdeleted and createdate, which the other constructor
	 * sets.
	 */
	public QcMemberPacketModel() {
	}

	/**
	 * Parameter order differs from field order: money comes second and userid third. All
	 * parameters except money are Strings, so swapping two of them still compiles and stores the
	 * values in the wrong fields.
	 */
	public QcMemberPacketModel(String id, Float money, String userid, String objid, String type,
			String shopid, String info) {
		// The id is taken from the caller, not generated here, so callers must supply a unique
		// key.
		this.id = id;
		this.money = money;
		this.userid = userid;
		this.objid = objid;
		this.type = type;
		this.shopid = shopid;
		this.info = info;
		// New records start as not deleted.
		this.isdeleted = "0";
		// The timestamp is the moment of construction, not of any later save, so an object built
		// early and stored late records the earlier time.
		this.createdate = new Date();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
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

	public String getCircleOrShopId() {
		return circleOrShopId;
	}

	public void setCircleOrShopId(String circleOrShopId) {
		this.circleOrShopId = circleOrShopId;
	}

	public String getQuerType() {
		return querType;
	}

	public void setQuerType(String querType) {
		this.querType = querType;
	}

	public String getQueryDate() {
		return queryDate;
	}

	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}

	public Integer getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(Integer limitNum) {
		this.limitNum = limitNum;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public String getMemberImg() {
		return memberImg;
	}

	public void setMemberImg(String memberImg) {
		this.memberImg = memberImg;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public Float getShopSendedMoney() {
		return shopSendedMoney;
	}

	public void setShopSendedMoney(Float shopSendedMoney) {
		this.shopSendedMoney = shopSendedMoney;
	}

	public Integer getShopSendedNum() {
		return shopSendedNum;
	}

	public void setShopSendedNum(Integer shopSendedNum) {
		this.shopSendedNum = shopSendedNum;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
