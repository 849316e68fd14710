/*
 * A serializable bean for one member favourite, linking a member to a favourited object and
 * carrying display fields for it such as name, image, counts, prices, the publisher's contact
 * details and service details, plus a pagination object. Each field is private and reached only
 * through a plain getter and setter with no checks, so any value, null included, is stored and
 * returned as given.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 会员收藏表实体类
 */
public class CollectsModel implements Serializable {

	/**
	 * Because the id is fixed at 1, Java serialization accepts any stream written under that id,
	 * so changing the type of an existing field can make stored streams fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String member_id;	// 会员id
	private String object_id;	// 收藏对象id
	private String row_id;	// 服务行标识
	/**
	 * The type code is a String, so compare it with equals against string literals such as "1";
	 * calling type.equals(...) on an unset type throws NullPointerException.
	 */
	private String type;	// 收藏类型 0商品 1商家 2圈子 3服务
	private String name;	// 对象名称
	private String img;	// 对象图片
	private String info;	// 简介
	/**
	 * Counts use Integer rather than int, so an unset count reads back as null and unboxing it
	 * into an int throws NullPointerException.
	 */
	private Integer commentNum;	// 评论数
	private Integer saleNum;	// 销量
	private Integer browseNum;	// 浏览数
	private Float score;	// 评分
	/**
	 * The money fields are Float wrappers that stay null until set, so arithmetic on them must
	 * check for null first.
	 */
	private Float post_money;	// 配送费
	private Float start_money;	// 起送价
	private Float price;	// 价格
	private String nick_name;	// 发布人昵称
	private String phone;	// 发布人电话
	private String creatdate;	// 创建时间
	private String serviceCateName;	// 服务分类名称
	private String pattern;	// 模式
	private String shopSendType;	// 商家配送方式
	private PaginationBaseObject pagination;	// 分页

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getRow_id() {
		return row_id;
	}

	public void setRow_id(String row_id) {
		this.row_id = row_id;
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

	public Integer getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}

	public Integer getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(Integer saleNum) {
		this.saleNum = saleNum;
	}

	public Integer getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(Integer browseNum) {
		this.browseNum = browseNum;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Float getPost_money() {
		return post_money;
	}

	public void setPost_money(Float post_money) {
		this.post_money = post_money;
	}

	public Float getStart_money() {
		return start_money;
	}

	public void setStart_money(Float start_money) {
		this.start_money = start_money;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCreatdate() {
		return creatdate;
	}

	public void setCreatdate(String creatdate) {
		this.creatdate = creatdate;
	}

	public String getServiceCateName() {
		return serviceCateName;
	}

	public void setServiceCateName(String serviceCateName) {
		this.serviceCateName = serviceCateName;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getShopSendType() {
		return shopSendType;
	}

	public void setShopSendType(String shopSendType) {
		this.shopSendType = shopSendType;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	/**
	 * Stores the caller's object itself rather than a copy, so later changes the caller makes to
	 * it show through getPagination.
	 */
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
