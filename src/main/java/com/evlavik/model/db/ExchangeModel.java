/*
 * A serializable record of one exchange by a member: the object exchanged and its description, the
 * points spent, a money amount, the payment method and the creation time, each through a plain
 * getter and setter.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 兑换表实体类
 */
public class ExchangeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String memberid;	// 会员id
	private String objectId;	// 货品、影票id
	private String info;	// 货品、影票说明
	/**
	 * integralNum and money are separate Double wrappers that start as null; nothing here requires
	 * either to be set, so arithmetic on them must check for null.
	 */
	private Double integralNum;	// 兑换消耗积分
	private Double money;	// 金额
	private String payMethod;	// 支付方式
	private Date createdate;	// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Double getIntegralNum() {
		return integralNum;
	}

	public void setIntegralNum(Double integralNum) {
		this.integralNum = integralNum;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}
