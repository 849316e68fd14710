/*
 * Response holding one GrabRedResponseParam record, which stays null until setRecord is called.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.response.base.ResponseBaseObject;

public class GrabRedResponseObject extends ResponseBaseObject {

    private GrabRedResponseParam record;


    public GrabRedResponseParam getRecord() {
        return record;
    }

    public void setRecord(GrabRedResponseParam record) {
        this.record = record;
    }
}
