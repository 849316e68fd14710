/*
 * Flat, mutable holder of many independent values: ids and names, image strings and their paired
 * *Data strings, region names and codes, coordinates, money and sales figures, audit and state
 * strings, and creator fields. Each getter and setter reads or writes one field directly, with no
 * validation, conversion or derivation, so every value comes back exactly as the caller stored it.
 * Fields are declared between the accessors rather than at the top; Java ignores that order, so
 * regrouping them changes nothing.
 */
package com.evlavik.model.response.shop;

import com.evlavik.model.db.SysImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  Model
 */
public class ShopInfoResponseParam implements Serializable{

	/**
	 * Matches the value in ShopParam; Java checks serialVersionUID per class, so the match has no
	 * effect, but changing it here stops older serialized forms of this class from loading.
	 */
	private static final long serialVersionUID = -7122077131877048812L;
	// 商户id
	private String shopId;
	// 商户名称
	private String name;
	// 商户LOGO
	private String img;
	/**
	 * licenseimg and licenseImgData are separate fields, and setting one never updates the other;
	 * the same holds for img/imgData and legalimg/legalimgData.
	 */
	private String licenseimg;
	/**
	 * A primitive float, so it reads 0.0 when unset and cannot hold null, unlike the boxed Float
	 * money fields further down.
	 */
	private float orderRatio;
	private String licenseImgData;
	private String imgData;

	public float getRedSendedMoney() {
		return redSendedMoney;
	}

	public void setRedSendedMoney(float redSendedMoney) {
		this.redSendedMoney = redSendedMoney;
	}

	public float getOrderRatio() {
		return orderRatio;
	}

	public void setOrderRatio(float orderRatio) {
		this.orderRatio = orderRatio;
	}

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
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

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * auditstate and state are two distinct String fields, and nothing here checks that their
	 * values agree.
	 */
	private String auditstate;
	/**
	 * area is kept alongside areaName, provinceName and cityName as given; no field is derived
	 * from another.
	 */
	private String area;
	private String cityName;
	private String provinceName;
	private String areaName;
	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}

	/**
	 * Starts as an empty ArrayList, so getImgList returns an empty list rather than null unless
	 * setImgList is later given null. The setter replaces the list reference instead of copying
	 * into it.
	 */
	private List<SysImg> imgList = new ArrayList<>();
	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	/**
	 * A boxed Float, so an absent score stays null; unboxing it into a float without a null check
	 * throws NullPointerException.
	 */
	private  Float score;
	public String getLicenseImgData() {
		return licenseImgData;
	}

	public void setLicenseImgData(String licenseImgData) {
		this.licenseImgData = licenseImgData;
	}

	public String getImgData() {
		return imgData;
	}

	public void setImgData(String imgData) {
		this.imgData = imgData;
	}

	public String getLegalimgData() {
		return legalimgData;
	}

	public void setLegalimgData(String legalimgData) {
		this.legalimgData = legalimgData;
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

	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}

	public Float getFreemoney() {
		return freemoney;
	}

	public void setFreemoney(Float freemoney) {
		this.freemoney = freemoney;
	}

	public Float getPostmoney() {
		return postmoney;
	}

	public void setPostmoney(Float postmoney) {
		this.postmoney = postmoney;
	}

	public Float getWithdrawMoney() {
		return withdrawMoney;
	}

	public void setWithdrawMoney(Float withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}

	private String legalimgData;

	/**
	 * summoney, monthmoney, freemoney, postmoney and withdrawMoney are boxed Floats, each null
	 * until set, so code that adds them must handle null first. As float values they round: for
	 * example, 0.1f + 0.2f is not exactly 0.3f.
	 */
	private Float summoney;

	private Float monthmoney;
	/**
	 * A boxed Integer, null until set, unlike the primitive orderRatio and redSendedMoney.
	 */
	private Integer salenum;

	private Float freemoney;

	private Float postmoney;
	private Float withdrawMoney;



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


	// 法人姓名
	
	private String legalname;

	// 法人身份证
	private String legalimg;

	// 经度
	private Double lon;
	// 纬度
	private Double lat;
	// 商户地址
	private String address;
	// 商户电话
	private String tel;
	// 商品推荐
		private String recommend;

		private String shareLink;
	/**
	 * A primitive float like orderRatio, so it reads 0.0 when never set and zero cannot be told
	 * apart from unset.
	 */
	private float redSendedMoney;
	// 创建时间
	private Date create_date;
	// 状态
	private String state;
	// 创建人
	private String memberid;
	// 创建人名称
	private String member_name;
	/**
	 * Kept as a String, so leading zeros survive and no numeric check applies.
	 */
	private String citycode;
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getCitycode() {
		return citycode;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public String getLocaddress() {
		return locaddress;
	}
	public void setLocaddress(String locaddress) {
		this.locaddress = locaddress;
	}
	public String getLicensecode() {
		return licensecode;
	}
	public void setLicensecode(String licensecode) {
		this.licensecode = licensecode;
	}
	public String getLicenseimg() {
		return licenseimg;
	}
	public void setLicenseimg(String licenseimg) {
		this.licenseimg = licenseimg;
	}
	public String getCodeimg() {
		return codeimg;
	}
	public void setCodeimg(String codeimg) {
		this.codeimg = codeimg;
	}
	// 位置信息
	private String locaddress;
	// 营业执照
	private String licensecode;

	private String codeimg;



	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Double getLon() {
		return lon;
	}
	public void setLon(Double lon) {
		this.lon = lon;
	}
	public Double getLat() {
		return lat;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	/**
	 * Returns the stored Date reference itself; because Date is mutable, a caller that changes it
	 * also changes this object's value.
	 */
	public Date getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}
}
