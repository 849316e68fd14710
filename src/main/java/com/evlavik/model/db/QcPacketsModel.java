/*
 * Represents one unclaimed red packet cut from a shop's or circle's pool, and supplies initRedNum
 * to split a pool amount into packet amounts. initRedNum returns a list of amounts; the
 * four-argument constructor turns one amount into a packet with a fresh random id, pending status,
 * not-deleted flag and current creation time.
 */
package com.evlavik.model.db;

import com.evlavik.common.Constant;
import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 红包池红包表实体类
 * 商家、城市圈的红包池拆分出的待领取红包
 */
public class QcPacketsModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private Float money;	// 红包金额
	private String info;	// 说明
	private String objid;	// 所属对象id（商家、城市圈）
	private String objtype;	// 所属对象类型 0帖子分享 1帖子评论 2商家
	private String status;	// 状态 0待领取 1已领取
	private String isdeleted;	// 是否删除 0否 1是
	private Date createdate;	// 创建时间
	private Date editdate;	// 修改时间
	private PaginationBaseObject pagination;	// 分页信息

	public QcPacketsModel() {
	}

	public QcPacketsModel(Float money, String info, String objid, String objtype) {
		// Each construction gets a new random UUID as key; editdate stays null until set.
		this.id = UUID.randomUUID().toString();
		this.money = money;
		this.info = info;
		this.objid = objid;
		this.objtype = objtype;
		this.status = "0";
		this.isdeleted = "0";
		this.createdate = new Date();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public String getObjtype() {
		return objtype;
	}

	public void setObjtype(String objtype) {
		this.objtype = objtype;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public Date getEditdate() {
		return editdate;
	}

	public void setEditdate(Date editdate) {
		this.editdate = editdate;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	/**
	 * 把红包池金额随机拆分成若干个红包，每个红包金额在 minValue 与 maxValue 之间（保留2位小数），
	 * 剩余金额不超过 maxValue 时整体作为最后一个红包
	 * @param totalMoney 红包池金额
	 * @param maxValue 单个红包最大金额
	 * @param minValue 单个红包最小金额
	 * @return 红包金额列表
	 */
	public static List<Float> initRedNum(float totalMoney, float maxValue, float minValue) {
		List<Float> list = new ArrayList<Float>();
		// Going through String.valueOf gives the float's short decimal form (10.005f becomes
		// "10.005") instead of its binary expansion, and RoundingMode.DOWN then truncates to
		// cents, here 10.00.
		BigDecimal rest = new BigDecimal(String.valueOf(totalMoney)).setScale(2, RoundingMode.DOWN);
		// Zero, negative and amounts under one cent yield an empty list.
		if (rest.signum() <= 0) {
			return list;
		}
		// Unusable bounds skip splitting: the whole truncated amount becomes a single packet.
		if (minValue <= 0 || maxValue <= 0 || maxValue < minValue) {
			list.add(rest.floatValue());
			return list;
		}
		BigDecimal max = new BigDecimal(String.valueOf(maxValue));
		BigDecimal min = new BigDecimal(String.valueOf(minValue));
		// Draws continue only while the rest exceeds maxValue, so the last packet holds what is
		// left and can be smaller than minValue.
		while (rest.compareTo(max) > 0) {
			BigDecimal one = new BigDecimal(String.valueOf(Constant.getRandomBetween2Num(minValue, maxValue)))
					.setScale(2, RoundingMode.DOWN);
			// Truncating to cents can push a draw just under minValue, so it is raised back to
			// minValue.
			if (one.compareTo(min) < 0) {
				one = min;
			}
			if (one.signum() <= 0) {
				break;
			}
			list.add(one.floatValue());
			rest = rest.subtract(one);
		}
		// Example with total 5, max 2, min 1 and draws 1.37 then 1.90: rest goes 5.00, 3.63, 1.73,
		// and since 1.73 is not above 2 the list ends [1.37, 1.90, 1.73].
		if (rest.signum() > 0) {
			list.add(rest.floatValue());
		}
		return list;
	}
}
