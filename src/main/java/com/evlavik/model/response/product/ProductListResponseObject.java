/*
 * Paged list response for products. It holds one page of product records, an overall total and a
 * query time string, each set independently and stored as given.
 */
package com.evlavik.model.response.product;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class ProductListResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = -8951965461718561997L;




    private String firstQueryTime;

    //返回总条数
    private int totalCount;

    private List<ProductListResponseParam> recordList;
    /**
     * Primitive int, so the total reads 0 when never set. For example, a response built with only
     * setRecordList still reports totalCount 0.
     */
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

    public List<ProductListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ProductListResponseParam> recordList) {
        this.recordList = recordList;
    }
}
