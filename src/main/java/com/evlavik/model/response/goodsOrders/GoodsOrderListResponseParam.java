/*
 * Carries one row of an order list: order and shop identity, state, prices, courier and legwork
 * contacts, shop-member details and the goods bought. Each member is a plain field with a direct
 * getter and setter. The codes in state, type and orderType are strings whose meanings are noted
 * on the fields.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;
import java.util.List;

/**
 * 商品订单列表返回格式
 *
 */
public class GoodsOrderListResponseParam implements Serializable {

	private static final long serialVersionUID = -7122077131877048812L;
	private String orderid;// 订单id
	private String shopid;// 商家id
	private String shopname;//商家名称
	private String shopPhone;//商家电话
	/**
	 * These state codes run to 7 and differ from the ones listed on the detail reply's state
	 * field. Always read a value against the list for its own class.
	 */
	private String state;// 0 待付款，1 待接单，2已取消，3-商家已接单，4-骑手已抢到货 5、骑手已到店配餐，6、骑手配送中，7、完成配送
	/**
	 * Stored as text; nothing here limits it to particular values.
	 */
	private String isCommented;//是否已经被评价
	/**
	 * Boxed Float, null when unset, as are redPacket, returnMoney and payMoney. Check for null
	 * before unboxing.
	 */
	private Float totalPrice;// 订单总价(包含配送费)
	private String createDate;
	private String type;// 0 预订 1直接下单
	/**
	 * These meanings differ from the detail reply's orderType, where 1 is courier and 0 is
	 * takeaway. Here 2 is takeaway.
	 */
	private String orderType;// 0 商品订单 1快递公司 2外卖
	private Float redPacket ;//平台红包
	private Float  returnMoney;//优惠金额
	private Float payMoney;//需要支付的金额
	private String payType;
	/**
	 * Kept apart from shopname, shopid and shopPhone. Setting one group does not fill the other,
	 * so both may need filling.
	 */
	private String mname;// 商家名称
	private String mphone;// 商家电话号码
	private String mimg;// 商家图片
	private String mid;// 商家id
	/**
	 * Plain text with no format check here.
	 */
	private String pickCode;//自提码
	private String legworkPhone;//接单员电话
	private String legworkName;//接单员名字
	private String legworkId;//接单员ID
	private String addr;// 地址
	/**
	 * Noted here as courier information, while the detail reply's paramStr is noted as payment
	 * parameters.
	 */
	private String paramStr;//快递信息
	private String shopMemberId;
	private String shopMemberName;
	private String shopMemberPhone;
	private String shopMemberImg;
	private String pattern;//配送模式
	private String statusDate;

	/**
	 * The setter further down stores the caller's list itself, not a copy.
	 */
	private List<GoodsDetailsResponeParam> goodsList;

	public List<GoodsDetailsResponeParam> getGoodsList() {
		return goodsList;
	}

	public Float getRedPacket() {
		return redPacket;
	}

	public void setRedPacket(Float redPacket) {
		this.redPacket = redPacket;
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

	public String getIsCommented() {
		return isCommented;
	}

	public void setIsCommented(String isCommented) {
		this.isCommented = isCommented;
	}

	public Float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getParamStr() {
		return paramStr;
	}

	public void setParamStr(String paramStr) {
		this.paramStr = paramStr;
	}

	/**
	 * Sits apart from its getter above and keeps the list passed in as is.
	 */
	public void setGoodsList(List<GoodsDetailsResponeParam> goodsList) {
		this.goodsList = goodsList;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Float getReturnMoney() {
		return returnMoney;
	}

	public void setReturnMoney(Float returnMoney) {
		this.returnMoney = returnMoney;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getMname() {
		return mname;
	}

	public void setMname(String mname) {
		this.mname = mname;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMimg() {
		return mimg;
	}

	public void setMimg(String mimg) {
		this.mimg = mimg;
	}

	public String getMphone() {
		return mphone;
	}

	public void setMphone(String mphone) {
		this.mphone = mphone;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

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

	public String getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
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

	public String getPickCode() {
		return pickCode;
	}

	public void setPickCode(String pickCode) {
		this.pickCode = pickCode;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public Float getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(Float payMoney) {
		this.payMoney = payMoney;
	}
}
