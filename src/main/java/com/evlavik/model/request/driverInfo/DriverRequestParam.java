/*
 * Carries a driver's full profile as one serializable bean. It holds identity and licence data,
 * driver, ID-card and vehicle images, car plate, model, colour and seat count, the current
 * position, and payout bank details. Status flags cover taking orders, going on duty and overall
 * state. Every field is a nullable value written and read directly, so a request may leave any
 * subset null. Images and the ID, card and plate numbers are all held as strings.
 */
package com.evlavik.model.request.driverInfo;

import java.io.Serializable;

/**
 * 司机资料请求参数
 */
public class DriverRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 司机ID */
	private String driverId;

	/** 司机姓名 */
	private String driverName;

	/** 电话 */
	private String phone;

	/** 身份证号 */
	private String driverIdcard;

	/** 身份证照片 */
	private String idcardImg;

	/** 司机照片 */
	private String driverImg;

	/** 驾驶证 */
	private String driverLicense;

	/** 行驶证 */
	private String drivingLicense;

	/** 车辆牌号 */
	private String carCode;

	/** 车型 */
	private String carModel;

	/** 车辆照片 */
	private String carImg;

	/** 车辆颜色 */
	private String color;

	/** 座位数 */
	private Integer seatNum;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lon;

	/** 备注 */
	private String notes;

	/** 银行卡号 */
	private String bankCode;

	/** 开户行 */
	private String bankName;

	/** 开户人 */
	private String bankUserName;

	/** 是否接单 */
	private String isOrders;

	/** 状态 */
	private String state;

	/** 是否出车 0否 1是 */
	private String isOpenCar;

	/** 百度城市编号 */
	private String baiduCode;

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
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

	public String getDriverIdcard() {
		return driverIdcard;
	}

	public void setDriverIdcard(String driverIdcard) {
		this.driverIdcard = driverIdcard;
	}

	public String getIdcardImg() {
		return idcardImg;
	}

	public void setIdcardImg(String idcardImg) {
		this.idcardImg = idcardImg;
	}

	public String getDriverImg() {
		return driverImg;
	}

	public void setDriverImg(String driverImg) {
		this.driverImg = driverImg;
	}

	public String getDriverLicense() {
		return driverLicense;
	}

	public void setDriverLicense(String driverLicense) {
		this.driverLicense = driverLicense;
	}

	public String getDrivingLicense() {
		return drivingLicense;
	}

	public void setDrivingLicense(String drivingLicense) {
		this.drivingLicense = drivingLicense;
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

	public String getCarImg() {
		return carImg;
	}

	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * The seat count is a boxed Integer. Null means not given, and no bound is enforced, so 0 or
	 * negative counts pass through unchanged.
	 */
	public Integer getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(Integer seatNum) {
		this.seatNum = seatNum;
	}

	/**
	 * Latitude and longitude are held separately as boxed Doubles, so a position is complete only
	 * when both are non-null.
	 */
	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * The card number is kept as a string, so long digit runs cannot overflow a numeric type and
	 * leading zeros survive.
	 */
	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankUserName() {
		return bankUserName;
	}

	public void setBankUserName(String bankUserName) {
		this.bankUserName = bankUserName;
	}

	/**
	 * The order-taking flag is a string code rather than a boolean, so comparisons must be
	 * text-based and null must be handled.
	 */
	public String getIsOrders() {
		return isOrders;
	}

	public void setIsOrders(String isOrders) {
		this.isOrders = isOrders;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIsOpenCar() {
		return isOpenCar;
	}

	/**
	 * The setter does no check, so any string other than the two documented codes is stored as-is.
	 */
	public void setIsOpenCar(String isOpenCar) {
		this.isOpenCar = isOpenCar;
	}

	/**
	 * Returns the Baidu city code as it was set, with no lookup or format check.
	 */
	public String getBaiduCode() {
		return baiduCode;
	}

	public void setBaiduCode(String baiduCode) {
		this.baiduCode = baiduCode;
	}
}
