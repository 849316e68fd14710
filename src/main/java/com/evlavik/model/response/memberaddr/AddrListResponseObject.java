/*
 * Extends the shared base response with a list of address records. The setter stores the caller's
 * list reference as is, so the list is null until set and is shared with the caller afterwards.
 */
package com.evlavik.model.response.memberaddr;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class AddrListResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = -447673585014471079L;
    private List<AddrListResponseParam> recordList;

    public List<AddrListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<AddrListResponseParam> recordList) {
        this.recordList = recordList;
    }
}
