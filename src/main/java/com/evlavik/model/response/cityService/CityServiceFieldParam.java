/*
 * Describes one field of a city service template together with a saved value: ids for the saved
 * row, row, service and field, the field's name, value and type, flags for required, searchable
 * and shown in lists, a length limit, a sort position and its option list. Flags are strings and
 * the two numbers are nullable Integers; nothing here checks fieldval against fieldtype, maxlength
 * or valList.
 */
package com.evlavik.model.response.cityService;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务模板字段参数
 */
public class CityServiceFieldParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 保存数据id */
	private String saveid;

	/** 行标识 */
	private String rowid;

	/** 二级服务id */
	private String servicetwoid;

	/** 字段id */
	private String fieldid;

	/** 字段名称 */
	private String fieldname;

	/** 字段值 */
	private String fieldval;

	/** 字段类型 */
	private String fieldtype;

	/** 是否必填 */
	private String isrequired;

	/** 是否可用作搜索条件 */
	private String issearch;

	/** 是否列表显示 */
	private String isshow;

	/** 字段长度 */
	private Integer maxlength;

	/** 字段排序 */
	private Integer sortnum;

	/** 选项值列表 */
	private List<CityServiceFieldOptionParam> valList;

	public String getSaveid() {
		return saveid;
	}

	public void setSaveid(String saveid) {
		this.saveid = saveid;
	}

	public String getRowid() {
		return rowid;
	}

	public void setRowid(String rowid) {
		this.rowid = rowid;
	}

	public String getServicetwoid() {
		return servicetwoid;
	}

	public void setServicetwoid(String servicetwoid) {
		this.servicetwoid = servicetwoid;
	}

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

	public String getFieldval() {
		return fieldval;
	}

	public void setFieldval(String fieldval) {
		this.fieldval = fieldval;
	}

	public String getFieldtype() {
		return fieldtype;
	}

	public void setFieldtype(String fieldtype) {
		this.fieldtype = fieldtype;
	}

	/**
	 * isrequired, issearch and isshow are strings whose values are not defined in this class, so
	 * callers compare them as text.
	 */
	public String getIsrequired() {
		return isrequired;
	}

	public void setIsrequired(String isrequired) {
		this.isrequired = isrequired;
	}

	public String getIssearch() {
		return issearch;
	}

	public void setIssearch(String issearch) {
		this.issearch = issearch;
	}

	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	/**
	 * maxlength is an Integer and is null when unset, so check before unboxing into int.
	 */
	public Integer getMaxlength() {
		return maxlength;
	}

	public void setMaxlength(Integer maxlength) {
		this.maxlength = maxlength;
	}

	/**
	 * sortnum may be null, so a comparator ordering fields by it must handle null entries.
	 */
	public Integer getSortnum() {
		return sortnum;
	}

	public void setSortnum(Integer sortnum) {
		this.sortnum = sortnum;
	}

	/**
	 * Returns the stored option list itself, not a copy; null until set.
	 */
	public List<CityServiceFieldOptionParam> getValList() {
		return valList;
	}

	public void setValList(List<CityServiceFieldOptionParam> valList) {
		this.valList = valList;
	}
}
