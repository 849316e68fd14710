/*
 * Carries a page of ShequServiceListResponseParam items as recordList, along with totalCount,
 * firstQueryTime and a single districtName for the whole reply rather than for each item. The four
 * fields are independent and are filled by setters, and nothing ties districtName to the items.
 */
package com.evlavik.model.response.shequService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 *  返回对象
 */
public class ShequServiceListResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;
	private List<ShequServiceListResponseParam> recordList;
	/**
	 * A primitive int that reads 0 when unset, so a reply whose count was never filled looks the
	 * same as one that counted zero rows.
	 */
	private int totalCount;
	private String firstQueryTime;
	private String districtName;

	public List<ShequServiceListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShequServiceListResponseParam> recordList) {
		this.recordList = recordList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
}
