/*
 * Carries the full detail of one order for the detail reply: prices and discounts, buyer, shop,
 * courier and legwork contacts, coordinates, the goods ordered and a status history. Each accessor
 * only reads or writes its field, so the class keeps no rules of its own. The codes in state,
 * orderType and payType are plain strings whose meanings are noted beside the fields. Most money
 * amounts are boxed Float and may be null, while price and freeSendFee are primitive doubles that
 * default to 0.0.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;
import java.util.List;

/**
 * 商品订单详情返回格式
 *
 */
public class GoodsOrderInfoResponseParam implements Serializable {

	/**
	 * Public string codes "0" and "1", kept as constants so callers can compare text flags against
	 * them rather than repeating literals.
	 */
	public static final String ISCOMMEND_NO = "0";
	public static final String ISCOMMEND_YES = "1";
	/**
	 * Fixed serial version, so serialized instances stay readable while this value is unchanged.
	 */
	private static final long serialVersionUID = 776288575067868229L;
	/**
	 * Boxed Float, like the other money fields here, so it is null when never set. Unboxing it
	 * without a null check throws NullPointerException.
	 */
	private Float totalPrice;// 订单总价(包含配送费)
	private String memberName;// 用户名
	private String type;
	private Float redPacket ;//平台红包
	private Float  returnMoney;//优惠金额
	private String addr;// 地址
	private String kfPhone;//客服联系电话
	private String phone;// 电话号码
	private String deliverPhone;//快递电话
	private String deliverName;// 配送员名称
	private String orderid;// 订单id
	private String shopimg;// 商家图片
	private String shopid;// 商家id
	private String shopname;// 商家名称
	private String shopaddr;// 商家地址
	private String shopphone;// 商家联系方式
	/**
	 * The codes are strings, so test them with equals, e.g. "4".equals(state) for an order being
	 * delivered, not with ==.
	 */
	private String state;// 0 待付款，1 待接单，2已取消， 3 接单中, 4配送中 ,5 完成配送
	/**
	 * These orderType meanings differ from the ones noted on the list row's orderType, so read
	 * each value against the list for its own class.
	 */
	private String orderType;// 0 外卖订单  1快递订单
	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through
	 * getGoodsList.
	 */
	private List<GoodsDetailsResponeParam> goodsList;
	private Float sendFee;//快递费用
	private String createDate;
	/**
	 * The payment code is held as text such as "1", not as a number.
	 */
	private String payType;//0微信支付，1支付宝支付2银联在线3拉卡拉支付默认0
	private String couponId;//优惠券id
	private Float couponMoney;//优惠券金额
	private Float payMoney;//需要支付的金额
	/**
	 * Here the note says payment parameters, while the list row's paramStr is noted as courier
	 * information. The same name carries different content in the two classes.
	 */
	private String paramStr;//支付参数
	private String legworkPhone;//接单员电话
	private String legworkName;//接单员名字
	private String legworkId;//接单员ID
	private String info;
	private String isCommented;
	/**
	 * Kept the same way as goodsList: the list passed in is stored, not copied.
	 */
	private List<OrderStatusResponeParam> statusList;
	/**
	 * The field and its accessors keep the underscore, so bean-based mapping sees a property named
	 * pay_red_packet, unlike the camel-case names around it.
	 */
	private Float pay_red_packet;//使用的红包
	private String kdCode;//代码
	private String kdName;//物流公司
	private String statusDate;
	/**
	 * Boxed Double coordinates, null when unset; unbox them only after a null check.
	 */
	private Double shopLat;
	private Double shopLng;
	private Double memberLat;//用户经纬度
	private Double memberLng;
	private String shopMemberId;
	private String shopMemberName;
	private String shopMemberImg;
	private String shopMemberPhone;



	public String getLegworkId() {
		return legworkId;
	}

	public void setLegworkId(String legworkId) {
		this.legworkId = legworkId;
	}

	public String getLegworkName() {
		return legworkName;
	}

	public void setLegworkName(String legworkName) {
		this.legworkName = legworkName;
	}

	public String getLegworkPhone() {
		return legworkPhone;
	}

	public void setLegworkPhone(String legworkPhone) {
		this.legworkPhone = legworkPhone;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public Float getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(Float payMoney) {
		this.payMoney = payMoney;
	}

	public String getKfPhone() {
		return kfPhone;
	}

	public void setKfPhone(String kfPhone) {
		this.kfPhone = kfPhone;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public List<GoodsDetailsResponeParam> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<GoodsDetailsResponeParam> goodsList) {
		this.goodsList = goodsList;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public Float getSendFee() {
		return sendFee;
	}

	public void setSendFee(Float sendFee) {
		this.sendFee = sendFee;
	}

	/**
	 * Reads the primitive double field declared below the setter, so it gives 0.0 for an order
	 * whose price was never set.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * Primitive double, unlike the boxed Float amounts above, so it cannot hold null.
	 */
	private double price;

	public String getIsCommented() {
		return isCommented;
	}

	public String getKdName() {
		return kdName;
	}

	public void setKdName(String kdName) {
		this.kdName = kdName;
	}

	public void setIsCommented(String isCommented) {
		this.isCommented = isCommented;
	}


	/**
	 * Follows the same pattern as price: a primitive double declared after its accessors, 0.0 by
	 * default.
	 */
	public double getFreeSendFee() {
		return freeSendFee;
	}

	public void setFreeSendFee(double freeSendFee) {
		this.freeSendFee = freeSendFee;
	}

	private double freeSendFee;


	public String getKdCode() {
		return kdCode;
	}

	public void setKdCode(String kdCode) {
		this.kdCode = kdCode;
	}

	public List<OrderStatusResponeParam> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<OrderStatusResponeParam> statusList) {
		this.statusList = statusList;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getDeliverName() {
		return deliverName;
	}

	public void setDeliverName(String deliverName) {
		this.deliverName = deliverName;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Float getRedPacket() {
		return redPacket;
	}

	public void setRedPacket(Float redPacket) {
		this.redPacket = redPacket;
	}

	public String getDeliverPhone() {
		return deliverPhone;
	}

	public void setDeliverPhone(String deliverPhone) {
		this.deliverPhone = deliverPhone;
	}

	public Float getReturnMoney() {
		return returnMoney;
	}

	public void setReturnMoney(Float returnMoney) {
		this.returnMoney = returnMoney;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShopphone() {
		return shopphone;
	}

	public void setShopphone(String shopphone) {
		this.shopphone = shopphone;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getShopimg() {
		return shopimg;
	}

	public void setShopimg(String shopimg) {
		this.shopimg = shopimg;
	}

	public String getParamStr() {
		return paramStr;
	}

	public void setParamStr(String paramStr) {
		this.paramStr = paramStr;
	}

	public String getShopaddr() {
		return shopaddr;
	}

	public void setShopaddr(String shopaddr) {
		this.shopaddr = shopaddr;
	}

	public String getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}

	public Float getPay_red_packet() {
		return pay_red_packet;
	}

	public void setPay_red_packet(Float pay_red_packet) {
		this.pay_red_packet = pay_red_packet;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public Float getCouponMoney() {
		return couponMoney;
	}

	public void setCouponMoney(Float couponMoney) {
		this.couponMoney = couponMoney;
	}

	public Double getShopLat() {
		return shopLat;
	}

	public void setShopLat(Double shopLat) {
		this.shopLat = shopLat;
	}

	public Double getShopLng() {
		return shopLng;
	}

	public void setShopLng(Double shopLng) {
		this.shopLng = shopLng;
	}

	public Double getMemberLat() {
		return memberLat;
	}

	public void setMemberLat(Double memberLat) {
		this.memberLat = memberLat;
	}

	public Double getMemberLng() {
		return memberLng;
	}

	public void setMemberLng(Double memberLng) {
		this.memberLng = memberLng;
	}

	public String getShopMemberId() {
		return shopMemberId;
	}

	public void setShopMemberId(String shopMemberId) {
		this.shopMemberId = shopMemberId;
	}

	public String getShopMemberName() {
		return shopMemberName;
	}

	public void setShopMemberName(String shopMemberName) {
		this.shopMemberName = shopMemberName;
	}

	public String getShopMemberImg() {
		return shopMemberImg;
	}

	public void setShopMemberImg(String shopMemberImg) {
		this.shopMemberImg = shopMemberImg;
	}

	public String getShopMemberPhone() {
		return shopMemberPhone;
	}

	public void setShopMemberPhone(String shopMemberPhone) {
		this.shopMemberPhone = shopMemberPhone;
	}
}
