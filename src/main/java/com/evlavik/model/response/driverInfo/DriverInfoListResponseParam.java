/*
 * Describes one driver in a listing: id, name, photo, phone, plate, car model, position, score,
 * seat count and city. The position is split into lat and lon as Double wrappers, so either may be
 * null.
 */
package com.evlavik.model.response.driverInfo;

import java.io.Serializable;

/**
 * 司机列表 响应参数
 */
public class DriverInfoListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 司机id */
	private String driverId;

	/** 司机姓名 */
	private String driverName;

	/** 司机照片 */
	private String driverImg;

	/** 手机号码 */
	private String phone;

	/** 车牌号 */
	private String carCode;

	/** 车型 */
	private String carModel;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lon;

	/** 评分 */
	private Float score;

	/** 座位数 */
	private Integer seatNum;

	/** 城市名称 */
	private String cityName;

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

	public String getDriverImg() {
		return driverImg;
	}

	public void setDriverImg(String driverImg) {
		this.driverImg = driverImg;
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

	/**
	 * lat and lon are separate fields, so a caller building a point must read both and check each
	 * one for null.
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

	/**
	 * score is a Float wrapper and is null when unset.
	 */
	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	/**
	 * seatNum is an Integer here, while DriverInfoResponseParam stores the same seat count as a
	 * String, so copying between them needs a conversion.
	 */
	public Integer getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(Integer seatNum) {
		this.seatNum = seatNum;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
