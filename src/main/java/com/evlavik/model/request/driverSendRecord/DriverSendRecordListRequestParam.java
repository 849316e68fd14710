/*
 * Holds the filters for listing published driver routes: a list type, driver, state, start and
 * arrival places and times, and a pagination object. Every filter is a plain string that starts
 * null and is returned unchanged. Matching, and the meaning of the type and state values, are left
 * to the code that reads this object.
 */
package com.evlavik.model.request.driverSendRecord;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 司机发布路线列表请求参数
 */
public class DriverSendRecordListRequestParam implements Serializable {

	/**
	 * Fixed explicitly so the serialization version does not change when fields are recompiled.
	 */
	private static final long serialVersionUID = 1L;

	/** 列表类型 */
	private String type;

	/** 司机ID */
	private String driverId;

	/** 状态 */
	private String state;

	/** 出发城市 */
	private String startCityId;

	/** 出发区域 */
	private String startAreaId;

	/** 到达城市 */
	private String arriveCityId;

	/** 到达区域 */
	private String arriveAreaId;

	/** 出发时间 */
	private String startTime;

	/** 到达时间 */
	private String arriveTime;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStartCityId() {
		return startCityId;
	}

	public void setStartCityId(String startCityId) {
		this.startCityId = startCityId;
	}

	public String getStartAreaId() {
		return startAreaId;
	}

	public void setStartAreaId(String startAreaId) {
		this.startAreaId = startAreaId;
	}

	public String getArriveCityId() {
		return arriveCityId;
	}

	public void setArriveCityId(String arriveCityId) {
		this.arriveCityId = arriveCityId;
	}

	public String getArriveAreaId() {
		return arriveAreaId;
	}

	public void setArriveAreaId(String arriveAreaId) {
		this.arriveAreaId = arriveAreaId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	/**
	 * Returns the same pagination object that was set, so the caller and this request share it. It
	 * is null when no paging was supplied.
	 */
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
