/*
 * Carries what an order edit request can supply: the target order id, a new state value, courier
 * and delivery contact details, a pickup code, payment flags and a payment password. All values
 * except orderId are free-form strings, and nothing here enforces which of them must be present
 * together; that is left to the code handling the edit.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

public class GoodsOrderEditRequestParam implements Serializable {

	/**
	 * Public string constant "1"; since the flags here are Strings, compare with equals, as in
	 * ISMONEY_YES.equals(getIsMoney()), which also returns false rather than throwing when the
	 * flag is null.
	 */
	public static final String ISMONEY_YES = "1";
	private static final long serialVersionUID = -6498106446321718890L;
	private Long orderId;
	private String isMyMoney;
	private String state;
	private String kdName;
	private String kdCode;
	private String fwPhone;
	private String deliveryMan;
	private String deliveryPhone;
	private String isMoney;
	private String pickCode;
	private String payPwd;

	public String getIsMyMoney() {
		return isMyMoney;
	}

	public void setIsMyMoney(String isMyMoney) {
		this.isMyMoney = isMyMoney;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * orderId is a boxed Long and stays null until set; unboxing it into a primitive long in that
	 * state throws NullPointerException.
	 */
	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getDeliveryMan() {
		return deliveryMan;
	}

	public void setDeliveryMan(String deliveryMan) {
		this.deliveryMan = deliveryMan;
	}

	public String getDeliveryPhone() {
		return deliveryPhone;
	}

	public void setDeliveryPhone(String deliveryPhone) {
		this.deliveryPhone = deliveryPhone;
	}


	public String getFwPhone() {
		return fwPhone;
	}

	public void setFwPhone(String fwPhone) {
		this.fwPhone = fwPhone;
	}

	public String getKdCode() {
		return kdCode;
	}

	public void setKdCode(String kdCode) {
		this.kdCode = kdCode;
	}

	public String getKdName() {
		return kdName;
	}

	public void setKdName(String kdName) {
		this.kdName = kdName;
	}

	public String getIsMoney() {
		return isMoney;
	}

	public void setIsMoney(String isMoney) {
		this.isMoney = isMoney;
	}

	public String getPickCode() {
		return pickCode;
	}

	public void setPickCode(String pickCode) {
		this.pickCode = pickCode;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}
}
