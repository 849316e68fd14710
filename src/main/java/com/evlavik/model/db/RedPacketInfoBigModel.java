/*
 * Describes one large red packet tied to an order, shop and member, with its amount in cents, how
 * many small packets it was split into, a creation time in milliseconds and a state, and it can
 * carry the list of RedpackTimeunitBigModel entries linked to it.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.List;

/**
 * 大红包信息表实体类
 * 订单返利生成的大红包，按时间单元拆成小红包
 */
public class RedPacketInfoBigModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String redid;	// 红包编号
	private String orderid;	// 订单id
	private String shopid;	// 商家id
	private String userid;	// 会员id
	private String username;	// 会员昵称
	/**
	 * Stored as whole cents in an Integer, unlike the Float amounts of QcPacketsModel, so 12.34 is
	 * held as 1234 and conversions must multiply or divide by 100.
	 */
	private Integer initmoney;	// 红包金额（分）
	private Integer num;	// 拆出的小红包个数
	/**
	 * A Long of milliseconds rather than a Date, so it compares and sorts as a plain number.
	 */
	private Long createtime;	// 创建时间（毫秒）
	private String state;	// 状态
	private List<RedpackTimeunitBigModel> timeunitBigList;	// 拆分时间单元列表

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRedid() {
		return redid;
	}

	public void setRedid(String redid) {
		this.redid = redid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getInitmoney() {
		return initmoney;
	}

	public void setInitmoney(Integer initmoney) {
		this.initmoney = initmoney;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Long createtime) {
		this.createtime = createtime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<RedpackTimeunitBigModel> getTimeunitBigList() {
		return timeunitBigList;
	}

	public void setTimeunitBigList(List<RedpackTimeunitBigModel> timeunitBigList) {
		this.timeunitBigList = timeunitBigList;
	}
}
