/*
 * Holds a list of QcReportTypeListResponseParam records on top of ResponseBaseObject.
 */
package com.evlavik.model.response.qcReport;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class QcReportTypeListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -447673585014471079L;
	
	/**
	 * Null until setRecordList is called, unlike the list responses here that start with an empty
	 * ArrayList.
	 */
	private List<QcReportTypeListResponseParam> recordList;

	public List<QcReportTypeListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<QcReportTypeListResponseParam> recordList) {
		this.recordList = recordList;
	}
	
	
}
