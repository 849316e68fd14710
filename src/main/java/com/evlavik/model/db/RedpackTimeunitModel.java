/*
 * Holds one row of the red-packet schedule configuration: the small packet's position, its delay
 * after creation with a separate unit string, and its percentage share. Unlike the per-packet
 * schedule bean, it has no parent packet id and no money, only the template values.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 红包时间单元配置表实体类
 */
public class RedpackTimeunitModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private Integer num;	// 第几个小红包
	private Integer time;	// 距大红包创建的时长
	private String timeunit;	// 时长单位
	private Integer ratio;	// 金额比例（百分比）

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
}
