/*
 * Stores one step of a large red packet's release schedule: which small packet it is, how long
 * after creation it opens, and what share of the amount it carries. The ratio is a percentage and
 * money is in cents. For example, a ratio of 20 goes with 1000 cents out of 5000, but this bean
 * computes neither value from the other.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 大红包拆分时间单元表实体类
 */
public class RedpackTimeunitBigModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String redid;	// 所属大红包编号
	private Integer num;	// 第几个小红包
	/**
	 * time only has meaning together with timeunit, because the unit is held separately as a
	 * string.
	 */
	private Integer time;	// 距大红包创建的时长
	private String timeunit;	// 时长单位
	private Integer ratio;	// 金额比例（百分比）
	private Integer money;	// 小红包金额（分）

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRedid() {
		return redid;
	}

	public void setRedid(String redid) {
		this.redid = redid;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getTime() {
		return time;
	}

	public void setTime(Integer time) {
		this.time = time;
	}

	public String getTimeunit() {
		return timeunit;
	}

	public void setTimeunit(String timeunit) {
		this.timeunit = timeunit;
	}

	public Integer getRatio() {
		return ratio;
	}

	public void setRatio(Integer ratio) {
		this.ratio = ratio;
	}

	public Integer getMoney() {
		return money;
	}

	public void setMoney(Integer money) {
		this.money = money;
	}
}
