/*
 * A serializable order record covering three kinds of driver order, picked by the type code, that
 * carries buyer, driver, route, ticket and payment fields together with display names, phones and
 * city and area names, plus a pagination object. The public constants name the type codes and one
 * payment code so callers need not repeat bare literals. The identifier is a Long wrapper.
 * Accessors store and return values unchanged, so keeping type, paytype and state consistent with
 * the other fields is left to the calling code.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 司机订单（车票/包车/成为司机）表实体类
 */
public class DriverOrderModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 订单类型 0：成为司机
	 */
	public static final String TYPE_BE_DRIVER = "0";
	/**
	 * 订单类型 1：购买车票
	 */
	public static final String TYPE_BUY_TICKET = "1";
	/**
	 * 订单类型 2：司机租赁（包车）
	 */
	public static final String TYPE_CAR_RENTAL = "2";
	/**
	 * 支付方式 2：苹果内购
	 */
	public static final String PAYTYPE_IOS = "2";

	/**
	 * The key is a Long wrapper, null until assigned; unboxing an unassigned id into a long throws
	 * NullPointerException.
	 */
	private Long id;	// 主键(订单号)
	private String type;	// 订单类型
	private String memberid;	// 下单会员id
	private String driverid;	// 司机id
	private String driversendid;	// 司机发布路线id
	private String ticketid;	// 车票id
	private String areaid;	// 区域id
	private String address;	// 上车地址
	private String paytype;	// 支付方式 0微信 1支付宝
	private String state;	// 支付状态 0未支付 1已支付
	/**
	 * Nothing here derives price from ticketPrice and a count or ties paynum to ticketNum, so each
	 * holds exactly the value last set.
	 */
	private Integer paynum;	// 购买数量
	private Float price;	// 订单金额
	private Integer ticketNum;	// 车票数量
	private Float ticketPrice;	// 车票单价
	/**
	 * createtime and starttime are plain Strings, so no format or time zone is checked here.
	 */
	private String createtime;	// 下单时间
	private String memberName;	// 会员名称
	private String memberPhone;	// 会员电话
	private String driverName;	// 司机姓名
	private String driverPhone;	// 司机电话
	private String phone;	// 电话
	private String carCode;	// 车牌号
	private String startCityName;	// 出发城市
	private String startAreaName;	// 出发区县
	private String arriveCityName;	// 到达城市
	private String arriveAreaName;	// 到达区县
	private String starttime;	// 出发时间
	/**
	 * sendState is separate from state, which describes payment, so the two must not be read in
	 * place of each other.
	 */
	private String sendState;	// 发布路线状态
	private PaginationBaseObject pagination;	// 分页

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getDriverid() {
		return driverid;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public String getDriversendid() {
		return driversendid;
	}

	public void setDriversendid(String driversendid) {
		this.driversendid = driversendid;
	}

	public String getTicketid() {
		return ticketid;
	}

	public void setTicketid(String ticketid) {
		this.ticketid = ticketid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Integer getPaynum() {
		return paynum;
	}

	public void setPaynum(Integer paynum) {
		this.paynum = paynum;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Integer getTicketNum() {
		return ticketNum;
	}

	public void setTicketNum(Integer ticketNum) {
		this.ticketNum = ticketNum;
	}

	public Float getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(Float ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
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

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getSendState() {
		return sendState;
	}

	public void setSendState(String sendState) {
		this.sendState = sendState;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
