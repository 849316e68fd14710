/*
 * Bundles a product row with shop-level display fields, category and region names, and paging
 * settings. This lets one mutable bean travel as both filter and result. Nothing is computed: each
 * getter returns exactly what its setter stored, and every field defaults to null. Field naming
 * mixes underscore and camelCase styles, and the getter and setter names follow each field as
 * written. Bean-based tools that map by property name therefore see names such as shop_id next to
 * createDate.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 商城商品表实体类
 */
public class ShoppingShopGoodsModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String shop_id;	// 商家id
	private String member_id;	// 会员id（查询条件）
	private String name;	// 商品名称
	private String type;	// 商品类型
	private String sys_goods_type;	// 商品分类id
	private String img;	// 商品主图
	/**
	 * The setter stores the List reference it is given, and the getter returns that same list.
	 * Callers that add or remove images change this object's contents.
	 */
	private List<SysImg> imgList;	// 商品图片列表
	private String info;	// 商品介绍
	/**
	 * The price is a nullable Float, so reading it as a primitive without a null check throws
	 * NullPointerException.
	 */
	private Float price;	// 价格
	/**
	 * The stock, sales and sort counters are Integer wrappers, so null means unset rather than
	 * zero.
	 */
	private Integer goods_num;	// 库存数量
	private Integer salenum;	// 销量
	/**
	 * The getter and setter keep the underscore as written, so the bean property is sor_tnum.
	 */
	private Integer sor_tnum;	// 排序号
	/**
	 * The state is compared as text, so "1" and 1 are not interchangeable. No setter restricts it
	 * to the listed codes.
	 */
	private String state;	// 状态 0删除 1上架 2下架
	/**
	 * The audit state is independent of state, so a product can carry any combination of the two
	 * codes.
	 */
	private String auditstate;	// 审核状态 0待审核 1通过
	private String recommend;	// 是否推荐
	/**
	 * Unlike most fields in this class, this one is camelCase, so its bean property is createDate,
	 * not create_date.
	 */
	private Date createDate;	// 创建时间
	private String city_code;	// 城市编码（查询条件）
	private String sorttype;	// 排序方式（查询条件）
	private String shopname;	// 商家名称
	private String shopimg;	// 商家图片
	/**
	 * The stored Date reference is shared with the caller in both directions.
	 */
	private Date shoptime;	// 商家入驻时间
	private String kfPhone;	// 客服电话
	/**
	 * Both amounts are independent nullable Floats. Nothing here checks that either is
	 * non-negative or that one exceeds the other.
	 */
	private Float free_money;	// 满多少免配送费
	private Float startMoney;	// 起送金额
	private String cateName;	// 分类名称
	/**
	 * This is a second category name kept beside cateName. Both are plain strings that the bean
	 * never fills itself.
	 */
	private String cateName2;	// 上级分类名称
	private String areaName;	// 区县名称
	private String cityName;	// 城市名称
	/**
	 * Serializing the bean also serializes this object, so a non-null value must be Serializable.
	 */
	private PaginationBaseObject pagination;	// 分页信息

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

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSys_goods_type() {
		return sys_goods_type;
	}

	public void setSys_goods_type(String sys_goods_type) {
		this.sys_goods_type = sys_goods_type;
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

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getSorttype() {
		return sorttype;
	}

	public void setSorttype(String sorttype) {
		this.sorttype = sorttype;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopimg() {
		return shopimg;
	}

	public void setShopimg(String shopimg) {
		this.shopimg = shopimg;
	}

	public Date getShoptime() {
		return shoptime;
	}

	public void setShoptime(Date shoptime) {
		this.shoptime = shoptime;
	}

	public String getKfPhone() {
		return kfPhone;
	}

	public void setKfPhone(String kfPhone) {
		this.kfPhone = kfPhone;
	}

	public Float getFree_money() {
		return free_money;
	}

	public void setFree_money(Float free_money) {
		this.free_money = free_money;
	}

	public Float getStartMoney() {
		return startMoney;
	}

	public void setStartMoney(Float startMoney) {
		this.startMoney = startMoney;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getCateName2() {
		return cateName2;
	}

	public void setCateName2(String cateName2) {
		this.cateName2 = cateName2;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
