/*
 * Response for the stolen red packet list, carrying the returned records and a firstQueryTime
 * string on top of the shared response fields.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class StealRedListResponseObject extends ResponseBaseObject {
    /**
     * Stays null until setRecordList is called.
     */
    private List<StealRedListResponseParam> recordList;

    public List<StealRedListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<StealRedListResponseParam> recordList) {
        this.recordList = recordList;
    }

    private String firstQueryTime;


    /**
     * Overrides the base accessor so it reads this class's own field.
     */
    @Override
    public String getFirstQueryTime() {
        return firstQueryTime;
    }

    @Override
    public void setFirstQueryTime(String firstQueryTime) {
        this.firstQueryTime = firstQueryTime;
    }
}
