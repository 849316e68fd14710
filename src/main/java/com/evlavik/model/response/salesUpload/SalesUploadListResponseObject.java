/*
 * Carries one page of sales upload list results on top of ResponseBaseObject: the data list, a
 * totalCount and a firstQueryTime string. Callers fill each field through its setter, and nothing
 * here computes, validates or links the fields.
 */
package com.evlavik.model.response.salesUpload;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 *  返回对象
 */
public class SalesUploadListResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<SalesUploadListResponseParam> data;
    /**
     * A primitive int, so an unset count reads as 0 rather than null.
     */
    private int totalCount;
    private String firstQueryTime;

    public List<SalesUploadListResponseParam> getData() {
        return data;
    }

    public void setData(List<SalesUploadListResponseParam> data) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // getData().
        this.data = data;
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
}
