/*
 * Serializable holder for a list of PriceResponseParam records; the list is stored and returned by
 * reference and stays null until set.
 */
package com.evlavik.xiaozhao.model;

import java.io.Serializable;
import java.util.List;

/**
 * 价格
 */
public class PriceResponse implements Serializable{
    private List<PriceResponseParam> recordList;

    public List<PriceResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<PriceResponseParam> recordList) {
        this.recordList = recordList;
    }
}
