/*
 * Pairs a FoodShopAddResponseParam record with an AlipayResponseParam payload on top of
 * ResponseBaseObject.
 */
package com.evlavik.model.response.foodShop;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.Serializable;

public class FoodShopAddResponseObject extends ResponseBaseObject
		implements Serializable {

	private static final long serialVersionUID = -1585685724200345035L;
 
    /**
     * Created eagerly, so getRecord can be filled field by field without a null check unless
     * setRecord(null) was called.
     */
    private FoodShopAddResponseParam record = new FoodShopAddResponseParam();
    /**
     * No initializer, so this is null until setParam runs.
     */
    private AlipayResponseParam param;

	public FoodShopAddResponseParam getRecord() {
		return record;
	}
 
	public void setRecord(FoodShopAddResponseParam record) {
		this.record = record;
	}

	public AlipayResponseParam getParam() {
		return param;
	}

	public void setParam(AlipayResponseParam param) {
		this.param = param;
	}
}
