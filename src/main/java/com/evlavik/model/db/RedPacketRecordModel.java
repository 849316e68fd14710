/*
 * Describes one red-packet campaign run by a shop, together with its claim records, the small
 * packets it was split into and paging data, so one object can act as a query filter and as a
 * result carrying the nested lists. It is a serializable bean with no behaviour, and its list
 * fields start as null until set.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 商家红包记录表实体类
 */
public class RedPacketRecordModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String shop_id;	// 商家id
	private String member_id;	// 会员id
	private String title;	// 标题
	private Integer num;	// 红包个数
	/**
	 * lestNum counts the packets still unclaimed out of num. For example, num 10 with lestNum 3
	 * means 7 have been taken.
	 */
	private Integer lestNum;	// 剩余个数
	private Long start_time;	// 开抢时间（毫秒）
	/**
	 * state is a String, so compare it with "1" or "2" as text, not as integers.
	 */
	private String state;	// 状态 1进行中 2已结束
	private List<RedPacketUserModel> userList;	// 领取记录
	private List<RedPacketInfoModel> smallList;	// 红包明细
	private PaginationBaseObject pagination;	// 分页信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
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

	public Integer getLestNum() {
		return lestNum;
	}

	public void setLestNum(Integer lestNum) {
		this.lestNum = lestNum;
	}

	public Long getStart_time() {
		return start_time;
	}

	public void setStart_time(Long start_time) {
		this.start_time = start_time;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<RedPacketUserModel> getUserList() {
		return userList;
	}

	public void setUserList(List<RedPacketUserModel> userList) {
		this.userList = userList;
	}

	public List<RedPacketInfoModel> getSmallList() {
		return smallList;
	}

	public void setSmallList(List<RedPacketInfoModel> smallList) {
		this.smallList = smallList;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
