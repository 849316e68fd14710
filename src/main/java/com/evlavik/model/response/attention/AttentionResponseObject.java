/*
 * Holds one page of the attention list: AttentionResponseParam entries in data, a total count and
 * the first query time, on top of ResponseBaseObject. The first-query-time accessors override the
 * base class's, so they read and write this class's own field.
 */
package com.evlavik.model.response.attention;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 关注列表response
 */
public class AttentionResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<AttentionResponseParam> data;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int totalCount;

    /** 第一次查询时间 */
    private String firstQueryTime;

    public List<AttentionResponseParam> getData() {
        return data;
    }

    public void setData(List<AttentionResponseParam> data) {
        this.data = data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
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
