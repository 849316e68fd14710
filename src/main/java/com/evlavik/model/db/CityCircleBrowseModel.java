/*
 * Serializable bean holding the view count of one circle, keyed by its own id and the circle id.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 同城圈子浏览量表实体类
 */
public class CityCircleBrowseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String circle_id;	// 圈子id
	/**
	 * Boxed, so an unset count is null; unboxing it for arithmetic would throw
	 * NullPointerException.
	 */
	private Integer browse_num;	// 浏览量

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCircle_id() {
		return circle_id;
	}

	public void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
	}

	public Integer getBrowse_num() {
		return browse_num;
	}

	public void setBrowse_num(Integer browse_num) {
		this.browse_num = browse_num;
	}
}
