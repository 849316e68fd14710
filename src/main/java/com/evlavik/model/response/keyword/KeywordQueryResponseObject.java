/*
 * Response for a keyword query: it adds a recordList of KeywordQueryResponseParam rows to the
 * ResponseBaseObject fields.
 */
package com.evlavik.model.response.keyword;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class KeywordQueryResponseObject extends ResponseBaseObject {
    private List<KeywordQueryResponseParam> recordList;

    public List<KeywordQueryResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<KeywordQueryResponseParam> recordList) {
        this.recordList = recordList;
    }
}
