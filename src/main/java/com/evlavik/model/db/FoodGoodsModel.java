/*
 * A serializable bean for one item a shop sells: its shop and category, name, image, description,
 * unit price, stock, monthly sales, sort position, flags for recommendation, state, audit state
 * and management-side querying, a list of attribute entries and a pagination object. The attribute
 * list starts empty rather than null; every other field starts null.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家菜品(商品)表实体类
 */
public class FoodGoodsModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String shop_id;	// 商家id
	private String shop_goods_type;	// 商品分类id
	private String name;	// 名称
	private String img;	// 图片
	private String info;	// 描述
	private Float price;	// 单价
	/**
	 * Stock and sales are Integer wrappers with no checks, so a negative or null value is stored
	 * as given.
	 */
	private Integer goods_num;	// 库存
	private Integer salenum;	// 月销量
	private Integer sor_tnum;	// 排序
	private String recommend;	// 是否推荐
	private String state;	// 状态
	private String auditstate;	// 审核状态
	private String isManage;	// 是否管理端查询
	/**
	 * Starting with an empty ArrayList lets callers add attributes or loop over getTypeList
	 * without a null check, unless setTypeList has stored null.
	 */
	private List<TypeCheckModel> typeList = new ArrayList<TypeCheckModel>();	// 属性集合
	private PaginationBaseObject pagination;	// 分页

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_goods_type() {
		return shop_goods_type;
	}

	public void setShop_goods_type(String shop_goods_type) {
		this.shop_goods_type = shop_goods_type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Integer getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(Integer goods_num) {
		this.goods_num = goods_num;
	}

	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}

	public Integer getSor_tnum() {
		return sor_tnum;
	}

	public void setSor_tnum(Integer sor_tnum) {
		this.sor_tnum = sor_tnum;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	public String getIsManage() {
		return isManage;
	}

	public void setIsManage(String isManage) {
		this.isManage = isManage;
	}

	/**
	 * Returns the live list, so callers that add to it change this item's attributes directly.
	 */
	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}

	/**
	 * Keeps the caller's list itself rather than copying it, and accepts null, which brings back
	 * the null case the initialiser avoids.
	 */
	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
