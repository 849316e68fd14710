/*
 * Response for a history search: it keeps the shared response fields from ResponseBaseObject and
 * adds a list of HistorySearchResponseParam entries in data.
 */
package com.evlavik.model.response.historySearch;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class HistorySearchResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setData is called; the setter keeps the caller's list reference, so later changes
     * to that list also show through getData.
     */
    private List<HistorySearchResponseParam> data;

    public List<HistorySearchResponseParam> getData() {
        return data;
    }

    public void setData(List<HistorySearchResponseParam> data) {
        this.data = data;
    }
}
