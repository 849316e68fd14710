/*
 * Extends the base response with one third-party payment record, which stays null until the setter
 * stores the caller's object.
 */
package com.evlavik.model.response.pay;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

public class ThirdPayResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = 3298618781443273080L;

    private ThirdPayResponseParam record;

    public ThirdPayResponseParam getRecord() {
        return record;
    }

    public void setRecord(ThirdPayResponseParam record) {
        this.record = record;
    }

}
