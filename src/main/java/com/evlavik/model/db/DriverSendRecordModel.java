/*
 * A serializable bean for one route a driver publishes: start and arrival city and area ids with
 * their display names, departure and arrival times, seat count, an availability state, the
 * driver's name, phone and car, the tickets on sale as a list of DriverTicketModel with a ticket
 * price, a departure time limit and a pagination object. The two constants name the state codes.
 * Accessors store and return values unchanged, so no state change or seat accounting happens here.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 司机发布路线表实体类
 */
public class DriverSendRecordModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 状态 1：可用
	 */
	public static final String STATE_USABLE = "1";
	/**
	 * 状态 0：下架
	 */
	public static final String STATE_DOWN = "0";

	private String id;	// 主键
	private String driverid;	// 司机id
	private String type;	// 查询类型
	private String startcityid;	// 出发城市id
	private String startareaid;	// 出发区县id
	private String arrivecityid;	// 到达城市id
	private String arriveareaid;	// 到达区县id
	/**
	 * Times are plain Strings, so nothing here parses them or checks that arrivetime falls after
	 * starttime.
	 */
	private String starttime;	// 出发时间
	private String arrivetime;	// 到达时间
	private String createtime;	// 创建时间
	/**
	 * seatnum is an Integer wrapper; null means unset, and unboxing it then throws
	 * NullPointerException.
	 */
	private Integer seatnum;	// 座位数
	private String state;	// 状态
	/**
	 * ticketList starts as null, so iterating it before setTicketList has been called throws
	 * NullPointerException.
	 */
	private List<DriverTicketModel> ticketList;	// 车票列表
	private Float ticketPrice;	// 车票价格
	private String driverName;	// 司机姓名
	private String phone;	// 司机电话
	private String carCode;	// 车牌号
	private String carModel;	// 车型
	private String startCityName;	// 出发城市名称
	private String startAreaName;	// 出发区县名称
	private String arriveCityName;	// 到达城市名称
	private String arriveAreaName;	// 到达区县名称
	/**
	 * driverTimeLimit is only a String; the pattern given in its comment is not checked.
	 */
	private String driverTimeLimit;	// 出发时限(00:mm:00)
	private PaginationBaseObject pagination;	// 分页

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDriverid() {
		return driverid;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStartcityid() {
		return startcityid;
	}

	public void setStartcityid(String startcityid) {
		this.startcityid = startcityid;
	}

	public String getStartareaid() {
		return startareaid;
	}

	public void setStartareaid(String startareaid) {
		this.startareaid = startareaid;
	}

	public String getArrivecityid() {
		return arrivecityid;
	}

	public void setArrivecityid(String arrivecityid) {
		this.arrivecityid = arrivecityid;
	}

	public String getArriveareaid() {
		return arriveareaid;
	}

	public void setArriveareaid(String arriveareaid) {
		this.arriveareaid = arriveareaid;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getArrivetime() {
		return arrivetime;
	}

	public void setArrivetime(String arrivetime) {
		this.arrivetime = arrivetime;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public Integer getSeatnum() {
		return seatnum;
	}

	public void setSeatnum(Integer seatnum) {
		this.seatnum = seatnum;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<DriverTicketModel> getTicketList() {
		return ticketList;
	}

	/**
	 * Keeps the given list itself, not a copy, so adding or removing tickets through the caller's
	 * reference or through getTicketList changes this record's list.
	 */
	public void setTicketList(List<DriverTicketModel> ticketList) {
		this.ticketList = ticketList;
	}

	public Float getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(Float ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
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

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getStartCityName() {
		return startCityName;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public String getStartAreaName() {
		return startAreaName;
	}

	public void setStartAreaName(String startAreaName) {
		this.startAreaName = startAreaName;
	}

	public String getArriveCityName() {
		return arriveCityName;
	}

	public void setArriveCityName(String arriveCityName) {
		this.arriveCityName = arriveCityName;
	}

	public String getArriveAreaName() {
		return arriveAreaName;
	}

	public void setArriveAreaName(String arriveAreaName) {
		this.arriveAreaName = arriveAreaName;
	}

	public String getDriverTimeLimit() {
		return driverTimeLimit;
	}

	public void setDriverTimeLimit(String driverTimeLimit) {
		this.driverTimeLimit = driverTimeLimit;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
