/*
 * Collects a new product's shop, type, name, category, main image, image list, description, price,
 * stock count and sort order. The main image string and the image list are separate fields, so
 * nothing here keeps the main image among the listed ones. Price is a boxed Float and the counts
 * are boxed Integers, so any of them may be null.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.db.SysImg;

import java.io.Serializable;
import java.util.List;

/**
 * 新增商品请求参数
 */
public class ProductAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private String shopid;

	/** 商品类型 */
	private String type;

	/** 商品名称 */
	private String name;

	/** 分类ID */
	private String cateid;

	/** 商品主图 */
	private String img;

	/** 商品图片 */
	private List<SysImg> imgList;

	/** 商品描述 */
	private String info;

	/** 价格 */
	private Float price;

	/** 库存 */
	private Integer goodsnum;

	/** 排序 */
	private Integer sortnum;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public List<SysImg> getImgList() {
		return imgList;
	}

	/**
	 * The list is stored by reference and starts null, unlike the coupon request, which starts
	 * with an empty list.
	 */
	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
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

	public Integer getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(Integer goodsnum) {
		this.goodsnum = goodsnum;
	}

	public Integer getSortnum() {
		return sortnum;
	}

	/**
	 * No bounds apply, so a negative stock or sort number is stored as given.
	 */
	public void setSortnum(Integer sortnum) {
		this.sortnum = sortnum;
	}
}
