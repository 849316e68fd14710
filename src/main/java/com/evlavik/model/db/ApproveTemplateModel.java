/*
 * Serializable bean for a publishing template attached to a second-level service in a city, with a
 * state, a time-setting flag and the list of template fields it contains. Accessors store and
 * return values unchanged, and the field list is shared by reference.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.List;

/**
 * 同城服务发布模板表实体类
 */
public class ApproveTemplateModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String service_two_id;	// 二级服务id
	private String citycode;	// 城市编码
	private String state;	// 状态
	private String timelimit;	// 是否需要设置时间 0否 1是
	/**
	 * Null until set; the getter returns the stored list itself, so changes made through it reach
	 * this bean.
	 */
	private List<CityServiceFieldModel> optionList;	// 模板项列表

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

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTimelimit() {
		return timelimit;
	}

	public void setTimelimit(String timelimit) {
		this.timelimit = timelimit;
	}

	public List<CityServiceFieldModel> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<CityServiceFieldModel> optionList) {
		this.optionList = optionList;
	}
}
