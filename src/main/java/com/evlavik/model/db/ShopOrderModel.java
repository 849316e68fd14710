/*
 * Represents a shop order with its amounts, delivery contact, shipping details and rebate status,
 * plus its goods lines and a paging object. This lets it serve as both a stored row and a
 * list-query parameter. payorderid lets several orders share one combined payment. The bean only
 * holds values, and none of its accessors recompute totals or check state changes.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 商城订单表实体类
 */
public class ShopOrderModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id is a Long marked auto-increment, unlike the String ids of most neighbouring beans. A new,
	 * unsaved order holds null here.
	 */
	private Long id;	// 主键（自增）
	private String member_id;	// 会员id
	private String shop_id;	// 商家id
	private String shopmemberId;	// 商家会员id
	private String shopname;	// 商家名称
	private String shopPhone;	// 商家电话
	private String payorderid;	// 合并支付订单号
	/**
	 * The four amounts are separate Float fields. Nothing here derives pay_total from goods_total,
	 * post_fee and red_packet, so changing one leaves the others as they were.
	 */
	private Float goods_total;	// 订单总额
	private Float post_fee;	// 配送费
	private Float pay_total;	// 应付金额
	private Float red_packet;	// 使用红包金额
	/**
	 * state runs through string codes "0" to "5", while paystate records payment separately as "0"
	 * or "1". Code reading one must not assume the other was updated with it.
	 */
	private String state;	// 订单状态 0未支付 1已支付 2已确认 3待收货 4已完成 5已取消
	private String paystate;	// 是否支付 0否 1是
	/**
	 * pay_date is stored as a String whose format is set by the writer.
	 */
	private String pay_date;	// 支付（状态变更）时间
	/**
	 * address_id points to a saved address, while addr, linkname and linkphone hold the delivery
	 * details as plain values, so a later edit to the saved address leaves them unchanged.
	 */
	private String address_id;	// 收货地址id
	private String addr;	// 收货地址
	private String linkname;	// 收货人
	private String linkphone;	// 收货人电话
	private String express_name;	// 快递公司
	private String express_num;	// 快递单号
	private String service_call;	// 客服电话
	/**
	 * isreturn is a string flag, "0" or "1", recording whether the rebate has been applied to this
	 * order.
	 */
	private String isreturn;	// 是否已返利 0否 1是
	/**
	 * orderItemList holds this order's goods lines and stays null unless it is set.
	 */
	private List<ShopOrderInfoModel> orderItemList;	// 订单明细
	private PaginationBaseObject pagination;	// 分页信息

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShopmemberId() {
		return shopmemberId;
	}

	public void setShopmemberId(String shopmemberId) {
		this.shopmemberId = shopmemberId;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	public String getPayorderid() {
		return payorderid;
	}

	public void setPayorderid(String payorderid) {
		this.payorderid = payorderid;
	}

	public Float getGoods_total() {
		return goods_total;
	}

	public void setGoods_total(Float goods_total) {
		this.goods_total = goods_total;
	}

	public Float getPost_fee() {
		return post_fee;
	}

	public void setPost_fee(Float post_fee) {
		this.post_fee = post_fee;
	}

	public Float getPay_total() {
		return pay_total;
	}

	public void setPay_total(Float pay_total) {
		this.pay_total = pay_total;
	}

	public Float getRed_packet() {
		return red_packet;
	}

	public void setRed_packet(Float red_packet) {
		this.red_packet = red_packet;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public String getPay_date() {
		return pay_date;
	}

	public void setPay_date(String pay_date) {
		this.pay_date = pay_date;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getLinkname() {
		return linkname;
	}

	public void setLinkname(String linkname) {
		this.linkname = linkname;
	}

	public String getLinkphone() {
		return linkphone;
	}

	public void setLinkphone(String linkphone) {
		this.linkphone = linkphone;
	}

	public String getExpress_name() {
		return express_name;
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}

	public String getExpress_num() {
		return express_num;
	}

	public void setExpress_num(String express_num) {
		this.express_num = express_num;
	}

	public String getService_call() {
		return service_call;
	}

	public void setService_call(String service_call) {
		this.service_call = service_call;
	}

	public String getIsreturn() {
		return isreturn;
	}

	public void setIsreturn(String isreturn) {
		this.isreturn = isreturn;
	}

	public List<ShopOrderInfoModel> getOrderItemList() {
		return orderItemList;
	}

	public void setOrderItemList(List<ShopOrderInfoModel> orderItemList) {
		this.orderItemList = orderItemList;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
