/*
 * Serializable bean for one income entry credited to an agent, linking the agent, a shop and an
 * order with an amount, type, remark and creation time. It can be built empty and filled through
 * setters, or filled in one step by the all-argument constructor.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 代理商收入明细表实体类
 */
public class AgentMoneyRecordModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String shop_id;	// 商家id
	private Double money;	// 金额
	private Date create_date;	// 创建时间
	private String order_id;	// 订单id
	private String agent_id;	// 代理商id
	private String type;	// 类型
	private String remark;	// 备注

	/**
	 * Declaring the all-argument constructor removes Java's implicit default one, so this explicit
	 * empty constructor is what lets reflective or setter-based creation work.
	 */
	public AgentMoneyRecordModel() {
	}

	/**
	 * Assigns each argument to the field of the same name with no null or range checks; the Date
	 * is stored by reference, not copied.
	 */
	public AgentMoneyRecordModel(String id, String shop_id, Double money, Date create_date, String order_id,
			String agent_id, String type, String remark) {
		this.id = id;
		this.shop_id = shop_id;
		this.money = money;
		this.create_date = create_date;
		this.order_id = order_id;
		this.agent_id = agent_id;
		this.type = type;
		this.remark = remark;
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

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
