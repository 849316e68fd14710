/*
 * Holds the body of the consumption-record response: a transaction count, a money total and the
 * list of individual records. Plain accessors store and return each field as given, and nothing
 * checks that the count matches the list size.
 */
package com.evlavik.model.response.consume;

import java.io.Serializable;
import java.util.List;

/** 
* @ClassName: ConsumeListResponseParam 
* @Description: 我的消费返回给app数据 
* 
*/
public class ConsumeListResponseParam implements Serializable {
	
	private static final long	serialVersionUID	= -7122077131877048812L;


	private int orderTotalNum; //交易总数
	
	
	public int getOrderTotalNum() {
		return orderTotalNum;
	}


	public void setOrderTotalNum(int orderTotalNum) {
		this.orderTotalNum = orderTotalNum;
	}


	public double getOrderTotalMoney() {
		return orderTotalMoney;
	}


	public void setOrderTotalMoney(double orderTotalMoney) {
		this.orderTotalMoney = orderTotalMoney;
	}

	/**
	 * Held as a double, so sums of money amounts can carry binary rounding error.
	 */
	private double orderTotalMoney; //交易总金额
	 
	/**
	 * @字段说明 消费记录列表
	 */	 
	private List<ConsumeResponseParam> list;

	/**
	 * @方法功能说明：返回 消费记录列表
	 * @return list
	 */
	public List<ConsumeResponseParam> getList() {
		return list;
	}

	/**
	 * @方法功能说明：设置 消费记录列表
	 * @param 消费记录列表
	 */
	public void setList(List<ConsumeResponseParam> list) {
		this.list = list;
	}
	
}
