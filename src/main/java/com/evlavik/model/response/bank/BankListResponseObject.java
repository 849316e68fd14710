/*
 * Bank list response holding a list of BankResponseParam records on top of ResponseBaseObject;
 * recordList stays null, not empty, until setRecordList is called.
 */
package com.evlavik.model.response.bank;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class BankListResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = 3298618781443273080L;

    private List<BankResponseParam> recordList;

    public List<BankResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<BankResponseParam>  recordList) {
        this.recordList = recordList;
    }

}
