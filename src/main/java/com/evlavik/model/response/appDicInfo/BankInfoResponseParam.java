/*
 * Serializable holder of payout account details: a bank card number and bank name, WeChat and
 * Alipay account numbers, a PN string for each of those three channels, and a contact phone. Every
 * value is a plain nullable String.
 */
package com.evlavik.model.response.appDicInfo;

import java.io.Serializable;

/**
 * 银行卡信息 响应体
 *
 */
public class BankInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 896284369121205505L;

	/**
	 * Each channel pairs a No field with a PN field (bank, weixin, alipay). Nothing in this class
	 * keeps a pair consistent or requires both to be set.
	 */
	private String bankNo; 
	private String bankName;  
	private String weixinNo;  
	private String alipayNo;
	private String bankPN;  
	private String weixinPN;  
	private String alipayPN;
	/**
	 * The contact phone stands apart from the channel pairs and, like them, is an unchecked
	 * string.
	 */
	private String linkPhone;

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getBankName() {
		return bankName;
	}

	public String getWeixinNo() {
		return weixinNo;
	}

	public String getAlipayNo() {
		return alipayNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setWeixinNo(String weixinNo) {
		this.weixinNo = weixinNo;
	}

	public void setAlipayNo(String alipayNo) {
		this.alipayNo = alipayNo;
	}

	public String getBankPN() {
		return bankPN;
	}

	public void setBankPN(String bankPN) {
		this.bankPN = bankPN;
	}

	public String getWeixinPN() {
		return weixinPN;
	}

	public void setWeixinPN(String weixinPN) {
		this.weixinPN = weixinPN;
	}

	public String getAlipayPN() {
		return alipayPN;
	}

	public void setAlipayPN(String alipayPN) {
		this.alipayPN = alipayPN;
	}
}
