/*
 * Extends the base response with one payment record, stored by reference and null until set.
 */
package com.evlavik.model.response.pay;

import com.evlavik.model.response.base.ResponseBaseObject;

public class PayResponseObject extends ResponseBaseObject {
    private PayResponseParam record;

    public PayResponseParam getRecord() {
        return record;
    }

    public void setRecord(PayResponseParam record) {
        this.record = record;
    }
}
