/*
 * Holds everything a food shop detail response returns about one shop: identity, location,
 * contact, fees, opening hours, images, sales totals, reward settings and flags. Apart from the
 * fields, every member is a plain getter or setter with no validation or conversion, so values
 * come back exactly as they were set. Wrapper fields default to null. The primitive wxMoney,
 * zfbMoney and quchengMoney default to 0.0, and wxPay, zfbPay and quchengPay default to 0. imgList
 * and typeList start as empty lists, and every other reference field starts null.
 */
package com.evlavik.model.response.foodShop;

import com.evlavik.model.db.TypeCheckModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FoodShopInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 7807559261334723521L;
 
	
	private String shopId ;
	private String	shopName;
	private String	shopAddress;
	/**
	 * Boxed Double, so a shop with no coordinates reads null, and unboxing lat or lon without a
	 * null check throws NullPointerException.
	 */
	private Double	lat;
	private Double	lon;  
	private String	cityCode;
	private String	townId;
	private String	shopTel;
	/**
	 * postMoney, startMoney and freeMoney are Float, which holds about seven significant digits.
	 * For example, 0.1f is stored as slightly more than 0.1, so exact equality checks on sums of
	 * these amounts can fail.
	 */
	private Float	postMoney ;//配送费
	private Float	startMoney;//起送费
	private Float	freeMoney;		//免配送费
	private String	shopCode;
	private String	shopCodeImg;
	/**
	 * No range check, so negative, zero or null ratios pass through unchanged.
	 */
	private Float orderRatio;//用户下单赠送积分的比列
	/**
	 * This field and the other String flags (auditstate, payStatus, sendType, isXiaozhao,
	 * xzStatus, isIntegral) must be compared as text, for example "1".equals(recommend). Each can
	 * also be null.
	 */
	private String recommend;//是否推荐（0：否  1：是）
	/**
	 * beginTime and endTime are unparsed Strings. Their format is whatever the setter received,
	 * and nothing checks that one comes before the other.
	 */
	private String beginTime;//营业开始时间
	private String endTime;//营业结束时间
	/**商家许可证**/
    private String  xkzImg;

	/**
	 * Stored and returned by reference, so changing the Date obtained from getCreateDate, or the
	 * one passed to setCreateDate, changes this object too.
	 */
	private Date createDate;
	private String memberName;
	private String type;
    private String typeName;
	/**
	 * Starts as an empty ArrayList, so getImgList is non-null until setImgList is given null. The
	 * getter returns this same list, so adding to it changes the bean directly.
	 */
	private List<String> imgList= new ArrayList<>() ;
	private String img;
	/**
	 * Sales totals are Float. Above 131,072 the gap between neighbouring Float values exceeds
	 * 0.01, so cent amounts are lost. Above 16,777,216 not every whole number fits: for example,
	 * 16777217f rounds to 16777216.
	 */
	private Float summoney ;//总成交金额
	private Float monthmoney;//月成交金额
	/**
	 * Boxed Integer, so this reads null rather than 0 when unset.
	 */
	private Integer salenum;//总交易笔数
	/**
	 * Starts empty and is returned by reference in the same way as imgList, and holds
	 * TypeCheckModel entries.
	 */
	private List<TypeCheckModel> typeList= new ArrayList<>() ;
	/**
	 * Plain Strings; this class does not check what form the image data takes.
	 */
	private String	licenseImgData ;//营业执照
	private String	imgData ;//店铺照片图片
	private String	legalimgData ;//法人身份证
	/**
	 * Boxed Float, so this is null when never set.
	 */
	private Float score;
	/**
	 * 是否收藏  0:否  1:是
	 */
	private Integer iscollect;

	/**
	 * 所属地区
	 */
	private String area;
	/**
	 * 省名称
	 */
	private String provinceName;

	/**
	 * 市名称
	 */
	private String cityName;

	/**
	 * 区/镇/街道名称
	 */
	private String townName;
	/**
	 * 可提现金额
	 */
	private Float withdrawMoney;
	/**
	 * 打赏状态  0：不可提现  1：可提现
	 */
	private String auditstate;
	/**
	 * 营业状态；0:回家，1:上班
	 */
	private String payStatus;
	/**
	 * 分享链接
	 */
	private String shareLink;
	/**
	 * 商家主键id
	 */
	private String shopMemberId;
	/**
	 * 微信打赏金额
	 */
	private double wxMoney;
	/**
	 * 是否开启微信打赏  0：未开启  1：开启
	 */
	private int wxPay;
	/**
	 * 支付宝打赏金额
	 */
	private double zfbMoney;
	/**
	 * 是否开启支付宝打赏  0：未开启  1：开启
	 */
	private int zfbPay;
	/**
	 * 趣橙打赏金额
	 */
	private double quchengMoney;
	/**
	 * 是否开启趣橙打赏   0：未开启   1：开启
	 */
	private int quchengPay;
	/**
	 * 配送方式   0：骑手  1：趣橙
	 */
	private String sendType;
	/**
	 * 是否是校园店  0：否  1：是
	 */
	private String isXiaozhao;
	/**
	 * 校园商家审核状态  0：未审核  1：已审核
	 */
	private String xzStatus;
	/**
	 * 是否开通积分 0:否  1:是
	 */
	private String isIntegral;
	/**
	 * integralStatus and haveRedPacket are free Strings. Nothing here limits them to particular
	 * values, and both read null until set.
	 */
	private String integralStatus;
	private String haveRedPacket;

	public String getIsXiaozhao() {
		return isXiaozhao;
	}

	public void setIsXiaozhao(String isXiaozhao) {
		this.isXiaozhao = isXiaozhao;
	}

	public String getXzStatus() {
		return xzStatus;
	}

	public void setXzStatus(String xzStatus) {
		this.xzStatus = xzStatus;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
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

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getTownId() {
		return townId;
	}

	public void setTownId(String townId) {
		this.townId = townId;
	}

	public String getShopTel() {
		return shopTel;
	}

	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	public Float getPostMoney() {
		return postMoney;
	}

	public void setPostMoney(Float postMoney) {
		this.postMoney = postMoney;
	}

	public Float getStartMoney() {
		return startMoney;
	}

	public void setStartMoney(Float startMoney) {
		this.startMoney = startMoney;
	}

	public Float getFreeMoney() {
		return freeMoney;
	}

	public void setFreeMoney(Float freeMoney) {
		this.freeMoney = freeMoney;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public String getShopCodeImg() {
		return shopCodeImg;
	}

	public void setShopCodeImg(String shopCodeImg) {
		this.shopCodeImg = shopCodeImg;
	}

	public Float getOrderRatio() {
		return orderRatio;
	}

	public void setOrderRatio(Float orderRatio) {
		this.orderRatio = orderRatio;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getXkzImg() {
		return xkzImg;
	}

	public void setXkzImg(String xkzImg) {
		this.xkzImg = xkzImg;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<String> getImgList() {
		return imgList;
	}

	/**
	 * Replaces the list reference, so passing null makes later getImgList calls return null.
	 */
	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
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

	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}

	/**
	 * Follows the same replacement rule as setImgList: passing null makes getTypeList return null.
	 */
	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}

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

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Integer getIscollect() {
		return iscollect;
	}

	public void setIscollect(Integer iscollect) {
		this.iscollect = iscollect;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getTownName() {
		return townName;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}

	/**
	 * Boxed Float, so an unset withdrawable amount reads null, unlike the primitive reward amounts
	 * further down.
	 */
	public Float getWithdrawMoney() {
		return withdrawMoney;
	}

	public void setWithdrawMoney(Float withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getShopMemberId() {
		return shopMemberId;
	}

	public void setShopMemberId(String shopMemberId) {
		this.shopMemberId = shopMemberId;
	}

	/**
	 * Primitive double, so a shop whose amount was never set reports 0.0, which cannot be told
	 * apart from an explicit zero.
	 */
	public double getWxMoney() {
		return wxMoney;
	}

	public void setWxMoney(double wxMoney) {
		this.wxMoney = wxMoney;
	}

	/**
	 * int flag defaulting to 0, so an unset value reads the same as the not-enabled state.
	 */
	public int getWxPay() {
		return wxPay;
	}

	public void setWxPay(int wxPay) {
		this.wxPay = wxPay;
	}

	/**
	 * Has the same 0.0 default as getWxMoney.
	 */
	public double getZfbMoney() {
		return zfbMoney;
	}

	public void setZfbMoney(double zfbMoney) {
		this.zfbMoney = zfbMoney;
	}

	/**
	 * Has the same 0 default as getWxPay.
	 */
	public int getZfbPay() {
		return zfbPay;
	}

	public void setZfbPay(int zfbPay) {
		this.zfbPay = zfbPay;
	}

	/**
	 * Has the same 0.0 default as getWxMoney.
	 */
	public double getQuchengMoney() {
		return quchengMoney;
	}

	public void setQuchengMoney(double quchengMoney) {
		this.quchengMoney = quchengMoney;
	}

	/**
	 * Has the same 0 default as getWxPay.
	 */
	public int getQuchengPay() {
		return quchengPay;
	}

	public void setQuchengPay(int quchengPay) {
		this.quchengPay = quchengPay;
	}

	/**
	 * sendType is a String, so an unset delivery mode reads null, not "0".
	 */
	public String getSendType() {
		return sendType;
	}

	public void setSendType(String sendType) {
		this.sendType = sendType;
	}

    public String getIsIntegral() {
        return isIntegral;
    }

    public void setIsIntegral(String isIntegral) {
        this.isIntegral = isIntegral;
    }

    public String getIntegralStatus() {
        return integralStatus;
    }

    public void setIntegralStatus(String integralStatus) {
        this.integralStatus = integralStatus;
    }

	public String getHaveRedPacket() {
		return haveRedPacket;
	}

	public void setHaveRedPacket(String haveRedPacket) {
		this.haveRedPacket = haveRedPacket;
	}
}
