/*
 * Serializable bean for one selectable option of a service template field, holding only its id and
 * display label, both null until set.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 同城服务模板项选项表实体类
 */
public class CityServiceFieldOptionModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String option_label;	// 选项名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOption_label() {
		return option_label;
	}

	public void setOption_label(String option_label) {
		this.option_label = option_label;
	}
}
