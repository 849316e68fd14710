/*
 * Serializable member bean that mixes stored account columns with values filled only for queries
 * or display. These cover credentials, profile, login token, balances, referral and promoter
 * flags, aggregate counts, and the viewer's id used as a query condition. Each getter returns its
 * field and each setter stores it unchanged, with no validation or copying, so coded values stay
 * plain strings and nulls pass straight through.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员表实体类
 */
public class UserModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String phone;	// 手机号
	private String passwd;	// 登录密码
	private String payPwd;	// 支付密码
	private String nick_name;	// 昵称
	private String face;	// 头像
	/**
	 * Sex is a string code, so compare it with equals against "0", "1" or "2"; any other string is
	 * stored without complaint.
	 */
	private String sex;	// 性别 0女 1男 2未选择
	private String token;	// 当前登录token
	private String openid;	// 微信openid
	private String weixin;	// 微信号
	/**
	 * Only "2" (disabled) is documented, and every other value is stored as given, so a disabled
	 * check must test equality with "2" rather than assume a fixed set of states.
	 */
	private String state;	// 状态 2禁用
	private Date reg_date;	// 注册时间
	/**
	 * Money, red packet and points are boxed Floats: null means unset, and unboxing a null in
	 * arithmetic throws NullPointerException.
	 */
	private Float money;	// 钱包余额
	private Float red_packet;	// 红包余额
	private Float integral;	// 积分（钻石）
	/**
	 * This count is boxed like recNum and attentionNum below, so 0 and null are distinct states.
	 */
	private Integer sign_num;	// 连续签到天数
	/**
	 * The referrer name and phone below are separate values carried alongside this id; nothing in
	 * this class looks them up from it.
	 */
	private String recid;	// 推荐人id
	private String recommende_name;	// 推荐人昵称
	private String recommende_phone;	// 推荐人手机号
	private String promotersid;	// 所属推广员id
	private String ispromoters;	// 是否推广员 0否 1是
	/**
	 * Application state codes are 0, 1 and 2. The audit state below has no documented codes and is
	 * set independently of this one.
	 */
	private String promoterStatus;	// 推广员申请状态 0未申请 1已申请 2驳回
	private String promoterAuditStatus;	// 推广员审核状态
	private String saleStatus;	// 销售员状态 1是销售员
	/**
	 * Reward and consumption totals are stored amounts; nothing in this class derives them from
	 * other fields.
	 */
	private Float rewardMoney;	// 奖励金额
	private Float consumeMoney;	// 消费金额
	private Integer recNum;	// 推荐人数
	/**
	 * This count is relative to the viewer named by curLoginId, so the same member can carry
	 * different values for different viewers.
	 */
	private Integer attentionNum;	// 当前登录会员对其的关注数
	/**
	 * Query input rather than a stored member attribute; it names the viewer that attentionNum is
	 * measured against.
	 */
	private String curLoginId;	// 当前登录会员id（查询条件）

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns the stored Date instance itself, so mutating the result changes this bean as well.
	 */
	public Date getReg_date() {
		return reg_date;
	}

	public void setReg_date(Date reg_date) {
		this.reg_date = reg_date;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public Float getRed_packet() {
		return red_packet;
	}

	public void setRed_packet(Float red_packet) {
		this.red_packet = red_packet;
	}

	public Float getIntegral() {
		return integral;
	}

	public void setIntegral(Float integral) {
		this.integral = integral;
	}

	public Integer getSign_num() {
		return sign_num;
	}

	public void setSign_num(Integer sign_num) {
		this.sign_num = sign_num;
	}

	public String getRecid() {
		return recid;
	}

	public void setRecid(String recid) {
		this.recid = recid;
	}

	public String getRecommende_name() {
		return recommende_name;
	}

	public void setRecommende_name(String recommende_name) {
		this.recommende_name = recommende_name;
	}

	public String getRecommende_phone() {
		return recommende_phone;
	}

	public void setRecommende_phone(String recommende_phone) {
		this.recommende_phone = recommende_phone;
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

	public String getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		this.saleStatus = saleStatus;
	}

	public Float getRewardMoney() {
		return rewardMoney;
	}

	public void setRewardMoney(Float rewardMoney) {
		this.rewardMoney = rewardMoney;
	}

	public Float getConsumeMoney() {
		return consumeMoney;
	}

	public void setConsumeMoney(Float consumeMoney) {
		this.consumeMoney = consumeMoney;
	}

	public Integer getRecNum() {
		return recNum;
	}

	public void setRecNum(Integer recNum) {
		this.recNum = recNum;
	}

	public Integer getAttentionNum() {
		return attentionNum;
	}

	public void setAttentionNum(Integer attentionNum) {
		this.attentionNum = attentionNum;
	}

	public String getCurLoginId() {
		return curLoginId;
	}

	public void setCurLoginId(String curLoginId) {
		this.curLoginId = curLoginId;
	}
}
