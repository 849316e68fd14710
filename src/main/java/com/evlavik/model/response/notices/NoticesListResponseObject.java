/*
 * Paged list response for notices. It holds one page of records, a total count and a query time
 * string, each set independently with no cross-check. For example, a page of 10 records may carry
 * a totalCount of 57.
 */
package com.evlavik.model.response.notices;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class NoticesListResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = -447673585014471079L;

    private List<NoticesListResponseParam> recordList;

    //返回总条数
    private Integer totalCount;

    //上次查询起始时间
    private String firstQueryTime;

    public List<NoticesListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<NoticesListResponseParam> recordList) {
        this.recordList = recordList;
    }


    /**
     * Integer rather than the int used in the news and product list responses, so an unset total
     * is null. Unboxing it into an int without a null check throws NullPointerException.
     */
    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public String getFirstQueryTime() {
        return firstQueryTime;
    }

    public void setFirstQueryTime(String firstQueryTime) {
        this.firstQueryTime = firstQueryTime;
    }
}
