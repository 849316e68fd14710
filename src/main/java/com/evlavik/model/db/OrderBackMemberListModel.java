/*
 * Records one money movement for a member, shop or courier, such as a rebate, red packet, wallet
 * payment, refund, points exchange or withdrawal. The nested ObjType enum gives each business type
 * an int key and a label, and objtype holds that key as a String. One constructor copies every
 * core value it is given. The other generates its own ID and current time and also sets the user
 * type, money type and note.
 */
package com.evlavik.model.db;

import com.evlavik.common.DateUtil;

import java.io.Serializable;
import java.util.UUID;

/**
 * 会员（商家、配送员）资金流水表实体类
 * 奖励、红包、钱包、积分的每一笔收支记录
 */
public class OrderBackMemberListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 流水业务类型
	 */
	public enum ObjType {
		/**
		 * Each constant's key equals its ordinal, running from 0 to 20 in declaration order;
		 * inserting a constant mid-list would shift the ordinals but not the keys.
		 */
		ORDER_PAY_RED_PACKET(0, "订单使用红包抵用"),
		MYMONEY_ORDER(1, "钱包支付订单"),
		ORDER_MEMBER_RETURN(2, "消费返利"),
		ORDER_SERVICE_RETURN(3, "服务返利"),
		ORDER_SHOP_POOL_RETURN(4, "商家奖金池返利"),
		ORDER_SHOP_REC_RETURN(5, "推荐商家返利"),
		POOLFULL_RETURN(6, "订单奖励"),
		ORDER_CANCEL_RETURN_PAY_RED_PACKET(7, "取消订单退回红包"),
		ORDER_CANCEL_RETURN_PAY_MONEY(8, "取消订单退回钱包"),
		ORDER_INTEGRAL(9, "积分兑换商品"),
		REDPACKET_RETURN(10, "领取商家红包"),
		REC_RED(11, "领红包"),
		ROB_RED(12, "抢红包"),
		STEAL_RED(13, "偷红包"),
		SHOP_SPLIT_PACKETS(14, "商家红包池拆分红包"),
		WITHDRAW_APPLY(15, "会员提现"),
		WITHDRAW_APPLY_LEGWORK(16, "配送员提现"),
		ORDER_LEGWORK_RED_PACKET(17, "跑腿订单使用红包抵用"),
		ORDER_LEGWORK_DONE_MONEY(18, "跑腿订单完成收入"),
		ORDER_LEGOWORDCANCEL_RETURN_PAY_RED_PACKET(19, "取消跑腿订单退回红包"),
		ORDER_LEGOWORDCANCEL_RETURN_PAY_MONEY(20, "取消跑腿订单退回钱包");

		/**
		 * The key is what objtype holds once converted; for MYMONEY_ORDER,
		 * String.valueOf(getKey()) yields "1". The enum offers no lookup from a key back to its
		 * constant.
		 */
		private int key;
		private String name;

		ObjType(int key, String name) {
			this.key = key;
			this.name = name;
		}

		public int getKey() {
			return key;
		}

		public String getName() {
			return name;
		}
	}

	private String id;	// 主键
	private String shop_id;	// 商家id
	private String order_no;	// 订单号
	private String member_id;	// 会员（商家、配送员）id
	private Double back_money;	// 金额
	private String back_date;	// 发生时间
	private String title;	// 标题
	private String info;	// 说明
	private String type;	// 收支类型 1收入 2支出
	private String objid;	// 业务对象id
	/**
	 * Because this is a String, comparing it with an ObjType key needs a conversion;
	 * "1".equals(Integer.valueOf(1)) is false.
	 */
	private String objtype;	// 业务类型，见ObjType
	private String usertype;	// 用户类型 0会员 1商家 4配送员
	private String moneytype;	// 资金类型 0钱包 1红包 2积分
	/**
	 * These joined names and the three totals below are never set by either constructor and stay
	 * null unless a setter fills them.
	 */
	private String shopname;	// 商家名称（查询结果）
	private String nickname;	// 会员昵称（查询结果）
	private String mimg;	// 会员头像（查询结果）
	private String bankno;	// 提现银行卡号（查询结果）
	private Double totalMoney;	// 累计收入金额（统计结果）
	private Double withdrawMoney;	// 已提现金额（统计结果）
	private Double failMoney;	// 已失效红包金额（统计结果）

	/**
	 * Leaves every field null; values come only through setters.
	 */
	public OrderBackMemberListModel() {
	}

	/**
	 * Takes the ID and date from the caller and leaves usertype, moneytype and info null.
	 */
	public OrderBackMemberListModel(String id, String shop_id, String order_no, String back_date,
			String member_id, double back_money, String title, String type, String objid, String objtype) {
		this.id = id;
		this.shop_id = shop_id;
		this.order_no = order_no;
		this.back_date = back_date;
		this.member_id = member_id;
		// The primitive double is boxed here, so a record built by either constructor never has a
		// null amount.
		this.back_money = back_money;
		this.title = title;
		this.type = type;
		this.objid = objid;
		this.objtype = objtype;
	}

	/**
	 * Builds a new record without accepting an ID or date; it creates both itself and also fills
	 * usertype, moneytype and info.
	 */
	public OrderBackMemberListModel(String shop_id, String order_no, String member_id, double back_money,
			String title, String type, String objid, String objtype, String usertype, String moneytype,
			String info) {
		// A random UUID gives each record a distinct ID without any database lookup.
		this.id = UUID.randomUUID().toString();
		// The time is taken when the object is constructed, so a record built early and saved
		// later keeps the construction moment, not the save moment.
		this.back_date = DateUtil.getNowPlusTime();
		this.shop_id = shop_id;
		this.order_no = order_no;
		this.member_id = member_id;
		this.back_money = back_money;
		this.title = title;
		this.type = type;
		this.objid = objid;
		this.objtype = objtype;
		this.usertype = usertype;
		this.moneytype = moneytype;
		this.info = info;
	}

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

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public Double getBack_money() {
		return back_money;
	}

	public void setBack_money(Double back_money) {
		this.back_money = back_money;
	}

	public String getBack_date() {
		return back_date;
	}

	public void setBack_date(String back_date) {
		this.back_date = back_date;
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

	public String getObjtype() {
		return objtype;
	}

	public void setObjtype(String objtype) {
		this.objtype = objtype;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getMoneytype() {
		return moneytype;
	}

	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMimg() {
		return mimg;
	}

	public void setMimg(String mimg) {
		this.mimg = mimg;
	}

	public String getBankno() {
		return bankno;
	}

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}

	public Double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public Double getWithdrawMoney() {
		return withdrawMoney;
	}

	public void setWithdrawMoney(Double withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}

	public Double getFailMoney() {
		return failMoney;
	}

	public void setFailMoney(Double failMoney) {
		this.failMoney = failMoney;
	}
}
