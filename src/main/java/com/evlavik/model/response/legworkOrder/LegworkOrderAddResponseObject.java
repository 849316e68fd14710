/*
 * Response to adding a legwork order: record holds the order result and param holds an
 * AlipayResponseParam. Each has its own getter and setter.
 */
package com.evlavik.model.response.legworkOrder;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

public class LegworkOrderAddResponseObject extends ResponseBaseObject {
    private LegworkOrderAddResponseParam record;
    /**
     * Set apart from record; filling one leaves the other null.
     */
    private AlipayResponseParam param;

    public AlipayResponseParam getParam() {
        return param;
    }

    public void setParam(AlipayResponseParam param) {
        this.param = param;
    }

    public LegworkOrderAddResponseParam getRecord() {
        return record;
    }

    public void setRecord(LegworkOrderAddResponseParam record) {
        this.record = record;
    }
}
