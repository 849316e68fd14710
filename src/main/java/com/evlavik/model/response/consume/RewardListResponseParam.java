/*
 * Holds the body of the reward-list response: three double money amounts and the list of reward
 * records. Each accessor stores or returns one value as given, with no check that the amounts
 * agree with one another or with the list.
 */
package com.evlavik.model.response.consume;

import java.io.Serializable;
import java.util.List;

/** 
* @ClassName: RewardListResponseParam 
* @Description: 我的悬赏列表返回给APP的对象实体 
* 
*/
public class RewardListResponseParam implements Serializable {
	
	private static final long	serialVersionUID	= -7122077131877048812L;
	
	/**
	 * @字段说明 可提现金额
	 */	 
	private double totalMoney;
	
	/**
	 * @字段说明 未使用金额
	 */	 
	private double notMoney;
	
	/**
	 * @字段说明 已使用金额
	 */	 
	private double removeMoney;

	
	/**
	 * Returns whatever was last set, or 0.0 if setTotalMoney was never called.
	 */
	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public double getNotMoney() {
		return notMoney;
	}

	public void setNotMoney(double notMoney) {
		this.notMoney = notMoney;
	}

	public double getRemoveMoney() {
		return removeMoney;
	}

	public void setRemoveMoney(double removeMoney) {
		this.removeMoney = removeMoney;
	}

	/**
	 * @字段说明 悬赏记录列表
	 */	 
	private List<RewardResponseParam> list;

	/**
	 * @方法功能说明：返回 悬赏记录列表
	 * @return list
	 */
	public List<RewardResponseParam> getList() {
		return list;
	}

	/**
	 * @方法功能说明：设置 悬赏记录列表
	 * @param 悬赏记录列表
	 */
	public void setList(List<RewardResponseParam> list) {
		this.list = list;
	}
	
}
