/*
 * Selects goods categories by shop id, type and parent category id. Each is a nullable string, so
 * a request may set any combination of the three.
 */
package com.evlavik.model.request.shopGoodsType;

import java.io.Serializable;

/**
 * 店铺商品分类请求参数
 */
public class ShopGoodsTypeRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private String shopid;

	/** 类型 */
	private String type;

	/** 上级分类ID */
	private String parentid;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
}
