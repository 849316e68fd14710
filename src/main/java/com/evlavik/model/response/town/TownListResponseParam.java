/*
 * Holds one town option as an id and name pair, both plain strings set and read through their
 * accessors with no checks.
 */
package com.evlavik.model.response.town;

import java.io.Serializable;

/**
 * 乡镇返回参数
 */
public class TownListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 乡镇id */
	private String townId;

	/** 乡镇名称 */
	private String name;

	public String getTownId() {
		return townId;
	}

	public void setTownId(String townId) {
		this.townId = townId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
