/*
 * Serializable query holder for the town list with two optional strings, a city id and a shop
 * flag, kept as raw text with no parsing or validation.
 */
package com.evlavik.model.request.town;

import java.io.Serializable;

/**
* //TODO 乡镇列表查询参数封装类
*/
public class TownListRequestParam implements Serializable{
	private static final long serialVersionUID = 6998480939083884840L;

	private  String cityId    ;
	private  String hasShop    ;
	
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getHasShop() {
		return hasShop;
	}
	public void setHasShop(String hasShop) {
		this.hasShop = hasShop;
	}
	

	
}
