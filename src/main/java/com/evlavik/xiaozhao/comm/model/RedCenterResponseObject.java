/*
 * Response for the red packet center, holding one RedCenterResponseParam summary record that stays
 * null until setRecord is called.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.response.base.ResponseBaseObject;

public class RedCenterResponseObject extends ResponseBaseObject {
    private RedCenterResponseParam record;

    public RedCenterResponseParam getRecord() {
        return record;
    }

    public void setRecord(RedCenterResponseParam record) {
        this.record = record;
    }
}
