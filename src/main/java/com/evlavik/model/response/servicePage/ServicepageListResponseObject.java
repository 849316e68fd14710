/*
 * Carries a page of ServicepageListResponseParam rows with totalCount and firstQueryTime, the same
 * shape as the sales upload list reply.
 */
package com.evlavik.model.response.servicePage;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 *  返回列表对象
 */
public class ServicepageListResponseObject extends ResponseBaseObject implements Serializable{

	/**
	 * Other response classes use the same value. Java checks serialVersionUID per class, so
	 * sharing it has no effect, but changing it stops previously serialized instances of this
	 * class from loading.
	 */
	private static final long serialVersionUID = -447673585014471079L;
	private List<ServicepageListResponseParam> data;
	/**
	 * A primitive int, so it reads 0 when never set, while data reads null.
	 */
	private int totalCount;
	private String firstQueryTime;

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

	public List<ServicepageListResponseParam> getData() {
		return data;
	}
	public void setData(List<ServicepageListResponseParam> data) {
		this.data = data;
	}
	
	
}
