/*
 * City circle comment list response: a page of CityCircleCommentListResponseParam records, a boxed
 * total count and the first query time, with first-query-time accessors overriding
 * ResponseBaseObject's to use this class's field.
 */
package com.evlavik.model.response.cityCircleComment;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 城市圈评论列表response
 */
public class CityCircleCommentListResponseObject extends ResponseBaseObject implements Serializable  {
    private static final long serialVersionUID = -447673585014471079L;

    private List<CityCircleCommentListResponseParam> recordList;

    /**
     * Integer rather than int, so it is null when never set, and auto-unboxing it then throws
     * NullPointerException.
     */
    private Integer totalCount;

    /** 第一次查询时间 */
    private String firstQueryTime;

    public List<CityCircleCommentListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<CityCircleCommentListResponseParam> recordList) {
        this.recordList = recordList;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String getFirstQueryTime() {
        return firstQueryTime;
    }

    @Override
    public void setFirstQueryTime(String firstQueryTime) {
        this.firstQueryTime = firstQueryTime;
    }
}
