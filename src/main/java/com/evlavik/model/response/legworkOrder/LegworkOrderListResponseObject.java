/*
 * Response for a legwork order list: recordList holds the LegworkOrderListResponseParam rows,
 * totalCount holds a count and firstQueryTime holds a query timestamp as text.
 */
package com.evlavik.model.response.legworkOrder;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class LegworkOrderListResponseObject extends ResponseBaseObject {
    private List<LegworkOrderListResponseParam> recordList;
    private String firstQueryTime;
    /**
     * A primitive int, so it reads 0 until it is set, never null.
     */
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Overrides the base class accessors so that they read and write this class's own
     * firstQueryTime field.
     */
    @Override
    public String getFirstQueryTime() {
        return firstQueryTime;
    }

    @Override
    public void setFirstQueryTime(String firstQueryTime) {
        this.firstQueryTime = firstQueryTime;
    }

    public List<LegworkOrderListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<LegworkOrderListResponseParam> recordList) {
        this.recordList = recordList;
    }
}
