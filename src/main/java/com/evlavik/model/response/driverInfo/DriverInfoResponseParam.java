/*
 * Holds a driver's full profile as one mutable bean: identity and review state, document and
 * vehicle images each with a paired URL field, vehicle details, position, rating and price,
 * working state and flags, and bank details and earnings. There is no logic; each getter returns
 * what its setter stored. Nothing ties related fields together, such as the image fields to their
 * URL fields or the earnings totals to one another. Wrapper and String types mean any field may be
 * null.
 */
package com.evlavik.model.response.driverInfo;

import java.io.Serializable;

/**
 * 司机信息 响应参数
 */
public class DriverInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 司机ID */
	private String driverId;

	/** 审核状态 */
	private String auditState;

	/** 司机名字 */
	private String driverName;

	/** 司机身份证号 */
	private String driverIdcard;

	/** 司机身份证照片 */
	private String idcardImg;

	/** 司机身份证照片地址 */
	private String idcardImgUrl;

	/** 司机照片 */
	private String driverImg;

	/** 司机照片地址 */
	private String driverImgUrl;

	/** 司机证照 */
	private String driverLicense;

	/** 司机证照地址 */
	private String driverLicenseUrl;

	/** 行驶证图片 */
	private String drivingLicense;

	/** 行驶证图片地址 */
	private String drivingLicenseUrl;

	/** 车辆牌号 */
	private String carCode;

	/** 车辆型号 */
	private String carModel;

	/** 车辆图片 */
	private String carImg;

	/** 车辆图片地址 */
	private String carImgUrl;

	/** 车辆颜色 */
	private String color;

	/** 座位数 */
	private String seatNum;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lon;

	/** 司机介绍 */
	private String notes;

	/** 手机号码 */
	private String phone;

	/** 评分 */
	private Float score;

	/** 单价 */
	private Float price;

	/** 状态 1在线 2离线 3接单 4已锁定 5已注销 */
	private String state;

	/** 银行卡号 */
	private String bankCode;

	/** 银行名称 */
	private String bankName;

	/** 持卡人姓名 */
	private String bankUserName;

	/** 司机总收入 */
	private Float income;

	/** 累计提现 */
	private Float totalWithdraw;

	/** 可提现金额 */
	private Float unWithdraw;

	/** 是否允许接单 0否 1是 */
	private String isOrders;

	/** 是否出车 0否 1是 */
	private String isOpencar;

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	/**
	 * auditState is a free String, and no codes for it are listed in this bean.
	 */
	public String getAuditState() {
		return auditState;
	}

	public void setAuditState(String auditState) {
		this.auditState = auditState;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	/**
	 * driverIdcard is returned exactly as stored, with no masking.
	 */
	public String getDriverIdcard() {
		return driverIdcard;
	}

	public void setDriverIdcard(String driverIdcard) {
		this.driverIdcard = driverIdcard;
	}

	/**
	 * Each image comes as a pair: this field and the matching Url field are set separately, and
	 * nothing here derives one from the other, so both must be set to keep them in step.
	 */
	public String getIdcardImg() {
		return idcardImg;
	}

	public void setIdcardImg(String idcardImg) {
		this.idcardImg = idcardImg;
	}

	public String getIdcardImgUrl() {
		return idcardImgUrl;
	}

	public void setIdcardImgUrl(String idcardImgUrl) {
		this.idcardImgUrl = idcardImgUrl;
	}

	public String getDriverImg() {
		return driverImg;
	}

	public void setDriverImg(String driverImg) {
		this.driverImg = driverImg;
	}

	public String getDriverImgUrl() {
		return driverImgUrl;
	}

	public void setDriverImgUrl(String driverImgUrl) {
		this.driverImgUrl = driverImgUrl;
	}

	public String getDriverLicense() {
		return driverLicense;
	}

	public void setDriverLicense(String driverLicense) {
		this.driverLicense = driverLicense;
	}

	public String getDriverLicenseUrl() {
		return driverLicenseUrl;
	}

	public void setDriverLicenseUrl(String driverLicenseUrl) {
		this.driverLicenseUrl = driverLicenseUrl;
	}

	public String getDrivingLicense() {
		return drivingLicense;
	}

	public void setDrivingLicense(String drivingLicense) {
		this.drivingLicense = drivingLicense;
	}

	public String getDrivingLicenseUrl() {
		return drivingLicenseUrl;
	}

	public void setDrivingLicenseUrl(String drivingLicenseUrl) {
		this.drivingLicenseUrl = drivingLicenseUrl;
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

	public String getCarImgUrl() {
		return carImgUrl;
	}

	public void setCarImgUrl(String carImgUrl) {
		this.carImgUrl = carImgUrl;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * seatNum is a String here but an Integer in DriverInfoListResponseParam, so moving a value
	 * between the two needs parsing, for example "4" to 4. A non-numeric string makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public String getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}

	/**
	 * lat and lon are Double wrappers that may be null independently; nothing checks that they lie
	 * within a coordinate range.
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	/**
	 * price and score are Float wrappers; unboxing a null one into a float throws
	 * NullPointerException.
	 */
	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	/**
	 * state is a String code, so checks must compare strings such as "1" rather than ints; the
	 * bean accepts any value.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * bankCode, bankName and bankUserName are plain Strings held as given; the bean does no
	 * masking or format check.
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
	 * income, totalWithdraw and unWithdraw are separate Float wrappers, and nothing here computes
	 * one from the others. If income is set to 100.0 and totalWithdraw to 30.0, unWithdraw still
	 * reads whatever was set for it, or null.
	 */
	public Float getIncome() {
		return income;
	}

	public void setIncome(Float income) {
		this.income = income;
	}

	public Float getTotalWithdraw() {
		return totalWithdraw;
	}

	public void setTotalWithdraw(Float totalWithdraw) {
		this.totalWithdraw = totalWithdraw;
	}

	public Float getUnWithdraw() {
		return unWithdraw;
	}

	public void setUnWithdraw(Float unWithdraw) {
		this.unWithdraw = unWithdraw;
	}

	/**
	 * isOrders and isOpencar are String flags, not booleans, so any value passes through, and null
	 * means the flag was never set.
	 */
	public String getIsOrders() {
		return isOrders;
	}

	public void setIsOrders(String isOrders) {
		this.isOrders = isOrders;
	}

	public String getIsOpencar() {
		return isOpencar;
	}

	public void setIsOpencar(String isOpencar) {
		this.isOpencar = isOpencar;
	}
}
