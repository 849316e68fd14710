/*
 * Full profile of a member as the server returns it, covering balances, referral and role flags,
 * third-party ids, the login token and a nested ShopSimpleInfo. CustomApplication keeps one
 * instance as the current member, and RegisterResponseObject returns one after registration.
 * Fields are plain holders with no defaults, checks or conversions.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 会员信息返回参数
 */
public class UserInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员id */
	private String memberId;

	/** 昵称 */
	private String nickname;

	/** 头像 */
	private String face;

	/** 手机号 */
	private String phone;

	/** 性别 */
	private String sex;

	/** 注册时间 */
	private String regdate;

	/** 积分 */
	private Float integral;

	/** 签到天数 */
	private Integer signnum;

	/** 红包余额 */
	private Float redpacket;

	/** 我的余额 */
	private double myMoney;

	/** 消费金额 */
	private Float consumeMoney;

	/** 奖励金额 */
	private Float rewardMoney;

	/** 注册红包 */
	private Float registerRed;

	/** 推荐人名称 */
	private String recommendename;

	/** 推荐人手机号 */
	private String recommendephone;

	/** 微信openid */
	private String openid;

	/** 微信昵称 */
	private String weixin;

	/** 是否设置支付密码 0否 1是 */
	private String hasPaypwd;

	/** 所属推广员id */
	private String promotersid;

	/** 是否推广员 0否 1是 */
	private String ispromoters;

	/** 推广员状态 */
	private String promoterStatus;

	/** 推广员审核状态 */
	private String promoterAuditStatus;

	/** 是否销售员 0否 1是 */
	private String isSales;

	/** 销售员状态 */
	private String saleStatus;

	/** 阿里推送密钥 */
	private String aliToken;

	/** 跑腿状态 3未申请 */
	private String isLegwork;

	/** 跑腿员id */
	private String legworkId;

	/** 司机id */
	private String driverId;

	/** 司机状态 */
	private String driverState;

	/** 登录token */
	private String token;

	/** 店铺信息 */
	private ShopSimpleInfo shop;

	/**
	 * memberId decides login state in CustomApplication.isLogin: a null or empty value counts as
	 * logged out, and any other value counts as logged in.
	 */
	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	/**
	 * integral, redpacket, consumeMoney, rewardMoney and registerRed are Float wrappers and can be
	 * null. Unboxing a null one into a float throws NullPointerException, so check each before
	 * doing arithmetic.
	 */
	public Float getIntegral() {
		return integral;
	}

	public void setIntegral(Float integral) {
		this.integral = integral;
	}

	public Integer getSignnum() {
		return signnum;
	}

	public void setSignnum(Integer signnum) {
		this.signnum = signnum;
	}

	public Float getRedpacket() {
		return redpacket;
	}

	public void setRedpacket(Float redpacket) {
		this.redpacket = redpacket;
	}

	/**
	 * myMoney is the only primitive double amount, so it reads 0.0 when never set, while the Float
	 * amounts read null; for this field alone, zero and missing cannot be told apart.
	 */
	public double getMyMoney() {
		return myMoney;
	}

	public void setMyMoney(double myMoney) {
		this.myMoney = myMoney;
	}

	public Float getConsumeMoney() {
		return consumeMoney;
	}

	public void setConsumeMoney(Float consumeMoney) {
		this.consumeMoney = consumeMoney;
	}

	public Float getRewardMoney() {
		return rewardMoney;
	}

	public void setRewardMoney(Float rewardMoney) {
		this.rewardMoney = rewardMoney;
	}

	public Float getRegisterRed() {
		return registerRed;
	}

	public void setRegisterRed(Float registerRed) {
		this.registerRed = registerRed;
	}

	public String getRecommendename() {
		return recommendename;
	}

	public void setRecommendename(String recommendename) {
		this.recommendename = recommendename;
	}

	public String getRecommendephone() {
		return recommendephone;
	}

	public void setRecommendephone(String recommendephone) {
		this.recommendephone = recommendephone;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	/**
	 * hasPaypwd, ispromoters and isSales hold their flags as Strings "0" or "1" and may be null,
	 * so compare with "1".equals(...) rather than numerically.
	 */
	public String getHasPaypwd() {
		return hasPaypwd;
	}

	public void setHasPaypwd(String hasPaypwd) {
		this.hasPaypwd = hasPaypwd;
	}

	public String getPromotersid() {
		return promotersid;
	}

	public void setPromotersid(String promotersid) {
		this.promotersid = promotersid;
	}

	public String getIspromoters() {
		return ispromoters;
	}

	public void setIspromoters(String ispromoters) {
		this.ispromoters = ispromoters;
	}

	public String getPromoterStatus() {
		return promoterStatus;
	}

	public void setPromoterStatus(String promoterStatus) {
		this.promoterStatus = promoterStatus;
	}

	public String getPromoterAuditStatus() {
		return promoterAuditStatus;
	}

	public void setPromoterAuditStatus(String promoterAuditStatus) {
		this.promoterAuditStatus = promoterAuditStatus;
	}

	public String getIsSales() {
		return isSales;
	}

	public void setIsSales(String isSales) {
		this.isSales = isSales;
	}

	public String getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		this.saleStatus = saleStatus;
	}

	public String getAliToken() {
		return aliToken;
	}

	public void setAliToken(String aliToken) {
		this.aliToken = aliToken;
	}

	public String getIsLegwork() {
		return isLegwork;
	}

	public void setIsLegwork(String isLegwork) {
		this.isLegwork = isLegwork;
	}

	public String getLegworkId() {
		return legworkId;
	}

	public void setLegworkId(String legworkId) {
		this.legworkId = legworkId;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getDriverState() {
		return driverState;
	}

	public void setDriverState(String driverState) {
		this.driverState = driverState;
	}

	/**
	 * token and aliToken are ordinary non-transient fields, so Java serialization writes them out
	 * together with the rest of the object.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * shop may be null, so check it before reading its flags; inside it, isShop is an Integer
	 * while the other flags are Strings.
	 */
	public ShopSimpleInfo getShop() {
		return shop;
	}

	public void setShop(ShopSimpleInfo shop) {
		this.shop = shop;
	}
}
