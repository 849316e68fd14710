/*
 * Describes one selectable option of a city service template field: an option value id, an option
 * id and its label, all strings. Lists of these fill CityServiceFieldParam.valList.
 */
package com.evlavik.model.response.cityService;

import java.io.Serializable;

/**
 * 城市服务模板字段选项参数
 */
public class CityServiceFieldOptionParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 选项值id */
	private String valid;

	/** 选项id */
	private String optionid;

	/** 选项名称 */
	private String optionlabel;

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getOptionid() {
		return optionid;
	}

	public void setOptionid(String optionid) {
		this.optionid = optionid;
	}

	public String getOptionlabel() {
		return optionlabel;
	}

	public void setOptionlabel(String optionlabel) {
		this.optionlabel = optionlabel;
	}
}
