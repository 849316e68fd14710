/*
 * Carries a driver's profile between layers: identity and licence images, vehicle details,
 * location, status codes, payout bank details, earnings figures and a pagination object. Every
 * accessor only reads or writes its field, so no state change, audit rule or earnings sum is
 * enforced here. The string constants define the codes callers put into state, auditstate and
 * isorders.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 司机信息model
 */
public class DriverInfoModel implements Serializable {

	/**
	 * Kept fixed so serialized instances stay compatible; altering it breaks reading forms
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 4040912541292798734L;

	/**
	 * Codes for state, which is kept separately from auditstate; state "2" and auditstate "0" are
	 * both labelled as pending review.
	 */
	public static final String STATE_DEL="0";//删除
	public static final String STATE_USABLE="1";//可用
	public static final String STATE_AUDIT_ONE="2";//待审核
	public static final String STATE_DISABLE="3";//禁用
	public static final String STATE_OUT="4";//退出
	public static final String STATE_USED="5";//使用中

	/**
	 * Codes for auditstate; the same text means different things in the two fields, for example
	 * "2" is pending in state but approved in auditstate.
	 */
	public static final String AUDITSRATE_AUDIT_PENDING="0";//待审核
	public static final String AUDITSRATE_AUDIT_FAIL="1";//拒绝
	public static final String AUDITSRATE_AUDIT_SUC="2";//同意

	/**
	 * Codes for isorders, stored as text; a null isorders matches neither.
	 */
	public static final String ISORDERS_NO="0";//不接单
	public static final String ISORDERS_YES="1";//可接单

    private String id; //id
    private String memberid; //用户id
    private String drivername; //司机姓名
	private String driveridcard; //司机身份证号
	private String idcardimg; //司机身份证照片
    private String phone; //联系方式
    private String carcode; //车牌号
    private String carmodel; //车型
    private String color; //车辆颜色
    /**
     * Integer, so an unset seat count is null rather than 0.
     */
    private Integer seatnum; //座位数
    private String driverimg; //司机图片
    private String carimg; //车辆图片
    private String driverlicense; //驾驶证
    private String drivinglicense; //行驶证
    /**
     * Latitude and longitude are nullable Doubles; either may be null if never set.
     */
    private Double lat; //纬度
    private Double lon; //经度
    /**
     * state is a plain string; setState accepts any text, not only the STATE_ codes.
     */
    private String state; //状态

    private String notes; //备注信息
	private String auditstate; //审核状态 0待审核；1拒绝；2同意；
	/**
	 * score, price, income and the withdrawal totals are Float, so sums of them pick up binary
	 * rounding; for example, 0.1f is held as 0.100000001...
	 */
	private Float score; //司机评分
	private Float price; //价格
	/**
	 * Paging settings carried alongside the driver data; this class does not read them.
	 */
	private PaginationBaseObject pagination;
	/**
	 * distance has no unit fixed by this class; it is only stored and returned.
	 */
	private Double  distance;
	/**
	 * opinion and outopinion are independent fields; setting one leaves the other unchanged.
	 */
	private String opinion;
	private String outopinion;//退出意见
	private String isorders;//是否可接单
	/**
	 * Bank details are plain strings with no format check in this class.
	 */
	private String bankcode;//银行卡号
	private String bankname;//开户银行
	private String bankusername;//开户姓名
	private Float income; //当日收益
	/**
	 * isopencar is a string flag with no codes defined here.
	 */
	private String  isopencar ;
	public String getBaiducode() {
		return baiducode;
	}
	public void setBaiducode(String baiducode) {
		this.baiducode = baiducode;
	}
	/**
	 * Declared after its accessors, which Java allows; the field is still private and reached only
	 * through them.
	 */
	private String baiducode;// 百度id
	/**
	 * totalWithdraw and unWithdraw are independent values; nothing here keeps them in step with
	 * income.
	 */
	private Float totalWithdraw; //累计提现
	private Float unWithdraw;//待提现
	private String cityName; //城市名称
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getIsopencar() {
		return isopencar;
	}
	public void setIsopencar(String isopencar) {
		this.isopencar = isopencar;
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
	public Float getIncome() {
		return income;
	}
	public void setIncome(Float income) {
		this.income = income;
	}
	public String getBankcode() {
		return bankcode;
	}
	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}
	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public String getBankusername() {
		return bankusername;
	}
	public void setBankusername(String bankusername) {
		this.bankusername = bankusername;
	}
	public String getIsorders() {
		return isorders;
	}
	public void setIsorders(String isorders) {
		this.isorders = isorders;
	}
	public String getOpinion() {
		return opinion;
	}
	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
	public String getOutopinion() {
		return outopinion;
	}
	public void setOutopinion(String outopinion) {
		this.outopinion = outopinion;
	}
	public Double getDistance() {
		return distance;
	}
	public void setDistance(Double distance) {
		this.distance = distance;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
	public Float getScore() {
		return score;
	}
	public void setScore(Float score) {
		this.score = score;
	}
	public Float getPrice() {
		return price;
	}
	public void setPrice(Float price) {
		this.price = price;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public String getDrivername() {
		return drivername;
	}
	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}
	public String getDriveridcard() {
		return driveridcard;
	}
	public void setDriveridcard(String driveridcard) {
		this.driveridcard = driveridcard;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCarcode() {
		return carcode;
	}
	public void setCarcode(String carcode) {
		this.carcode = carcode;
	}
	public String getCarmodel() {
		return carmodel;
	}
	public void setCarmodel(String carmodel) {
		this.carmodel = carmodel;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public Integer getSeatnum() {
		return seatnum;
	}
	public void setSeatnum(Integer seatnum) {
		this.seatnum = seatnum;
	}
	public String getDriverimg() {
		return driverimg;
	}
	public void setDriverimg(String driverimg) {
		this.driverimg = driverimg;
	}
	public String getIdcardimg() {
		return idcardimg;
	}
	public void setIdcardimg(String idcardimg) {
		this.idcardimg = idcardimg;
	}
	public String getCarimg() {
		return carimg;
	}
	public void setCarimg(String carimg) {
		this.carimg = carimg;
	}
	public String getDriverlicense() {
		return driverlicense;
	}
	public void setDriverlicense(String driverlicense) {
		this.driverlicense = driverlicense;
	}
	public String getDrivinglicense() {
		return drivinglicense;
	}
	public void setDrivinglicense(String drivinglicense) {
		this.drivinglicense = drivinglicense;
	}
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
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getAuditstate() {
		return auditstate;
	}
	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

}
