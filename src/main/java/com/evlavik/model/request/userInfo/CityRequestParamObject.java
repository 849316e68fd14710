/*
 * Serializable holder for one hasShop filter string; the value is stored as given, without checks
 * against the listed codes.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
* //TODO 获取城市||省份封装类
*/
public class CityRequestParamObject implements Serializable{

	private  String hasShop;//0、全部 1、有门店

	public String getHasShop() {
		return hasShop;
	}

	public void setHasShop(String hasShop) {
		this.hasShop = hasShop;
	}
	
}
