/*
 * Response for stealing a red packet, holding one StealRedResponseParam record that stays null
 * until setRecord is called.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * @description: 偷红包
 */
public class StealRedResponseObject extends ResponseBaseObject {

    private StealRedResponseParam record;


    public StealRedResponseParam getRecord() {
        return record;
    }

    public void setRecord(StealRedResponseParam record) {
        this.record = record;
    }
}
