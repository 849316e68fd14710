/*
 * Response that carries one LegworkConfigEvalResponseParam in record, next to the fields it
 * inherits from ResponseBaseObject.
 */
package com.evlavik.model.response.legwork;

import com.evlavik.model.response.base.ResponseBaseObject;

public class LegworkConfigEvalResponseObject extends ResponseBaseObject {

    private LegworkConfigEvalResponseParam record;
    public LegworkConfigEvalResponseParam getRecord() {
        return record;
    }

    public void setRecord(LegworkConfigEvalResponseParam record) {
        this.record = record;
    }
}
