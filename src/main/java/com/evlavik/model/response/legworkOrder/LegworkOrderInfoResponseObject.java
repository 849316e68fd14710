/*
 * Response for one legwork order's details: it holds a single LegworkOrderInfoResponseParam in
 * record.
 */
package com.evlavik.model.response.legworkOrder;

import com.evlavik.model.response.base.ResponseBaseObject;

public class LegworkOrderInfoResponseObject extends ResponseBaseObject {
    private LegworkOrderInfoResponseParam record;

    public LegworkOrderInfoResponseParam getRecord() {
        return record;
    }

    public void setRecord(LegworkOrderInfoResponseParam record) {
        this.record = record;
    }
}
