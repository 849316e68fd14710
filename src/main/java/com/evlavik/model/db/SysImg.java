/*
 * Describes one image attached to another record through object_id and a type code. It stores both
 * a relative path and a full address, plus a list of ids for acting on several rows at once.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.List;

/**
 * 系统图片表实体类
 * 各业务对象（商家、商品、帖子、优惠券等）的图片
 */
public class SysImg implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String object_id;	// 所属对象id
	/**
	 * The owner is identified by object_id and type together, and the setter accepts any text as
	 * the type.
	 */
	private String type;	// 所属对象类型 1商家 4活动 5优惠券 ...
	private String img;	// 图片路径
	/**
	 * img and imgfull are set independently, so the bean does not derive one from the other.
	 */
	private String imgfull;	// 图片完整地址
	/**
	 * The caller's list reference is stored as is. Null and an empty list are both accepted.
	 */
	private List<String> idList;	// 批量删除的id列表

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImgfull() {
		return imgfull;
	}

	public void setImgfull(String imgfull) {
		this.imgfull = imgfull;
	}

	public List<String> getIdList() {
		return idList;
	}

	public void setIdList(List<String> idList) {
		this.idList = idList;
	}
}
