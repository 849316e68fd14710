/*
 * Bundles the phone consultation rows, a list of areas using this package's AreaResponseParam, and
 * a total count, on top of the inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.telConsultation;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 电话咨询列表返回对象
 */
public class TelConsultationListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 电话列表 */
	private List<TelConsultationListResponseParam> recordList;

	/** 区域列表 */
	private List<AreaResponseParam> areaList;

	/** 总条数 */
	private int totalCount;

	public List<TelConsultationListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<TelConsultationListResponseParam> recordList) {
		this.recordList = recordList;
	}

	public List<AreaResponseParam> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<AreaResponseParam> areaList) {
		this.areaList = areaList;
	}

	/**
	 * totalCount is a primitive int that defaults to 0, and it is set independently of recordList
	 * and areaList.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
