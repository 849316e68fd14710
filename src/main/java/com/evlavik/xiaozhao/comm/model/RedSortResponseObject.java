/*
 * Response for the red sort list, carrying the returned records and a firstQueryTime string on top
 * of the shared response fields.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class RedSortResponseObject extends ResponseBaseObject {

    private String firstQueryTime;

    /**
     * Overrides the base accessor so it uses this class's own field.
     */
    @Override
    public String getFirstQueryTime() {
        return firstQueryTime;
    }

    @Override
    public void setFirstQueryTime(String firstQueryTime) {
        this.firstQueryTime = firstQueryTime;
    }

    /**
     * Stays null until setRecordList is called.
     */
    private List<RedSortResponseParam> recordList;
    public List<RedSortResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RedSortResponseParam> recordList) {
        this.recordList = recordList;
    }
}
