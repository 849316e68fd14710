/*
 * Describes one merchant: identity, contacts, region codes and names, location, images, legal and
 * licence details, delivery amounts, status flags, earnings and cash-pool figures. A date range is
 * also carried for statistics queries. It is a mutable bean with no logic, so every derived
 * figure, such as monthly earnings or pool balance, is only whatever a caller stored. Unlike
 * several sibling entities, it has no pagination field.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 商城商家信息表实体类
 */
public class ShoppingShopInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String member_id;	// 会员id
	private String name;	// 商家名称
	/**
	 * phone and tel are two separate contact numbers, and neither setter checks format or fills
	 * the other.
	 */
	private String phone;	// 商家电话
	private String tel;	// 联系电话
	private String city_code;	// 城市编码
	/**
	 * This field holds a code while areaName holds a display name. The bean does not keep the two
	 * consistent.
	 */
	private String area;	// 区县编码
	private String address;	// 地址
	private String loc_address;	// 详细地址
	/**
	 * Latitude and longitude are separate nullable Doubles. Nothing pairs them, so one can be set
	 * without the other, and no range check applies.
	 */
	private Double lat;	// 纬度
	private Double lon;	// 经度
	private String img;	// 商家图片
	/**
	 * The list reference passed in is stored and returned as is, so changes made through it are
	 * visible here.
	 */
	private List<SysImg> imgList;	// 商家图片列表
	private String code_img;	// 二维码图片
	private String legalname;	// 法人姓名
	private String legalimg;	// 法人身份证图片
	private String license_code;	// 营业执照号
	private String license_img;	// 营业执照图片
	/**
	 * The delivery fee and free-delivery threshold are independent Floats. No rule here ties them
	 * together or rejects negative values.
	 */
	private Float post_money;	// 配送费
	private Float free_money;	// 满多少免配送费
	private String recommend;	// 是否推荐
	/**
	 * The state is compared as text. The setter accepts values outside the listed codes.
	 */
	private String state;	// 状态 1正常 2禁用
	private String auditstate;	// 审核状态 0待审核 1通过
	/**
	 * score, salenum and the money totals are wrapper types, so null means unset. Unboxing a null
	 * throws NullPointerException.
	 */
	private Float score;	// 评分
	private Integer salenum;	// 销量
	private Float summoney;	// 累计收益
	private Float monthmoney;	// 本月收益
	/**
	 * Pool balance, full mark and payout amount are three independent Floats. The bean never
	 * compares moneypool with moneyfull and never changes any of them on its own.
	 */
	private Float moneypool;	// 现金池金额
	private Float moneyfull;	// 现金池满额
	private Float returnmoney;	// 现金池满返利金额
	/**
	 * Both rates are stored exactly as given. No range or scale is enforced, and the two are not
	 * checked against each other.
	 */
	private Float returnpoolrate;	// 订单返利给现金池的比例
	private Float returnplatrate;	// 订单返利给平台的比例
	private String areaName;	// 区县名称
	private String cityName;	// 城市名称
	private String provinceName;	// 省份名称
	/**
	 * This is the merchant's own date. The two range dates that follow are camelCase, so their
	 * bean properties are startDate and endDate.
	 */
	private Date create_date;	// 入驻时间
	/**
	 * No check keeps startDate at or before endDate. Both fields hold the caller's Date
	 * references.
	 */
	private Date startDate;	// 统计开始日期（查询条件）
	private Date endDate;	// 统计结束日期（查询条件）

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLoc_address() {
		return loc_address;
	}

	public void setLoc_address(String loc_address) {
		this.loc_address = loc_address;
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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}

	public String getCode_img() {
		return code_img;
	}

	public void setCode_img(String code_img) {
		this.code_img = code_img;
	}

	public String getLegalname() {
		return legalname;
	}

	public void setLegalname(String legalname) {
		this.legalname = legalname;
	}

	public String getLegalimg() {
		return legalimg;
	}

	public void setLegalimg(String legalimg) {
		this.legalimg = legalimg;
	}

	public String getLicense_code() {
		return license_code;
	}

	public void setLicense_code(String license_code) {
		this.license_code = license_code;
	}

	public String getLicense_img() {
		return license_img;
	}

	public void setLicense_img(String license_img) {
		this.license_img = license_img;
	}

	public Float getPost_money() {
		return post_money;
	}

	public void setPost_money(Float post_money) {
		this.post_money = post_money;
	}

	public Float getFree_money() {
		return free_money;
	}

	public void setFree_money(Float free_money) {
		this.free_money = free_money;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}

	public Float getSummoney() {
		return summoney;
	}

	public void setSummoney(Float summoney) {
		this.summoney = summoney;
	}

	public Float getMonthmoney() {
		return monthmoney;
	}

	public void setMonthmoney(Float monthmoney) {
		this.monthmoney = monthmoney;
	}

	public Float getMoneypool() {
		return moneypool;
	}

	public void setMoneypool(Float moneypool) {
		this.moneypool = moneypool;
	}

	public Float getMoneyfull() {
		return moneyfull;
	}

	public void setMoneyfull(Float moneyfull) {
		this.moneyfull = moneyfull;
	}

	public Float getReturnmoney() {
		return returnmoney;
	}

	public void setReturnmoney(Float returnmoney) {
		this.returnmoney = returnmoney;
	}

	public Float getReturnpoolrate() {
		return returnpoolrate;
	}

	public void setReturnpoolrate(Float returnpoolrate) {
		this.returnpoolrate = returnpoolrate;
	}

	public Float getReturnplatrate() {
		return returnplatrate;
	}

	public void setReturnplatrate(Float returnplatrate) {
		this.returnplatrate = returnplatrate;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
