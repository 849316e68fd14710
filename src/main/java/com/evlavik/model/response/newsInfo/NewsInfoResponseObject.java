/*
 * Extends the shared base response with a single news record, stored by reference and null until
 * the setter is called.
 */
package com.evlavik.model.response.newsInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

public class NewsInfoResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = -447673585014471079L;

    private NewsInfoResponseParam record;

    public NewsInfoResponseParam getRecord() {
        return record;
    }

    public void setRecord(NewsInfoResponseParam record) {
        this.record = record;
    }
}
