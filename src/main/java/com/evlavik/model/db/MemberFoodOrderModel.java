/*
 * Holds one member's food order as a serializable bean: buyer and delivery contact, shop, amounts,
 * payment and order states, kdname, kdcode and kdphone, agent, pickup code and cancellation
 * details. Its private fields are reached through getters and setters that only read or assign
 * them, so any arithmetic between amounts is left to callers. Money fields are Double, while codes
 * and the creation time are Strings, all null until set.
 */
package com.evlavik.model.db;

import java.io.Serializable;

public class MemberFoodOrderModel implements Serializable {

	/**
	 * Fixed serialization version; changing it makes previously serialized orders fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * id is an Integer while memberid and shopId are Strings; all are null until set.
	 */
	private Integer id;
	private String memberid;
	private String orderCode;
	private String linkName;
	private String linkPhone;
	/**
	 * Creation time is kept as text; this class neither parses nor formats it, so its layout is
	 * whatever the setter received.
	 */
	private String createdate;
	private String addr;
	private String info;
	/**
	 * Amounts are Double, each null until set, and no relation between them is enforced here.
	 * Double sums are approximate: 0.1 + 0.2 gives 0.30000000000000004, so totals may need
	 * rounding before display or comparison.
	 */
	private Double totalPrice;
	private Double couponMoney;
	private Double payRedPacket;
	private Double postFee;
	private Double payMoney;
	private String type;
	private String state;
	private String addressId;
	private String paystate;
	private String shopId;
	private String kdname;
	private String kdcode;
	private String payorderId;
	private String payType;
	private String kdphone;
	private String orderType; //订单类型 0：普通订单 1：代付款订单
	private Double returnMoney; //给业务员的佣金
	private String couponid; //优惠券id
	/**
	 * redPacket and payRedPacket have independent setters; setting one does not change the other.
	 */
	private Double redPacket; //红包
	private String pattern; //打包方式

	/**
	 * The three agent fields are set one by one, and nothing here keeps them consistent with each
	 * other.
	 */
	private String legworkid; //代理商id
	private String legworkPhone; //代理商电话
	private String legworkName; //代理商姓名


	private String ntid; //商家唯一标识

	private String pickCode; //自提码
	/**
	 * No constants for these codes exist in this class, and setCancelType accepts any string,
	 * including values outside 0 to 4.
	 */
	private String cancelType; //订单取消类型(0 未派单/1 骑手拒绝/2 用户取消被同意/3 商家拒绝同意/4 平台)
	private String cancelReason; //订单取消原因


	/**
	 * Returns the boxed Integer; assigning it to an int when id was never set throws
	 * NullPointerException.
	 */
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public Double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public Double getRedPacket() {
		return redPacket;
	}
	public void setRedPacket(Double redPacket) {
		this.redPacket = redPacket;
	}
	
	
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public Double getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(Double payMoney) {
		this.payMoney = payMoney;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getKdname() {
		return kdname;
	}
	public void setKdname(String kdname) {
		this.kdname = kdname;
	}
	public String getKdcode() {
		return kdcode;
	}
	public void setKdcode(String kdcode) {
		this.kdcode = kdcode;
	}
	public Double getPostFee() {
		return postFee;
	}
	public void setPostFee(Double postFee) {
		this.postFee = postFee;
	}
	public String getPaystate() {
		return paystate;
	}
	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public String getLinkPhone() {
		return linkPhone;
	}
	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPayorderId() {
		return payorderId;
	}
	public void setPayorderId(String payorderId) {
		this.payorderId = payorderId;
	}
	public String getKdphone() {
		return kdphone;
	}
	public void setKdphone(String kdphone) {
		this.kdphone = kdphone;
	}
	public Double getReturnMoney() {
		return returnMoney;
	}
	public void setReturnMoney(Double returnMoney) {
		this.returnMoney = returnMoney;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getCouponid() {
		return couponid;
	}
	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}
	public Double getCouponMoney() {
		return couponMoney;
	}
	public void setCouponMoney(Double couponMoney) {
		this.couponMoney = couponMoney;
	}
	public Double getPayRedPacket() {
		return payRedPacket;
	}
	public void setPayRedPacket(Double payRedPacket) {
		this.payRedPacket = payRedPacket;
	}
	public String getPattern() {
		return pattern;
	}
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	public String getLegworkid() {
		return legworkid;
	}
	public void setLegworkid(String legworkid) {
		this.legworkid = legworkid;
	}
	public String getLegworkPhone() {
		return legworkPhone;
	}
	public void setLegworkPhone(String legworkPhone) {
		this.legworkPhone = legworkPhone;
	}
	public String getLegworkName() {
		return legworkName;
	}
	public void setLegworkName(String legworkName) {
		this.legworkName = legworkName;
	}
	public String getNtid() {
		return ntid;
	}
	public void setNtid(String ntid) {
		this.ntid = ntid;
	}

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }


	/**
	 * Cancellation type and reason are set separately, so a code without a reason, or a reason
	 * without a code, is accepted.
	 */
	public String getCancelType() {
		return cancelType;
	}

	public void setCancelType(String cancelType) {
		this.cancelType = cancelType;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}
}
