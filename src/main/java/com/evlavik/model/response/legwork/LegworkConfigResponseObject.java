/*
 * Response for legwork configuration: it adds a recordList of LegworkConfigResponseParam rows to
 * the ResponseBaseObject fields.
 */
package com.evlavik.model.response.legwork;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class LegworkConfigResponseObject extends ResponseBaseObject {
    private List<LegworkConfigResponseParam> recordList;
    public List<LegworkConfigResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<LegworkConfigResponseParam> recordList) {
        this.recordList = recordList;
    }
}
