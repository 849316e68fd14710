/*
 * Requests one page of a carpool list. The type selects the list: TYPE_DRIVER_SENDRECORD "0" for
 * the driver's published routes, TYPE_DRIVERORDER_TICKET "1" for ticket orders, and
 * TYPE_DRIVERORDER_CAR "2" for carpool orders. Driver ID, name, phone and car plate travel
 * alongside as nullable strings, and paging sits in a PaginationBaseObject.
 */
package com.evlavik.model.request.driverOrder;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 司机订单列表请求参数
 */
public class DriverOrderListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 我的拼车 司机发布路线 */
	public static final String TYPE_DRIVER_SENDRECORD = "0";

	/** 我的拼车 机票订单 */
	public static final String TYPE_DRIVERORDER_TICKET = "1";

	/** 我的拼车 拼车订单 */
	public static final String TYPE_DRIVERORDER_CAR = "2";

	/** 列表类型 */
	private String type;

	/** 司机ID */
	private String driverId;

	/** 姓名 */
	private String name;

	/** 电话 */
	private String phone;

	/** 车牌号 */
	private String carCode;

	/** 分页 */
	private PaginationBaseObject pagination;

	/**
	 * Compare against the constants with equals. For example,
	 * TYPE_DRIVERORDER_CAR.equals(getType()) is true only for "2", and it stays null-safe with the
	 * constant on the left.
	 */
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
