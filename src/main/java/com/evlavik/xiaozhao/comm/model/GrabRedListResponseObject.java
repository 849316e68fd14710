/*
 * Response for the grabbed red packet list, carrying the returned records and a firstQueryTime
 * string on top of the shared response fields.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class GrabRedListResponseObject extends ResponseBaseObject {
    /**
     * Stays null until setRecordList is called.
     */
    private List<GrabRedListResponseParam> recordList;

    public List<GrabRedListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<GrabRedListResponseParam> recordList) {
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
