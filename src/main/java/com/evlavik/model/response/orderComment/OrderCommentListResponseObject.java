/*
 * Paged list response for order comments. It holds one page of comment records, the overall total
 * and a query time string. Each field is set independently through its setter, and the list is
 * stored by reference.
 */
package com.evlavik.model.response.orderComment;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class OrderCommentListResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = -8951965461718561997L;


    private String firstQueryTime;

    //返回总条数
    private int totalCount;

    private List<OrderCommentListResponseParam> recordList;

    /**
     * Primitive int, so the total defaults to 0 when never set. This differs from the notices and
     * post-comment lists, whose Integer total defaults to null.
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

    public List<OrderCommentListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<OrderCommentListResponseParam> recordList) {
        this.recordList = recordList;
    }
}
