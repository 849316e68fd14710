/*
 * Summary of a member's shop, held in UserInfoResponseParam.shop: whether the member has a shop,
 * plus its id, name, image, creation date and several status flags. The flags are plain values
 * with no checks or conversion here, so any meaning comes from the code that reads them.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 会员的店铺简要信息
 */
public class ShopSimpleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 是否有店铺 0否 1是 */
	private Integer isShop;

	/** 店铺id */
	private String shopid;

	/** 店铺名称 */
	private String shopName;

	/** 店铺图片 */
	private String img;

	/** 创建时间 */
	private String createDate;

	/** 审核状态 0申请中 1成功 2失败 */
	private String auditstate;

	/** 支付状态 */
	private String payStatus;

	/** 是否积分商家 */
	private String isIntegral;

	/** 积分商家状态 */
	private String integralStatus;

	/** 是否小找销售店铺 0否 1是 */
	private String isXiaozhao;

	/** 销售员状态 */
	private String xzStatus;

	public Integer getIsShop() {
		return isShop;
	}

	/**
	 * isShop is the only Integer flag, while auditstate, isXiaozhao and the other flags are
	 * Strings such as "0" and "1". Comparing them the same way fails quietly: for example, an
	 * Integer 1 never equals the String "1".
	 */
	public void setIsShop(Integer isShop) {
		this.isShop = isShop;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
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
}
