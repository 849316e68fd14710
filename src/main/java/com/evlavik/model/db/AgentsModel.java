/*
 * Serializable bean with an Integer id and a Double money amount, both null until set and passed
 * through accessors unchanged.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 代理商表实体类
 */
public class AgentsModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;	// 主键
	private Double money;	// 账户金额（更新时为增量）

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}
}
