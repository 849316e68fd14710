/*
 * Groups the selectable values for one searchable field: the field's id, its name and its value
 * list, which CityServiceOptionListResponseObject gathers into its recordList.
 */
package com.evlavik.model.response.cityService;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务搜索选项列表 响应参数
 */
public class CityServiceOptionListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 字段id */
	private String fieldid;

	/** 字段名称 */
	private String fieldname;

	/** 选项值列表 */
	private List<CityServiceFieldOptionParam> valList;

	public String getFieldid() {
		return fieldid;
	}

	public void setFieldid(String fieldid) {
		this.fieldid = fieldid;
	}

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	/**
	 * Returns the held list without copying it; the result is null if setValList was never called.
	 */
	public List<CityServiceFieldOptionParam> getValList() {
		return valList;
	}

	public void setValList(List<CityServiceFieldOptionParam> valList) {
		this.valList = valList;
	}
}
