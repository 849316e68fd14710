/*
 * Response for an integral record list: recordList holds the IntegralrecordListResponseParam rows,
 * totalCount holds a count and totalIntegral holds a sum. firstQueryTime is a query timestamp held
 * as text in this class.
 */
package com.evlavik.model.response.integralrecord;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class IntegralrecordListResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = -8951965461718561997L;
    private List<IntegralrecordListResponseParam> recordList;
    private String firstQueryTime;
    /**
     * A primitive int, so it reads 0 until it is set; totalIntegral is a boxed Float and stays
     * null instead.
     */
    private int totalCount;

    private Float totalIntegral;

    public Float getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(Float totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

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

    public List<IntegralrecordListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<IntegralrecordListResponseParam> recordList) {
        this.recordList = recordList;
    }
}
