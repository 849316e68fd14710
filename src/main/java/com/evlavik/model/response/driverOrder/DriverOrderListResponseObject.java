/*
 * Holds the response sent to the app for a withdrawal list. It carries the page's
 * DriverOrderListResponseParam records, a total count and a first-query time. Every accessor only
 * stores or returns its field, and the two time accessors override declarations in
 * ResponseBaseObject.
 */
package com.evlavik.model.response.driverOrder;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: DriverOrderListResponseObject
 * @Description: 提现列表返回给APP的对象实体
 *
 */
public class DriverOrderListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -447673585014471079L;


	private List<DriverOrderListResponseParam> recordList;

	/**
	 * A boxed Integer, so it reads null until setTotalCount is called. Comparing it with ==
	 * against another Integer tests identity, not value.
	 */
	private Integer totalCount;

	/** 请求的那一天的时分秒值，通常赋值为0秒（为后续的数据查询提供遍历快速定位使用） */
	private String firstQueryTime;


	public List<DriverOrderListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<DriverOrderListResponseParam> recordList) {
		this.recordList = recordList;
	}

	/**
	 * @方法功能说明：返回 总数
	 * @return totalCount
	 */
	public Integer getTotalCount() {
		return totalCount;
	}

	/**
	 * @方法功能说明：设置 总数
	 * @param 总数
	 */
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}


	/**
	 * @方法功能说明：返回 首次查询日期
	 * @return firstQueryTime
	 */
	@Override
	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	/**
	 * @方法功能说明：设置 首次查询日期
	 * @param 首次查询日期
	 */
	@Override
	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}

}
