/*
 * Carries one RedCenterResponseParam of money amounts on top of ResponseBaseObject.
 */
package com.evlavik.model.response.redPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

public class RedCenterResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = 269144265834325293L;

    /**
     * Null until setRecord runs; no default object is created.
     */
    private RedCenterResponseParam record;

    public RedCenterResponseParam getRecord() {
        return record;
    }

    public void setRecord(RedCenterResponseParam record) {
        this.record = record;
    }
}
