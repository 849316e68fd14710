/*
 * Gathers three independent objects in one ResponseBaseObject reply: a ShopAddResponseParam
 * record, an AlipayResponseParam param and a ShopInfoResponseParam shop. Each reads null until its
 * own setter runs.
 */
package com.evlavik.model.response.shop;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.Serializable;

/**
 *  返回对象
 */
public class ShopAddResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = 4931287061186398185L;
	private ShopAddResponseParam record;
	private AlipayResponseParam param;
     /**
      * Uses the same ShopInfoResponseParam type that ShopInfoResponseObject returns as param, so a
      * change to that class affects both replies.
      */
     private ShopInfoResponseParam  shop;


	public AlipayResponseParam getParam() {
		return param;
	}

	public void setParam(AlipayResponseParam param) {
		this.param = param;
	}

	public ShopAddResponseParam getRecord() {
		return record;
	}
	public void setRecord(ShopAddResponseParam record) {
		this.record = record;
	}

	public ShopInfoResponseParam getShop() {
		return shop;
	}

	public void setShop(ShopInfoResponseParam shop) {
		this.shop = shop;
	}
}
