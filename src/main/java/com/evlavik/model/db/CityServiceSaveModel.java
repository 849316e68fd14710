/*
 * Serializable bean for one saved template-field value entered by a member for a second-level
 * service. Alongside the field's id, name, type and value, it carries a row identifier and row
 * number, a state and a list of chosen option values. Accessors store and return values unchanged,
 * with no checks.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.List;

/**
 * 同城服务模板数据保存表实体类
 */
public class CityServiceSaveModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String row_id;	// 行标识
	/**
	 * Boxed Integer, so an unset row number is null, and unboxing it would throw
	 * NullPointerException.
	 */
	private Integer row_num;	// 行号
	private String service_two_id;	// 二级服务id
	private String member_id;	// 会员id
	private String field_id;	// 模板项id
	/**
	 * Name and type are held beside field_id and are not refreshed when the id changes.
	 */
	private String field_name;	// 模板项名称
	private String field_type;	// 模板项类型
	private String field_value;	// 模板项值
	private String state;	// 状态
	/**
	 * The getter returns the stored list itself, so edits made through it change this bean; null
	 * until set.
	 */
	private List<TemplateOptionValSaveModel> valList;	// 选项值列表

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRow_id() {
		return row_id;
	}

	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}

	public Integer getRow_num() {
		return row_num;
	}

	public void setRow_num(Integer row_num) {
		this.row_num = row_num;
	}

	public String getService_two_id() {
		return service_two_id;
	}

	public void setService_two_id(String service_two_id) {
		this.service_two_id = service_two_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getField_id() {
		return field_id;
	}

	public void setField_id(String field_id) {
		this.field_id = field_id;
	}

	public String getField_name() {
		return field_name;
	}

	public void setField_name(String field_name) {
		this.field_name = field_name;
	}

	public String getField_type() {
		return field_type;
	}

	public void setField_type(String field_type) {
		this.field_type = field_type;
	}

	public String getField_value() {
		return field_value;
	}

	public void setField_value(String field_value) {
		this.field_value = field_value;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<TemplateOptionValSaveModel> getValList() {
		return valList;
	}

	public void setValList(List<TemplateOptionValSaveModel> valList) {
		this.valList = valList;
	}
}
