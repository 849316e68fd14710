/*
 * Serializable set of optional string filters for a product list query, plus a pagination object
 * and a sort key; every field starts null and each accessor stores or returns it unchanged, with
 * no parsing or checks.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 商品列表请求参数类
 */
public class ProductListRequestParam implements Serializable {
	private static final long serialVersionUID = 6203569380597453026L;

	/**
	 * QUERY_TYPE_MY and QUERY_TYPE_MALL are the two string codes this class offers for queryType,
	 * yet setQueryType accepts any string, including null.
	 */
	public static final String QUERY_TYPE_MY = "1";//我的商品
	public static final String QUERY_TYPE_MALL="0";//商品商城

	/**
	 * Flags here are strings rather than booleans, so callers must compare text values; nothing in
	 * this class validates them.
	 */
	private String isManage; //是否企业订单跳转
	private String queryType; //是否商品商城查询还是我的商品
	/**
	 * Separate from the pagination field of the wrapping ProductListRequestObject; setting one
	 * leaves the other unchanged.
	 */
	private PaginationBaseObject pagination;	// 分页
	private String sorttype;	// 排序条件

	private String parentid;	// 上级分组标识
	private String shopid;	// 所属商家商品
	private String name;		// 商品名称
	/**
	 * state, recommend and isLocal are free strings; unlike queryType, no allowed values for them
	 * are fixed in this class.
	 */
	private String state;// 是否上架
	private String citycode;//城市区号
	private String recommend;//是否推荐
	private String platCateid;  //平台分类
	private String shopCateid;//商家分类
	private String type;
	private String isLocal;//是否显示本地商品
	public String getIsManage() {
		return isManage;
	}
	public void setIsManage(String isManage) {
		this.isManage = isManage;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
	
	public String getSorttype() {
		return sorttype;
	}
	public void setSorttype(String sorttype) {
		this.sorttype = sorttype;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCitycode() {
		return citycode;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public String getPlatCateid() {
		return platCateid;
	}
	public void setPlatCateid(String platCateid) {
		this.platCateid = platCateid;
	}
	public String getShopCateid() {
		return shopCateid;
	}
	public void setShopCateid(String shopCateid) {
		this.shopCateid = shopCateid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIsLocal() {
		return isLocal;
	}
	public void setIsLocal(String isLocal) {
		this.isLocal = isLocal;
	}
	/**
	 * Compare the result with QUERY_TYPE_MY or QUERY_TYPE_MALL using equals, since the values are
	 * strings and may be null.
	 */
	public String getQueryType() {
		return queryType;
	}
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	
	
}
