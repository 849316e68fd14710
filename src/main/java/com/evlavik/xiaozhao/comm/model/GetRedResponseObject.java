/*
 * Response holding a single GetRedResponseParam record, which stays null until setRecord is
 * called.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.response.base.ResponseBaseObject;

public class GetRedResponseObject extends ResponseBaseObject {

    private GetRedResponseParam record;


    public GetRedResponseParam getRecord() {
        return record;
    }

    public void setRecord(GetRedResponseParam record) {
        this.record = record;
    }
}
