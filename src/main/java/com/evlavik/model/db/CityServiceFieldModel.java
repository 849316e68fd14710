/*
 * Describes one configurable field of a city service form: its name, input type code, rules such
 * as required and maximum length, sort order, display and search flags, and the option values for
 * choice fields. Accessors only store and return values, so callers must apply these rules
 * themselves.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务字段model
 */
public class CityServiceFieldModel implements Serializable {

	private static final long serialVersionUID = -2440373627353414323L;
	/**
	 * Field type codes are strings compared as text; field_type is expected to hold one of them.
	 */
	public static final String TYPE_SINGLE_TEXT="0";//单行文本
	public static final String TYPE_MULTI_TEXT="1";//多行文本
	public static final String TYPE_SINGLE_SELECT="2";//单选
	public static final String TYPE_OPTION_SELECT="3";//多选
	public static final String TYPE_BATCH_SELECT="4";//批量
	/**
	 * By their labels, TYPE_RIQI ("5") is the date type and TYPE_DATE ("6") is the time type, so
	 * choose by code value rather than by constant name.
	 */
	public static final String TYPE_RIQI="5";//日期
	public static final String TYPE_DATE="6";//时间
	public static final String TYPE_FILE="7";//文件

	private String id; //id
	private String service_two_id;
	private String field_name; //字段名称
	private String field_type; //字段类型
	/**
	 * is_required, is_show and is_search are plain strings, and no constants are defined here for
	 * their values.
	 */
	private String is_required; //是否必填
	/**
	 * Integer, so null means no length was set; unboxing it while null throws.
	 */
	private Integer max_length; //字段长度
	private Integer sort_num; //字段排序
	private String is_show; //是否列表显示
	private String is_search; //是否可用作搜索条件
	private String state; //数据状态
	
	private String templateid;//模板id
	private String city_code;//城市编码
	/**
	 * Options for the select types; the setter keeps the given list reference without copying it.
	 */
	private List<CityServiceFieldOptionModel> valList;//选项值列表
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getService_two_id() {
		return service_two_id;
	}
	public void setService_two_id(String service_two_id) {
		this.service_two_id = service_two_id;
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
	public String getIs_required() {
		return is_required;
	}
	public void setIs_required(String is_required) {
		this.is_required = is_required;
	}
	public Integer getMax_length() {
		return max_length;
	}
	public void setMax_length(Integer max_length) {
		this.max_length = max_length;
	}
	public Integer getSort_num() {
		return sort_num;
	}
	public void setSort_num(Integer sort_num) {
		this.sort_num = sort_num;
	}
	public String getIs_show() {
		return is_show;
	}
	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}
	public String getIs_search() {
		return is_search;
	}
	public void setIs_search(String is_search) {
		this.is_search = is_search;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public List<CityServiceFieldOptionModel> getValList() {
		return valList;
	}
	public void setValList(List<CityServiceFieldOptionModel> valList) {
		this.valList = valList;
	}
	public String getTemplateid() {
		return templateid;
	}
	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
}
